/*
 * Binds the uncategorized bill info layout, a RelativeLayout with blur top, base and bottom
 * containers, a recycler view, a bottom container and create and delete text views, to final
 * fields. inflate builds the tree and hands the root to bind; bind searches for seven children by
 * id in a fixed order and builds the binding only if all are present, otherwise it throws naming
 * the first absent id.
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

public final class XfilltableUncategorizeBillInfoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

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
   * Assigns each view once; the fields are final, so a binding always refers to the views it was
   * built with.
   */
  public XfilltableUncategorizeBillInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull HwTextView create, @NonNull HwTextView delete,
      @NonNull HnBlurBottomContainer hnBlurBottomContainer, @NonNull HnBlurBasePattern hnBlurPattern,
      @NonNull HnBlurTopContainer hnBlurTopContainer, @NonNull HwRecyclerView hwRecyclerview) {
    this.rootView = rootView;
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
  public static XfilltableUncategorizeBillInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableUncategorizeBillInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the call returns the inflated root; the
    // attachToParent flag is honoured only by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.xfilltable_uncategorize_bill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in the order bottom_container, create, delete, hnBlurBottomContainer,
   * hnBlurPattern, hnBlurTopContainer, hwRecyclerview, and the first null one ends the search. For
   * a tree lacking only delete and hwRecyclerview, the error names delete and the last four ids
   * are never looked up.
   */
  @NonNull
  public static XfilltableUncategorizeBillInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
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

      // Only reached when every lookup succeeded; the cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new XfilltableUncategorizeBillInfoBinding((RelativeLayout) rootView, bottomContainer,
          create, delete, hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer, hwRecyclerview);
    }
    // Only a break lands here, so id is the one that failed; getResourceName turns it into the
    // readable name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
