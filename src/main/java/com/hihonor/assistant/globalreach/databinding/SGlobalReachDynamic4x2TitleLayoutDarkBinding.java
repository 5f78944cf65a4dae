/*
 * Holds typed references to a title row inflated from its own layout resource but found with the
 * same two child ids as the other title binding: a LinearLayout root, a title TextView and an icon
 * ImageView. inflate builds the tree and hands it to bind, which requires both children and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachDynamic4x2TitleLayoutDarkBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  @NonNull
  public final ImageView globalReachTitleIcon;

  public SGlobalReachDynamic4x2TitleLayoutDarkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView globalReachNavigationViewTitle, @NonNull ImageView globalReachTitleIcon) {
    this.rootView = rootView;
    this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
    this.globalReachTitleIcon = globalReachTitleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleLayoutDarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleLayoutDarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps LayoutInflater from attaching the view; attachToParent is honoured
    // by the addView call instead, and parent supplies layout parameters in both cases.
    View root = inflater.inflate(2131493512, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleLayoutDarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is searched first, so if both children are absent the exception names the title
      // id, not the icon.
      id = 2131297236;
      TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationViewTitle == null) {
        break missingId;
      }

      id = 2131297268;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      // The cast assumes the bound tree's root is a LinearLayout; any other type throws
      // ClassCastException.
      return new SGlobalReachDynamic4x2TitleLayoutDarkBinding((LinearLayout) rootView,
          globalReachNavigationViewTitle, globalReachTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
