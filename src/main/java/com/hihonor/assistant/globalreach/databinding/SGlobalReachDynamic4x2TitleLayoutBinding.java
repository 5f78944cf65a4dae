/*
 * Binds the title row of one layout resource to typed fields: a LinearLayout root holding a title
 * TextView and an icon ImageView. inflate creates the view tree from the resource and passes it to
 * bind. bind can also wrap a tree inflated elsewhere; it finds both children by id and builds the
 * holder only when both exist, otherwise it throws.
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

public final class SGlobalReachDynamic4x2TitleLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  @NonNull
  public final ImageView globalReachTitleIcon;

  public SGlobalReachDynamic4x2TitleLayoutBinding(@NonNull LinearLayout rootView,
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
  public static SGlobalReachDynamic4x2TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout parameters; the explicit
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(2131493511, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamic4x2TitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a null result breaks out with id still naming the missing
    // child, and the code after the block reports that child by resource name.
    missingId: {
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

      return new SGlobalReachDynamic4x2TitleLayoutBinding((LinearLayout) rootView,
          globalReachNavigationViewTitle, globalReachTitleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
