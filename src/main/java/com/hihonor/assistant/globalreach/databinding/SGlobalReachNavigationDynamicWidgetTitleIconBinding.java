/*
 * Binds the title-icon layout, a LinearLayout root holding one ImageView, hncardViewIcon. The
 * inflate overloads build the root from the layout resource and pass it to bind. bind finds the
 * icon by id, or throws a NullPointerException carrying that id's resource name.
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

public final class SGlobalReachNavigationDynamicWidgetTitleIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView hncardViewIcon;

  public SGlobalReachNavigationDynamicWidgetTitleIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView hncardViewIcon) {
    this.rootView = rootView;
    this.hncardViewIcon = hncardViewIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleIconBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the view detached and without parent layout params, since there is no parent to
    // create them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleIconBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; a requested attach needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_title_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hncardViewIcon;
      ImageView hncardViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewIcon == null) {
        break missingId;
      }

      // The root is cast but not kept under a second field; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new SGlobalReachNavigationDynamicWidgetTitleIconBinding((LinearLayout) rootView,
          hncardViewIcon);
    }
    // Only a failed hncardViewIcon lookup reaches this line, so the message names that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
