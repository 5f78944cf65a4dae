/*
 * Binds a layout whose root view is itself an HnCardLayout and has no child views to look up,
 * exposing that one view under two fields. Both inflate overloads end in bind, so every instance
 * comes from casting a root view; a root of any other type fails the cast with ClassCastException.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.takeout.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  /**
   * Always the same object as rootView, because bind casts the root rather than searching its
   * children.
   */
  @NonNull
  public final HnCardLayout takeoutDynamicCard4x1;

  public TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding(@NonNull HnCardLayout rootView,
      @NonNull HnCardLayout takeoutDynamicCard4x1) {
    this.rootView = rootView;
    this.takeoutDynamicCard4x1 = takeoutDynamicCard4x1;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; adding is done below, and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_meituan_4x1_progress_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HnCardLayout takeoutDynamicCard4x1 = (HnCardLayout) rootView;

    return new TakeoutDynamicWidgetLayoutMeituan4x1ProgressNoneBinding((HnCardLayout) rootView, takeoutDynamicCard4x1);
  }
}
