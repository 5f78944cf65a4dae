/*
 * Wraps the bottom operation 4x1 layout, whose root is itself a Button. bind needs no child
 * lookup: the root is cast once and stored in both rootView and train12306BottomBtn, so the two
 * fields name the same object.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class Train12306WidgetLayoutOperationBottom4x1Binding implements ViewBinding {
  @NonNull
  public final Button rootView;

  @NonNull
  public final Button train12306BottomBtn;

  public Train12306WidgetLayoutOperationBottom4x1Binding(@NonNull Button rootView,
      @NonNull Button train12306BottomBtn) {
    this.rootView = rootView;
    this.train12306BottomBtn = train12306BottomBtn;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetLayoutOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetLayoutOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it shape the root's layout params while the addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.train_12306_widget_layout_operation_bottom_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetLayoutOperationBottom4x1Binding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The button is the root itself rather than a child, so setting a listener or text through
    // either field affects the same view; a root of any other type throws ClassCastException here.
    Button train12306BottomBtn = (Button) rootView;

    return new Train12306WidgetLayoutOperationBottom4x1Binding((Button) rootView,
        train12306BottomBtn);
  }
}
