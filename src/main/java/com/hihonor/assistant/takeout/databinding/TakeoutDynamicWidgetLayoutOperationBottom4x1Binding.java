/*
 * Binds a layout with a LinearLayout root holding a required Button and a required
 * HnRemotableSegmentedProgressBar, each found by id. Every inflate path ends in bind, which looks
 * the children up in a fixed order and either builds the binding or throws NullPointerException
 * naming the first missing id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class TakeoutDynamicWidgetLayoutOperationBottom4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button operationButton;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  public TakeoutDynamicWidgetLayoutOperationBottom4x1Binding(@NonNull LinearLayout rootView,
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
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_operation_bottom_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1Binding bind(@NonNull View rootView) {
    // id holds the id of the first child view that was not found
    int id;
    // Each failed lookup breaks out of this block; id is assigned before each lookup, so after the
    // break it holds the id that failed.
    missingId: {
      id = R.id.operation_button;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      // Checked second, so when both views are missing the message names operation_button, not
      // progress_bar.
      id = R.id.progress_bar;
      // findChildViewById is generic, so a view of another class under this id fails the
      // assignment with ClassCastException instead of returning null.
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperationBottom4x1Binding((LinearLayout) rootView,
          operationButton, progressBar);
    }
    // getResourceName gives the full resource name of id, so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
