/*
 * Wraps an inflated title layout with a RelativeLayout root and exposes its one required TextView.
 * Both inflate methods end in bind, which can also be called on a view that is already inflated.
 * bind looks the title up by ID and throws if it is absent, so every instance holds non-null
 * views.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/** Layout binding for s_global_reach_dynamic_static_node_title_text_2x2. */
public final class SGlobalReachDynamicStaticNodeTitleText2x2Binding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  @NonNull public final TextView hncardViewTitle;

  public SGlobalReachDynamicStaticNodeTitleText2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView hncardViewTitle) {
    this.rootView = rootView;
    this.hncardViewTitle = hncardViewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicStaticNodeTitleText2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicStaticNodeTitleText2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, and the parent only supplies layout params. When
    // attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_static_node_title_text_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicStaticNodeTitleText2x2Binding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID looked up, so the exception after the block names the view that was
    // missing.
    missingId: {
      id = R.id.hncard_view_title;
      TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewTitle == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout; any other root type throws ClassCastException
      // here.
      return new SGlobalReachDynamicStaticNodeTitleText2x2Binding((RelativeLayout) rootView, hncardViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
