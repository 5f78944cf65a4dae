/*
 * Binds an operation area layout with one Button found by id. Its FrameLayout root is exposed both
 * as rootView and as globalReachAreaOperation. inflate builds the tree from the resource and hands
 * it to bind, which throws a NullPointerException naming the button's id when the button is
 * absent.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachDynamicNavigationOperation4x1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout globalReachAreaOperation;

  @NonNull
  public final Button globalReachOperationButton;

  public SGlobalReachDynamicNavigationOperation4x1Binding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout globalReachAreaOperation,
      @NonNull Button globalReachOperationButton) {
    this.rootView = rootView;
    this.globalReachAreaOperation = globalReachAreaOperation;
    this.globalReachOperationButton = globalReachOperationButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicNavigationOperation4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationOperation4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root rather than the parent; addView
    // attaches that root only on request.
    View root = inflater.inflate(2131493516, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicNavigationOperation4x1Binding bind(@NonNull View rootView) {
    // Taken straight from the root, so this field never triggers the missing-view path; the cast
    // fails if the root is not a FrameLayout.
    FrameLayout globalReachAreaOperation = (FrameLayout) rootView;

    int id;
    missingId: {
      // The button is the only required child; with no match the block is left and its resource
      // name goes into the exception.
      id = 2131297240;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      return new SGlobalReachDynamicNavigationOperation4x1Binding((FrameLayout) rootView,
          globalReachAreaOperation, globalReachOperationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
