/*
 * Binds one uncategorized info item layout: a LinearLayout root with a title, summary, checkbox,
 * right arrow image and a content FrameLayout. inflate creates the tree from the layout resource
 * and passes the root to bind, which finds the five children by id and throws on the first missing
 * one instead of returning a binding with null fields.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableUncategorizedInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView arrowRight;

  @NonNull
  public final HwCheckBox checkbox;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final HwTextView summary;

  @NonNull
  public final HwTextView title;

  /**
   * Stores views without checks; bind only calls it after all five lookups returned views.
   */
  public XfilltableUncategorizedInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView arrowRight, @NonNull HwCheckBox checkbox,
      @NonNull FrameLayout contentLayout, @NonNull HwTextView summary, @NonNull HwTextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableUncategorizedInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableUncategorizedInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflated item as the returned view, so bind gets the item root; when
    // attachToParent is true the item is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xfilltable_uncategorized_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is arrow_right, checkbox, content_layout, summary, title; with the first three
   * present and both summary and title absent, the message names summary.
   */
  @NonNull
  public static XfilltableUncategorizedInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.arrow_right;
      HwImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.checkbox;
      HwCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.summary;
      HwTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      HwTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all lookups
      // passed.
      return new XfilltableUncategorizedInfoItemBinding((LinearLayout) rootView, arrowRight,
          checkbox, contentLayout, summary, title);
    }
    // The block is left early only through a break, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
