/*
 * Holds the views of the yellow 4x1 card layout, whose root is an HnCardLayout that doubles as the
 * only named view, so no id lookup is made. inflate creates the view from the layout resource,
 * attaches it only on request, and passes it to bind, which checks for null and casts.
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

public final class TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  /**
   * Styling this view styles the root, since both fields point at one HnCardLayout.
   */
  @NonNull
  public final HnCardLayout takeoutDynamicCard4x1;

  public TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding(@NonNull HnCardLayout rootView,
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
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_meituan_yellow_4x1, parent, false);
    // Attaching after inflation, not inside it, keeps bind receiving the inflated root rather than
    // the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    HnCardLayout takeoutDynamicCard4x1 = (HnCardLayout) rootView;

    return new TakeoutDynamicWidgetLayoutMeituanYellow4x1Binding((HnCardLayout) rootView, takeoutDynamicCard4x1);
  }
}
