/*
 * Gives typed access to a relative-layout row that holds an operation button and a segmented
 * progress bar. Both inflate overloads build the view tree from a layout resource and hand its
 * root to bind. bind finds each child by id and returns a holder only when all of them are
 * present. A caller therefore gets every field non-null or an exception.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class TakeoutDynamicWidgetLayoutOperationBottom4x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button operationButton;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  public TakeoutDynamicWidgetLayoutOperationBottom4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button operationButton, @NonNull HnRemotableSegmentedProgressBar progressBar) {
    this.rootView = rootView;
    this.operationButton = operationButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params, and addView below does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131493912, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Children are checked in field order, so when both are absent the reported id is the
      // button's.
      id = 2131298158;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      id = 2131298313;
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperationBottom4x2Binding((RelativeLayout) rootView,
          operationButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
