/*
 * Binds the yellow 4x2 card layout: inflate builds the view from its resource and may attach it to
 * a parent, then bind null-checks the root and casts it to HnCardLayout. Since the root is the
 * only view exposed, rootView and takeoutDynamicCard4x2 always reference the same instance.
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

public final class TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final HnCardLayout takeoutDynamicCard4x2;

  public TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding(@NonNull HnCardLayout rootView,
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
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root instead of parent, which bind needs to
    // cast.
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_meituan_yellow_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding bind(@NonNull View rootView) {
    // Reached only on a null root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout root is not an HnCardLayout.
    HnCardLayout takeoutDynamicCard4x2 = (HnCardLayout) rootView;

    return new TakeoutDynamicWidgetLayoutMeituanYellow4x2Binding((HnCardLayout) rootView, takeoutDynamicCard4x2);
  }
}
