/*
 * Binds a relative-layout row that contains only an operation button, with no progress bar.
 * inflate produces the view tree from a layout resource and always routes through bind. bind
 * requires the button to be present and otherwise throws with the missing id's resource name.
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

public final class TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button operationButton;

  public TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding(
      @NonNull RelativeLayout rootView, @NonNull Button operationButton) {
    this.rootView = rootView;
    this.operationButton = operationButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root is returned detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToParent true relies on addView below and
    // so needs a non-null parent.
    View root = inflater.inflate(2131493915, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Only one child is required, so this is the only id that can be reported below.
      id = 2131298158;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      // bind casts the root to RelativeLayout; any other root type throws ClassCastException here.
      return new TakeoutDynamicWidgetLayoutOperationBottomMeituan4x1ProgressNoneBinding(
          (RelativeLayout) rootView, operationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
