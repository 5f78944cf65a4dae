/*
 * Binds a message area layout: a LinearLayout root that also serves as
 * globalReachMessageContainer, plus three TextViews found by id. inflate creates the tree and
 * passes it to bind. bind needs all three text views and otherwise throws a NullPointerException
 * with the resource name of the first one missing.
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

public final class SGlobalReachDynamicNavigationMessage4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout globalReachMessageContainer;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final TextView globalReachMessageText3;

  /**
   * bind passes the same object for rootView and globalReachMessageContainer, so changes through
   * either field affect one view.
   */
  public SGlobalReachDynamicNavigationMessage4x1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout globalReachMessageContainer,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull TextView globalReachMessageText3) {
    this.rootView = rootView;
    this.globalReachMessageContainer = globalReachMessageContainer;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachMessageText3 = globalReachMessageText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicNavigationMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is never attached by inflate itself; addView below does that only when
    // attachToParent is true.
    View root = inflater.inflate(2131493515, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationMessage4x1Binding bind(@NonNull View rootView) {
    // The container is the root, not a child, so it needs no lookup and can never be reported
    // missing.
    LinearLayout globalReachMessageContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // Texts are checked in order 1, 2, 3. If only the third is absent, the first two are found,
      // id ends at the third's value, and the message names that view.
      id = 2131297228;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = 2131297229;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      id = 2131297230;
      TextView globalReachMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText3 == null) {
        break missingId;
      }

      return new SGlobalReachDynamicNavigationMessage4x1Binding((LinearLayout) rootView,
          globalReachMessageContainer, globalReachMessageText1, globalReachMessageText2,
          globalReachMessageText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
