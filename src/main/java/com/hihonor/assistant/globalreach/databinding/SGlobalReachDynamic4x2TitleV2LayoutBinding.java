/*
 * Wraps a title row under a LinearLayout root. The row holds a title TextView, a title icon, a
 * scene area with its text and right arrow, and a top-right layout with left and right icons.
 * inflate creates the tree from the layout resource and calls bind. bind searches for the eight
 * children in a fixed order and builds the holder only when every one is found. Callers reach each
 * view through the public final fields, which the constructor fills once.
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

public final class SGlobalReachDynamic4x2TitleV2LayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  @NonNull
  public final LinearLayout globalReachSceneAreaTemplate400;

  @NonNull
  public final ImageView globalReachSceneAreaTemplate400RightArrow;

  @NonNull
  public final TextView globalReachSceneAreaTemplate400Text1;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final ImageView globalReachTopRightIconL;

  @NonNull
  public final ImageView globalReachTopRightIconR;

  @NonNull
  public final LinearLayout globalReachTopRightLayout;

  /**
   * Takes every view already resolved; bind, the caller shown here, supplies them only after
   * checking that none is null.
   */
  public SGlobalReachDynamic4x2TitleV2LayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView globalReachNavigationViewTitle,
      @NonNull LinearLayout globalReachSceneAreaTemplate400,
      @NonNull ImageView globalReachSceneAreaTemplate400RightArrow,
      @NonNull TextView globalReachSceneAreaTemplate400Text1,
      @NonNull ImageView globalReachTitleIcon, @NonNull ImageView globalReachTopRightIconL,
      @NonNull ImageView globalReachTopRightIconR,
      @NonNull LinearLayout globalReachTopRightLayout) {
    this.rootView = rootView;
    this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
    this.globalReachSceneAreaTemplate400 = globalReachSceneAreaTemplate400;
    this.globalReachSceneAreaTemplate400RightArrow = globalReachSceneAreaTemplate400RightArrow;
    this.globalReachSceneAreaTemplate400Text1 = globalReachSceneAreaTemplate400Text1;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.globalReachTopRightIconL = globalReachTopRightIconL;
    this.globalReachTopRightIconR = globalReachTopRightIconR;
    this.globalReachTopRightLayout = globalReachTopRightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleV2LayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through inflate would make it return the parent instead of the new root, so the
    // root is added by hand below and bind still receives the inflated view.
    View root = inflater.inflate(2131493513, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleV2LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, suppose the title, scene
    // area, arrow, scene text and title icon are found but the top-right left icon is not. Then id
    // still holds the value set just before that lookup, and the right icon and top-right layout
    // are never searched. The exception names the left icon's resource.
    missingId: {
      id = 2131297236;
      TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationViewTitle == null) {
        break missingId;
      }

      id = 2131297259;
      LinearLayout globalReachSceneAreaTemplate400 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachSceneAreaTemplate400 == null) {
        break missingId;
      }

      id = 2131297260;
      ImageView globalReachSceneAreaTemplate400RightArrow =
          ViewBindings.findChildViewById(rootView, id);
      if (globalReachSceneAreaTemplate400RightArrow == null) {
        break missingId;
      }

      id = 2131297261;
      TextView globalReachSceneAreaTemplate400Text1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachSceneAreaTemplate400Text1 == null) {
        break missingId;
      }

      id = 2131297268;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      id = 2131297272;
      ImageView globalReachTopRightIconL = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTopRightIconL == null) {
        break missingId;
      }

      id = 2131297273;
      ImageView globalReachTopRightIconR = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTopRightIconR == null) {
        break missingId;
      }

      id = 2131297274;
      LinearLayout globalReachTopRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTopRightLayout == null) {
        break missingId;
      }

      // Reaching this return means all eight lookups succeeded; the root cast assumes the tree
      // starts with a LinearLayout.
      return new SGlobalReachDynamic4x2TitleV2LayoutBinding((LinearLayout) rootView,
          globalReachNavigationViewTitle, globalReachSceneAreaTemplate400,
          globalReachSceneAreaTemplate400RightArrow, globalReachSceneAreaTemplate400Text1,
          globalReachTitleIcon, globalReachTopRightIconL, globalReachTopRightIconR,
          globalReachTopRightLayout);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
