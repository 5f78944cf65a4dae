/*
 * Binds a two-line message layout: a LinearLayout root with two TextViews found by id. inflate
 * creates the tree from the layout resource and calls bind, which throws a NullPointerException
 * with the first missing view's resource name when either text is absent.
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

public final class SGlobalReachDynamicNodeMessage4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView hncardViewMessageText1;

  @NonNull
  public final TextView hncardViewMessageText2;

  public SGlobalReachDynamicNodeMessage4x1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2) {
    this.rootView = rootView;
    this.hncardViewMessageText1 = hncardViewMessageText1;
    this.hncardViewMessageText2 = hncardViewMessageText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicNodeMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicNodeMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout parameters at inflation; attaching happens through
    // addView when attachToParent is true.
    View root = inflater.inflate(2131493517, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicNodeMessage4x1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first text is looked up before the second, so when both are missing the message names
      // only the first.
      id = 2131297385;
      TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText1 == null) {
        break missingId;
      }

      id = 2131297386;
      TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText2 == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing text is reported before a wrong root
      // type would be.
      return new SGlobalReachDynamicNodeMessage4x1Binding((LinearLayout) rootView,
          hncardViewMessageText1, hncardViewMessageText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
