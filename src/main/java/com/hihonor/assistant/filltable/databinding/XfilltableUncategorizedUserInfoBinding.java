/*
 * Binds the uncategorized user info layout to final fields: a RelativeLayout root with blur top,
 * base and bottom containers, a recycler view, a bottom container and add, create and delete text
 * views. inflate builds the tree from the layout resource and hands the root to bind, which looks
 * up eight children by id and constructs the binding only when every one is present. A missing
 * child or a root of another type ends binding with an exception, so callers never get a binding
 * with null fields.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableUncategorizedUserInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwTextView add;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final HwTextView create;

  @NonNull
  public final HwTextView delete;

  @NonNull
  public final HnBlurBottomContainer hnBlurBottomContainer;

  @NonNull
  public final HnBlurBasePattern hnBlurPattern;

  @NonNull
  public final HnBlurTopContainer hnBlurTopContainer;

  @NonNull
  public final HwRecyclerView hwRecyclerview;

  /**
   * Plain assignment of the nine views; bind is where their presence is checked.
   */
  public XfilltableUncategorizedUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView add, @NonNull LinearLayout bottomContainer, @NonNull HwTextView create,
      @NonNull HwTextView delete, @NonNull HnBlurBottomContainer hnBlurBottomContainer,
      @NonNull HnBlurBasePattern hnBlurPattern, @NonNull HnBlurTopContainer hnBlurTopContainer,
      @NonNull HwRecyclerView hwRecyclerview) {
    this.rootView = rootView;
    this.add = add;
    this.bottomContainer = bottomContainer;
    this.create = create;
    this.delete = delete;
    this.hnBlurBottomContainer = hnBlurBottomContainer;
    this.hnBlurPattern = hnBlurPattern;
    this.hnBlurTopContainer = hnBlurTopContainer;
    this.hwRecyclerview = hwRecyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableUncategorizedUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is left without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableUncategorizedUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root; attaching happens
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.xfilltable_uncategorized_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches eight ids starting with add and ending with hwRecyclerview; if only create and
   * hnBlurPattern are absent, the search stops at create and the error names it.
   */
  @NonNull
  public static XfilltableUncategorizedUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.add;
      HwTextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.create;
      HwTextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.delete;
      HwTextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.hnBlurBottomContainer;
      HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurBottomContainer == null) {
        break missingId;
      }

      id = R.id.hnBlurPattern;
      HnBlurBasePattern hnBlurPattern = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurPattern == null) {
        break missingId;
      }

      id = R.id.hnBlurTopContainer;
      HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (hnBlurTopContainer == null) {
        break missingId;
      }

      id = R.id.hwRecyclerview;
      HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (hwRecyclerview == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check; any other root type throws ClassCastException.
      return new XfilltableUncategorizedUserInfoBinding((RelativeLayout) rootView, add,
          bottomContainer, create, delete, hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer,
          hwRecyclerview);
    }
    // id keeps the value set just before the failed lookup, which getResourceName expands into the
    // name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
