/*
 * Binds a bottom operation layout: a RelativeLayout root, a node LinearLayout and a Button found
 * by id. bind stores the root twice, as rootView and as globalReachProgressLayout, so holders it
 * builds hold one view in both fields. inflate builds the tree and passes it to bind, which needs
 * both children and otherwise throws a NullPointerException naming the first missing id.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachDynamicNodeOperationBottom4x1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout globalReachNodeLayout;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final RelativeLayout globalReachProgressLayout;

  public SGlobalReachDynamicNodeOperationBottom4x1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout globalReachNodeLayout,
      @NonNull Button globalReachOperationButton,
      @NonNull RelativeLayout globalReachProgressLayout) {
    this.rootView = rootView;
    this.globalReachNodeLayout = globalReachNodeLayout;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachProgressLayout = globalReachProgressLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicNodeOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicNodeOperationBottom4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the new root rather than the parent; addView
    // attaches it only on request.
    View root = inflater.inflate(2131493518, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicNodeOperationBottom4x1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The node layout is searched before the button; if the node layout is absent the button is
      // never searched.
      id = 2131297239;
      LinearLayout globalReachNodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNodeLayout == null) {
        break missingId;
      }

      id = 2131297240;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      // This cast is done only after both children are found. A root of another type with a
      // missing child therefore gets the missing-view exception rather than a ClassCastException.
      RelativeLayout globalReachProgressLayout = (RelativeLayout) rootView;
      return new SGlobalReachDynamicNodeOperationBottom4x1Binding(globalReachProgressLayout,
          globalReachNodeLayout, globalReachOperationButton, globalReachProgressLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
