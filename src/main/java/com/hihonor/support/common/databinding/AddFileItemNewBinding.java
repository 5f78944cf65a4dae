/*
 * Binds the add_file_item_new layout, a RelativeLayout root holding one ImageView. Either call
 * inflate, which creates the layout and hands its root to bind, or call bind on a root that
 * already exists. bind looks up the child by id and throws if it is absent, so a returned binding
 * always holds both views.
 */
package com.hihonor.support.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.common.R;

public final class AddFileItemNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPicAdd;

  public AddFileItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPicAdd) {
    this.rootView = rootView;
    this.ivPicAdd = ivPicAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is asked for, because LayoutInflater
    // would then return the parent instead of the new root. The parent still supplies layout
    // params, and the view is added by hand below. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.add_file_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFileItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic_add;
      ImageView ivPicAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAdd == null) {
        break missingId;
      }

      return new AddFileItemNewBinding((RelativeLayout) rootView, ivPicAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
