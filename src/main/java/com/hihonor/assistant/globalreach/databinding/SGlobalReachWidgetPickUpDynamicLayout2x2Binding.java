/*
 * Binds a view tree whose root is a RelativeLayout to typed final fields. The inflate overloads
 * inflate the layout resource and pass the root to bind, which looks up ten required descendants
 * by ID, throws on the first one missing and otherwise builds the binding. The root view also
 * fills globalReachDynamicCard2x2, so that field and rootView are the same object.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachWidgetPickUpDynamicLayout2x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView cardForeBg;

  /**
   * Holds the root view itself, not a child found by ID.
   */
  @NonNull
  public final RelativeLayout globalReachDynamicCard2x2;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final TextView globalReachPickUpContent2x2;

  @NonNull
  public final TextView globalReachPickUpSubContent2x2;

  @NonNull
  public final TextView globalReachPickUpViewTitle;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final RelativeLayout imageAreaContainer11;

  @NonNull
  public final LinearLayout layoutAreaMessage;

  @NonNull
  public final LinearLayout layoutTitleLayout;

  /**
   * Assigns the arguments without checking them; bind is the path that ensures each one was found.
   */
  public SGlobalReachWidgetPickUpDynamicLayout2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachDynamicCard2x2,
      @NonNull Button globalReachOperationButton, @NonNull TextView globalReachPickUpContent2x2,
      @NonNull TextView globalReachPickUpSubContent2x2,
      @NonNull TextView globalReachPickUpViewTitle, @NonNull ImageView globalReachTitleIcon,
      @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaContainer11,
      @NonNull LinearLayout layoutAreaMessage, @NonNull LinearLayout layoutTitleLayout) {
    this.rootView = rootView;
    this.cardForeBg = cardForeBg;
    this.globalReachDynamicCard2x2 = globalReachDynamicCard2x2;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachPickUpContent2x2 = globalReachPickUpContent2x2;
    this.globalReachPickUpSubContent2x2 = globalReachPickUpSubContent2x2;
    this.globalReachPickUpViewTitle = globalReachPickUpViewTitle;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.imageArea = imageArea;
    this.imageAreaContainer11 = imageAreaContainer11;
    this.layoutAreaMessage = layoutAreaMessage;
    this.layoutTitleLayout = layoutTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachWidgetPickUpDynamicLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachWidgetPickUpDynamicLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent supply layout params while the root stays
    // the layout's own root; parent must be non-null if attachToParent is true, since addView is
    // called on it directly.
    View root = inflater.inflate(2131493656, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachWidgetPickUpDynamicLayout2x2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves id set to the lookup that failed, which is the one reported after this
    // block.
    missingId: {
      id = 2131296612;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // This cast comes after the cardForeBg lookup, so a missing cardForeBg is reported before a
      // root of the wrong type would throw ClassCastException here.
      RelativeLayout globalReachDynamicCard2x2 = (RelativeLayout) rootView;

      id = 2131297240;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = 2131297247;
      TextView globalReachPickUpContent2x2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachPickUpContent2x2 == null) {
        break missingId;
      }

      id = 2131297249;
      TextView globalReachPickUpSubContent2x2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachPickUpSubContent2x2 == null) {
        break missingId;
      }

      id = 2131297250;
      TextView globalReachPickUpViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachPickUpViewTitle == null) {
        break missingId;
      }

      id = 2131297268;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      id = 2131297604;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      // This container is required even though it is not the imageArea view itself; the tree must
      // contain both.
      id = 2131297613;
      RelativeLayout imageAreaContainer11 = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaContainer11 == null) {
        break missingId;
      }

      id = 2131297786;
      LinearLayout layoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAreaMessage == null) {
        break missingId;
      }

      id = 2131297801;
      LinearLayout layoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleLayout == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded; the root is passed both as rootView and as
      // globalReachDynamicCard2x2.
      return new SGlobalReachWidgetPickUpDynamicLayout2x2Binding((RelativeLayout) rootView,
          cardForeBg, globalReachDynamicCard2x2, globalReachOperationButton,
          globalReachPickUpContent2x2, globalReachPickUpSubContent2x2, globalReachPickUpViewTitle,
          globalReachTitleIcon, imageArea, imageAreaContainer11, layoutAreaMessage,
          layoutTitleLayout);
    }
    // Converts the failing ID into its resource name for the message, which throws if that ID has
    // no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
