/*
 * Binds the two-node bottom 4x1 layout: a LinearLayout root containing a Button and an
 * HnRemotableSegmentedProgressBar, both required. Inflation always goes through bind, which finds
 * the button first and the progress bar second, building the binding only when both are present
 * and otherwise throwing NullPointerException with the missing view's resource name.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.Button;
import com.hihonor.assistant.takeout.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the Button class from com.hihonor.android.widget, not android.widget.Button, so the
   * view under operation_button must be of that class.
   */
  @NonNull
  public final Button operationButton;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  public TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button operationButton, @NonNull HnRemotableSegmentedProgressBar progressBar) {
    this.rootView = rootView;
    this.operationButton = operationButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_operation_bottom_4x1_two_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding bind(
      @NonNull View rootView) {
    // id holds the id of the first child view that was not found
    int id;
    missingId: {
      id = R.id.operation_button;
      // The generic lookup infers the field type; a view of a different class under this id throws
      // ClassCastException on assignment.
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      // Reassigned before the second lookup so the error path reports progress_bar when only the
      // bar is missing.
      id = R.id.progress_bar;
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperationBottom4x1TwoNodeBinding((LinearLayout) rootView,
          operationButton, progressBar);
    }
    // Reached only after a break, never after the return, so id always names a lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
