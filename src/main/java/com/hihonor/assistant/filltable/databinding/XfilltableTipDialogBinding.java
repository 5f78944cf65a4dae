/*
 * Binds the tip dialog layout to typed fields for its root, cancel button, two feature buttons,
 * header and tip text. Either inflate overload builds the tree from the layout resource and calls
 * bind, which looks up each child by id in a fixed order and builds the binding only when all five
 * exist and the root is a LinearLayout.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableTipDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwButton filltableDialogCancel;

  @NonNull
  public final HwButton filltableDialogFeatrueBtn1;

  @NonNull
  public final HwButton filltableDialogFeatrueBtn2;

  @NonNull
  public final LinearLayout filltableDialogHeader;

  @NonNull
  public final HwTextView filltableDialogTip;

  /**
   * Keeps the views exactly as given; bind supplies them only after each lookup returned a view.
   */
  public XfilltableTipDialogBinding(@NonNull LinearLayout rootView,
      @NonNull HwButton filltableDialogCancel, @NonNull HwButton filltableDialogFeatrueBtn1,
      @NonNull HwButton filltableDialogFeatrueBtn2, @NonNull LinearLayout filltableDialogHeader,
      @NonNull HwTextView filltableDialogTip) {
    this.rootView = rootView;
    this.filltableDialogCancel = filltableDialogCancel;
    this.filltableDialogFeatrueBtn1 = filltableDialogFeatrueBtn1;
    this.filltableDialogFeatrueBtn2 = filltableDialogFeatrueBtn2;
    this.filltableDialogHeader = filltableDialogHeader;
    this.filltableDialogTip = filltableDialogTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value even when attaching, so bind
    // receives the dialog root rather than the parent; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.xfilltable_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The header is looked up as a descendant, apart from the root, even though both are
   * LinearLayouts. With cancel present but filltable_dialog_featrue_btn1 absent, the checks stop
   * there and btn2, header and tip are never searched.
   */
  @NonNull
  public static XfilltableTipDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.filltable_dialog_cancel;
      HwButton filltableDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (filltableDialogCancel == null) {
        break missingId;
      }

      id = R.id.filltable_dialog_featrue_btn1;
      HwButton filltableDialogFeatrueBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (filltableDialogFeatrueBtn1 == null) {
        break missingId;
      }

      id = R.id.filltable_dialog_featrue_btn2;
      HwButton filltableDialogFeatrueBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (filltableDialogFeatrueBtn2 == null) {
        break missingId;
      }

      id = R.id.filltable_dialog_header;
      LinearLayout filltableDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (filltableDialogHeader == null) {
        break missingId;
      }

      id = R.id.filltable_dialog_tip;
      HwTextView filltableDialogTip = ViewBindings.findChildViewById(rootView, id);
      if (filltableDialogTip == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only after
      // all five children were found.
      return new XfilltableTipDialogBinding((LinearLayout) rootView, filltableDialogCancel,
          filltableDialogFeatrueBtn1, filltableDialogFeatrueBtn2, filltableDialogHeader,
          filltableDialogTip);
    }
    // id still holds the lookup that broke out of the block, and getResourceName renders it as a
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
