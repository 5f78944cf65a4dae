/*
 * Wraps the gray 4x1 card layout, whose root is an HnCardLayout with no child lookups, so the root
 * is stored in both fields. The one-argument inflate delegates with no parent, the three-argument
 * one inflates and optionally attaches, and both hand the view to bind.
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

public final class TakeoutDynamicWidgetLayoutMeituanGray4x1Binding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final HnCardLayout takeoutDynamicCard4x1;

  public TakeoutDynamicWidgetLayoutMeituanGray4x1Binding(@NonNull HnCardLayout rootView,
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
  public static TakeoutDynamicWidgetLayoutMeituanGray4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanGray4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the view is added to parent,
    // which then must not be null.
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_meituan_gray_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanGray4x1Binding bind(@NonNull View rootView) {
    // Guards null explicitly, since @NonNull is only an annotation and is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HnCardLayout takeoutDynamicCard4x1 = (HnCardLayout) rootView;

    return new TakeoutDynamicWidgetLayoutMeituanGray4x1Binding((HnCardLayout) rootView, takeoutDynamicCard4x1);
  }
}
