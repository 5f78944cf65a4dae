/*
 * Binds a relative-layout row holding an operation button and a segmented progress bar, with the
 * button typed as the device UI widget class rather than the platform one. inflate creates the
 * tree from a layout resource and always passes through bind. bind resolves both children by id
 * and either returns a complete holder or throws naming the first missing id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.Button;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This Button is the one imported from the device UI package, not android.widget.Button, so the
   * view under this id must be of that class.
   */
  @NonNull
  public final Button operationButton;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  public TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding(
      @NonNull RelativeLayout rootView, @NonNull Button operationButton,
      @NonNull HnRemotableSegmentedProgressBar progressBar) {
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
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493914, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = 2131298158;
      // findChildViewById returns an unchecked generic result, so a view of another class under
      // this id throws ClassCastException at this assignment instead of reaching the null check.
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      id = 2131298313;
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperationBottom4x2TwoNodeBinding(
          (RelativeLayout) rootView, operationButton, progressBar);
    }
    // An id unknown to these resources makes getResourceName throw its own exception instead of
    // the one below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
