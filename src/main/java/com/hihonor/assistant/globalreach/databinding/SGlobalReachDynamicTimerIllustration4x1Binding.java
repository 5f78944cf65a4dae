/*
 * Wraps an inflated timer illustration layout whose RelativeLayout root contains one required
 * ImageView. The inflate methods build the view tree and pass it to bind, which can also take a
 * view that is already inflated. bind finds the image by ID, reuses the root itself as
 * imageAreaLayout, and throws if the image is missing.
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

import com.hihonor.assistant.globalreach.R;

/** Layout binding for s_global_reach_dynamic_timer_illustration_4x1. */
public final class SGlobalReachDynamicTimerIllustration4x1Binding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final ImageView imageArea;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * an ID lookup.
   */
  @NonNull public final RelativeLayout imageAreaLayout;

  public SGlobalReachDynamicTimerIllustration4x1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout) {
    this.rootView = rootView;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicTimerIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicTimerIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and then added by hand. If attachToParent is true and the
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_timer_illustration_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicTimerIllustration4x1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup that can fail, so a thrown message always names image_area.
      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      RelativeLayout imageAreaLayout = (RelativeLayout) rootView;

      return new SGlobalReachDynamicTimerIllustration4x1Binding((RelativeLayout) rootView, imageArea, imageAreaLayout);
    }
    // The message carries the resource name, of the form package:id/image_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
