/*
 * Binds a layout with a LinearLayout root and one required child ImageView found by id. inflate
 * creates the root from the layout resource, optionally adds it to a parent, and calls bind; bind
 * looks up the child and either returns the binding or throws NullPointerException naming the
 * missing id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;

public final class TakeoutDynamicWidgetLayoutOperation2x2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView operation;

  public TakeoutDynamicWidgetLayoutOperation2x2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView operation) {
    this.rootView = rootView;
    this.operation = operation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperation2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperation2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_operation_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetLayoutOperation2x2Binding bind(@NonNull View rootView) {
    // id holds the id of the child view that was not found
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error path with
    // id still set to the failed lookup.
    missingId: {
      id = R.id.operation;
      ImageView operation = ViewBindings.findChildViewById(rootView, id);
      if (operation == null) {
        break missingId;
      }

      return new TakeoutDynamicWidgetLayoutOperation2x2Binding((LinearLayout) rootView, operation);
    }
    // Turns the numeric id into its resource name so the message identifies the view rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
