/*
 * Wraps a relative-layout row with an operation button and a segmented progress bar, exposing both
 * as final fields. inflate turns a layout resource into views and always passes the root to bind.
 * bind checks the button and then the progress bar, and returns a holder only when both exist.
 * Otherwise it exits the labelled block and throws, naming the missing view's resource.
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

public final class TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding implements ViewBinding {
  /**
   * Same object returned by getRoot(); bind sets it by casting the view it was given.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button operationButton;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  public TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding(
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
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so the root gets parent's layout params first;
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(2131493917, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = 2131298158;
      // findChildViewById's result is an unchecked generic, so a non-Button view under this id
      // throws ClassCastException at this assignment rather than being treated as missing.
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      id = 2131298313;
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperationBottomMeituanGray4x2Binding(
          (RelativeLayout) rootView, operationButton, progressBar);
    }
    // id still holds the lookup that broke out, so the message names exactly the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
