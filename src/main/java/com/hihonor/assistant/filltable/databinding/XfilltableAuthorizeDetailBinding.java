/*
 * Binds the xfilltable_authorize_detail layout: an HnBlurBasePattern root with a confirm HwButton,
 * top and bottom blur containers and an HwScrollView as the content view. inflate produces the
 * root and passes it to bind, which requires every child and throws a NullPointerException naming
 * the first one missing. hnBlurPattern is the root itself, so it and rootView are the same view.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public final class XfilltableAuthorizeDetailBinding implements ViewBinding {
  @NonNull
  public final HnBlurBasePattern rootView;

  @NonNull
  public final HwButton btnConfirm;

  @NonNull
  public final HnBlurBottomContainer hnBlurBottomContainer;

  /**
   * Typed as HwScrollView, so the view with id hnBlur_content_view must be that class for the
   * lookup to succeed.
   */
  @NonNull
  public final HwScrollView hnBlurContentView;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final HnBlurBasePattern hnBlurPattern;

  @NonNull
  public final HnBlurTopContainer hnBlurTopContainer;

  public XfilltableAuthorizeDetailBinding(@NonNull HnBlurBasePattern rootView,
      @NonNull HwButton btnConfirm, @NonNull HnBlurBottomContainer hnBlurBottomContainer,
      @NonNull HwScrollView hnBlurContentView, @NonNull HnBlurBasePattern hnBlurPattern,
      @NonNull HnBlurTopContainer hnBlurTopContainer) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.hnBlurBottomContainer = hnBlurBottomContainer;
    this.hnBlurContentView = hnBlurContentView;
    this.hnBlurPattern = hnBlurPattern;
    this.hnBlurTopContainer = hnBlurTopContainer;
  }

  @Override
  @NonNull
  public HnBlurBasePattern getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableAuthorizeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableAuthorizeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.xfilltable_authorize_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XfilltableAuthorizeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run btnConfirm, bottom container, content view, top container; id is set before each
    // search, so with the content view and top container both absent the error names the content
    // view.
    missingId: {
      id = R.id.btn_confirm;
      HwButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.hnBlur_bottom_container;
      HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurBottomContainer == null) {
        break missingId;
      }

      id = R.id.hnBlur_content_view;
      HwScrollView hnBlurContentView = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurContentView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an HnBlurBasePattern; this step sets no id.
      HnBlurBasePattern hnBlurPattern = (HnBlurBasePattern) rootView;

      id = R.id.hnBlur_top_container;
      HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurTopContainer == null) {
        break missingId;
      }

      // Reached only when all four child lookups found their views.
      return new XfilltableAuthorizeDetailBinding((HnBlurBasePattern) rootView, btnConfirm,
          hnBlurBottomContainer, hnBlurContentView, hnBlurPattern, hnBlurTopContainer);
    }
    // The full "package:type/entry" name of the missing id ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
