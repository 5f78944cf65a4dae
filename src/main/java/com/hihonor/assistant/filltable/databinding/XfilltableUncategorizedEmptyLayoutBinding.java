/*
 * Binds the uncategorized empty layout, whose LinearLayout root doubles as the emptyLayout field,
 * together with one message text view. Either inflate overload builds the tree and calls bind,
 * which needs only the tv_message child.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableUncategorizedEmptyLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final HwTextView tvMessage;

  public XfilltableUncategorizedEmptyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyLayout, @NonNull HwTextView tvMessage) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableUncategorizedEmptyLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableUncategorizedEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root, not the parent, goes to bind; a true attachToParent
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.xfilltable_uncategorized_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XfilltableUncategorizedEmptyLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is the empty layout.
    LinearLayout emptyLayout = (LinearLayout) rootView;

    // With a single required child no labelled block is needed, and the missing-view error is
    // thrown directly.
    int id = R.id.tv_message;
    HwTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
    if (tvMessage == null) {
      // getResourceName gives the full name of tv_message for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and emptyLayout receive the same object, so both fields refer to one view.
    return new XfilltableUncategorizedEmptyLayoutBinding((LinearLayout) rootView, emptyLayout,
        tvMessage);
  }
}
