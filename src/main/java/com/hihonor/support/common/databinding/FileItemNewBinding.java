/*
 * Binds the file_item_new layout, a RelativeLayout root with two ImageViews, one of them held as a
 * delete mark. inflate creates the layout and hands its root to bind. bind finds both children in
 * order and returns a binding only when both exist.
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

public final class FileItemNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteMarkView;

  @NonNull
  public final ImageView img;

  public FileItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteMarkView,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.deleteMarkView = deleteMarkView;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemNewBinding bind(@NonNull View rootView) {
    int id;
    // deleteMarkView is looked up first, so if both views are absent the exception names
    // deleteMarkView. Whenever the block is left early, id holds the id of the lookup that failed.
    missingId: {
      id = R.id.deleteMarkView;
      ImageView deleteMarkView = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      return new FileItemNewBinding((RelativeLayout) rootView, deleteMarkView, img);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
