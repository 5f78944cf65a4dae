/*
 * Gives typed access to an illustration layout: its RelativeLayout root and one ImageView. bind
 * reuses the root itself as globalReachAreaIllustration2, so a holder built by bind has the same
 * object in that field and in rootView. Only the image is looked up by id, and bind throws when it
 * is missing.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachDynamicNavigationIllustration4x1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout globalReachAreaIllustration2;

  @NonNull
  public final ImageView imageArea;

  public SGlobalReachDynamicNavigationIllustration4x1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout globalReachAreaIllustration2, @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.globalReachAreaIllustration2 = globalReachAreaIllustration2;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicNavigationIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; addView attaches the root when asked.
    View root = inflater.inflate(2131493514, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationIllustration4x1Binding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a RelativeLayout fails with
    // ClassCastException even when the image exists.
    RelativeLayout globalReachAreaIllustration2 = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = 2131297604;
      // findChildViewById searches below rootView, so the root's own id never satisfies this
      // lookup.
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      return new SGlobalReachDynamicNavigationIllustration4x1Binding((RelativeLayout) rootView,
          globalReachAreaIllustration2, imageArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
