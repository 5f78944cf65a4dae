/*
 * Wraps an inflated 2x2 node illustration layout whose LinearLayout root holds one required
 * ImageView. The inflate methods create the view tree and call bind, which also accepts an
 * existing view. bind finds the image by ID and throws if it is absent.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/** Layout binding for s_global_reach_dynamic_widget_node_illustration_2x2. */
public final class SGlobalReachDynamicWidgetNodeIllustration2x2Binding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * It is found by ID among the root's descendants, and bind throws rather than leave it null.
   */
  @NonNull public final ImageView imageArea;

  public SGlobalReachDynamicWidgetNodeIllustration2x2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeIllustration2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeIllustration2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand only on request. A null parent with
    // attachToParent set to true makes addView throw.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_node_illustration_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeIllustration2x2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException, even though
      // the image lookup succeeded.
      return new SGlobalReachDynamicWidgetNodeIllustration2x2Binding((LinearLayout) rootView, imageArea);
    }
    // Only image_area can be missing here, so the message always names it, as
    // package:id/image_area.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
