/*
 * Binds the left-icon layout of the navigation card, whose root is a LinearLayout, to typed
 * fields. inflate builds the layout from its resource and passes the root to bind, which needs
 * exactly one child, globalReachLeftIllustrationIcon. If that child is absent, bind throws a
 * NullPointerException naming it. hncardLayoutAreaIcon is the root itself, so it and rootView
 * refer to one view.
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

public final class SGlobalReachNavigationDynamicWidgetLeftIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView globalReachLeftIllustrationIcon;

  /**
   * Same instance as rootView when built by bind; it is not a separate child.
   */
  @NonNull
  public final LinearLayout hncardLayoutAreaIcon;

  public SGlobalReachNavigationDynamicWidgetLeftIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView globalReachLeftIllustrationIcon,
      @NonNull LinearLayout hncardLayoutAreaIcon) {
    this.rootView = rootView;
    this.globalReachLeftIllustrationIcon = globalReachLeftIllustrationIcon;
    this.hncardLayoutAreaIcon = hncardLayoutAreaIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLeftIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLeftIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching, when asked, is done on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_left_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLeftIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.globalReachLeftIllustrationIcon;
      ImageView globalReachLeftIllustrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachLeftIllustrationIcon == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this runs only after the icon
      // was found.
      LinearLayout hncardLayoutAreaIcon = (LinearLayout) rootView;

      return new SGlobalReachNavigationDynamicWidgetLeftIconBinding((LinearLayout) rootView,
          globalReachLeftIllustrationIcon, hncardLayoutAreaIcon);
    }
    // The only way to get here is the break above, so the message always names
    // globalReachLeftIllustrationIcon's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
