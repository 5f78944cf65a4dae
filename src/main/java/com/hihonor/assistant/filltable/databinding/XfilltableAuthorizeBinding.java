/*
 * Binds the xfilltable_authorize layout: an HnBlurBasePattern root holding top and bottom blur
 * containers and an HwRecyclerView. inflate produces the root and passes it to bind, which looks
 * the three children up by id and throws a NullPointerException naming the first one missing.
 * hnBlurPattern is the root cast to its type, so it and rootView refer to the same view.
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
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class XfilltableAuthorizeBinding implements ViewBinding {
  @NonNull
  public final HnBlurBasePattern rootView;

  @NonNull
  public final HnBlurBottomContainer hnBlurBottomContainer;

  /**
   * Same object as rootView, filled by casting the root rather than by a lookup.
   */
  @NonNull
  public final HnBlurBasePattern hnBlurPattern;

  @NonNull
  public final HnBlurTopContainer hnBlurTopContainer;

  @NonNull
  public final HwRecyclerView hwRecyclerview;

  public XfilltableAuthorizeBinding(@NonNull HnBlurBasePattern rootView,
      @NonNull HnBlurBottomContainer hnBlurBottomContainer,
      @NonNull HnBlurBasePattern hnBlurPattern, @NonNull HnBlurTopContainer hnBlurTopContainer,
      @NonNull HwRecyclerView hwRecyclerview) {
    this.rootView = rootView;
    this.hnBlurBottomContainer = hnBlurBottomContainer;
    this.hnBlurPattern = hnBlurPattern;
    this.hnBlurTopContainer = hnBlurTopContainer;
    this.hwRecyclerview = hwRecyclerview;
  }

  @Override
  @NonNull
  public HnBlurBasePattern getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableAuthorizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableAuthorizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.xfilltable_authorize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XfilltableAuthorizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run bottom container, top container, recycler view; id always holds the one being
    // searched, so a break leaves it naming the first view not found.
    missingId: {
      id = R.id.hnBlur_bottom_container;
      HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurBottomContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not an HnBlurBasePattern; no id lookup is
      // needed here.
      HnBlurBasePattern hnBlurPattern = (HnBlurBasePattern) rootView;

      id = R.id.hnBlur_top_container;
      HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurTopContainer == null) {
        break missingId;
      }

      id = R.id.hwRecyclerview;
      HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hwRecyclerview == null) {
        break missingId;
      }

      return new XfilltableAuthorizeBinding((HnBlurBasePattern) rootView,
          hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer, hwRecyclerview);
    }
    // The message ends with the full "package:type/entry" name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
