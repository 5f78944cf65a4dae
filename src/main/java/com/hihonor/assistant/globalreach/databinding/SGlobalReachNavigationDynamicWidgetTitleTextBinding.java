/*
 * Binds the title-text layout, a LinearLayout root holding one TextView,
 * globalReachNavigationViewTitle. Both inflate overloads build the root from the layout resource
 * and pass it to bind. bind finds the title by id, or throws a NullPointerException with the id's
 * full resource name, so a binding it returns always has the title set.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachNavigationDynamicWidgetTitleTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  public SGlobalReachNavigationDynamicWidgetTitleTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView globalReachNavigationViewTitle) {
    this.rootView = rootView;
    this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout params are not applied and the view stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root instead of parent; attaching, when asked, is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_title_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetTitleTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.globalReachNavigationViewTitle;
      TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout; this runs only after the
      // title view was found.
      return new SGlobalReachNavigationDynamicWidgetTitleTextBinding((LinearLayout) rootView,
          globalReachNavigationViewTitle);
    }
    // Reached only when the title lookup failed; getResourceName gives the package:type/entry form
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
