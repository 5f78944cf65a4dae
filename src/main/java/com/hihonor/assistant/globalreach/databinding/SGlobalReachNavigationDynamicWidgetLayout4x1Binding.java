/*
 * Wraps the 4x1 navigation card layout, which has no child views to look up, and exposes its
 * HnCardLayout root under two field names. Both inflate overloads inflate the layout resource and
 * hand the root to bind. Because bind does no lookups, it fails only on a null root or on a root
 * of the wrong type.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachNavigationDynamicWidgetLayout4x1Binding implements ViewBinding {
  @NonNull
  public final HnCardLayout rootView;

  /**
   * Same instance as rootView; bind assigns both from the one root view.
   */
  @NonNull
  public final HnCardLayout navigationDynamicCard4x1;

  public SGlobalReachNavigationDynamicWidgetLayout4x1Binding(@NonNull HnCardLayout rootView,
      @NonNull HnCardLayout navigationDynamicCard4x1) {
    this.rootView = rootView;
    this.navigationDynamicCard4x1 = navigationDynamicCard4x1;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself and not parent; when attaching is requested it
    // happens on the next lines, which need a non-null parent.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_layout_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x1Binding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts below, since casting null succeeds, and
    // the result would be a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an HnCardLayout.
    HnCardLayout navigationDynamicCard4x1 = (HnCardLayout) rootView;

    return new SGlobalReachNavigationDynamicWidgetLayout4x1Binding((HnCardLayout) rootView,
        navigationDynamicCard4x1);
  }
}
