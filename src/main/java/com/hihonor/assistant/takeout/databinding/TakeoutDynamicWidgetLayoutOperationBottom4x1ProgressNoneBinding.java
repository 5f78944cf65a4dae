/*
 * Binds a layout whose RelativeLayout root holds a single required Button looked up by id; no
 * progress bar is bound. inflate builds the view from the layout resource, optionally attaches it,
 * and passes it to bind, which returns the binding or throws NullPointerException naming the
 * missing id.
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

import com.hihonor.assistant.takeout.R;

public final class TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button operationButton;

  public TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding(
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
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, so bind gets the
    // RelativeLayout and not parent.
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_operation_bottom_4x1_progress_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding bind(
      @NonNull View rootView) {
    // id holds the id of the child view that was not found
    int id;
    // A null lookup breaks out here, skipping the return and reaching the throw below with id
    // still set.
    missingId: {
      id = R.id.operation_button;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a RelativeLayout.
      return new TakeoutDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding((RelativeLayout) rootView, operationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
