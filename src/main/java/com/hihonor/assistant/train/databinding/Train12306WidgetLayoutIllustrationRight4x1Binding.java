/*
 * Holds the inflated right-hand illustration 4x1 layout, which exposes no child views, only its
 * LinearLayout root. inflate produces the view and bind wraps it without any lookups, so bind
 * fails only on a null root or a root of another type.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class Train12306WidgetLayoutIllustrationRight4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public Train12306WidgetLayoutIllustrationRight4x1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetLayoutIllustrationRight4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetLayoutIllustrationRight4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching waits for the check
    // below so it happens at most once, and needs a non-null parent.
    View root = inflater.inflate(R.layout.train_12306_widget_layout_illustration_right_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetLayoutIllustrationRight4x1Binding bind(@NonNull View rootView) {
    // The null check is explicit because bind performs no child lookup that would otherwise fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Train12306WidgetLayoutIllustrationRight4x1Binding((LinearLayout) rootView);
  }
}
