/*
 * Wraps the train_12306_unbind_include_card_logo layout, whose binding exposes only its
 * RelativeLayout root; no child views are looked up.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class Train12306UnbindIncludeCardLogoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public Train12306UnbindIncludeCardLogoBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306UnbindIncludeCardLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306UnbindIncludeCardLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; attaching is done by addView, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.train_12306_unbind_include_card_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306UnbindIncludeCardLogoBinding bind(@NonNull View rootView) {
    // With no children to find, bind checks just the root; the cast below throws
    // ClassCastException if it is not a RelativeLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Train12306UnbindIncludeCardLogoBinding((RelativeLayout) rootView);
  }
}
