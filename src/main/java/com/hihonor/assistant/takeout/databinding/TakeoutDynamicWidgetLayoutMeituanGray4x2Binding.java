/*
 * Binds the gray 4x2 card layout by casting its root to HnCardLayout; there are no child views to
 * find, so takeoutDynamicCard4x2 and rootView always hold the same object. Callers either inflate
 * a fresh view, optionally adding it to a parent, or bind a view they already have; both paths end
 * in bind.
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

public final class TakeoutDynamicWidgetLayoutMeituanGray4x2Binding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final HnCardLayout takeoutDynamicCard4x2;

  public TakeoutDynamicWidgetLayoutMeituanGray4x2Binding(@NonNull HnCardLayout rootView,
      @NonNull HnCardLayout takeoutDynamicCard4x2) {
    this.rootView = rootView;
    this.takeoutDynamicCard4x2 = takeoutDynamicCard4x2;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanGray4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanGray4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_meituan_gray_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanGray4x2Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here rather than returning a binding.
    HnCardLayout takeoutDynamicCard4x2 = (HnCardLayout) rootView;

    return new TakeoutDynamicWidgetLayoutMeituanGray4x2Binding((HnCardLayout) rootView, takeoutDynamicCard4x2);
  }
}
