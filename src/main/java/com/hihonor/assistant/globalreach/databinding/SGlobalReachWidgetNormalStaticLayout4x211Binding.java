/*
 * Gives callers typed fields for the views of one inflated card layout instead of lookups by id.
 * inflate builds the view tree and hands it to bind, and bind can also take a tree inflated
 * elsewhere. bind finds each required child by resource id and throws on the first one missing;
 * otherwise it builds an instance whose final fields stay fixed. rootView and
 * globalReachStaticCard4x2 end up as the same RelativeLayout.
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

/**
 * Implements ViewBinding, so generic code can reach the inflated tree through getRoot.
 */
public final class SGlobalReachWidgetNormalStaticLayout4x211Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final RelativeLayout globalReachStaticCard4x2;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull
  public final RelativeLayout hncardLayoutTemplateRoot;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final TextView hncardViewMessageTextFooter;

  /**
   * This image view and imageAreaContainer11 use ids that differ from the image fields of the
   * neighbouring 4x2 bindings; every other child id is the same in all three.
   */
  @NonNull
  public final ImageView imageArea2x411;

  @NonNull
  public final RelativeLayout imageAreaContainer11;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  /**
   * Stores each view as passed, with no null or type checks; bind runs those checks before it
   * calls this.
   */
  public SGlobalReachWidgetNormalStaticLayout4x211Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg,
      @NonNull LinearLayout footerLayout, @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton,
      @NonNull RelativeLayout globalReachStaticCard4x2,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutTemplateRoot,
      @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea2x411,
      @NonNull RelativeLayout imageAreaContainer11, @NonNull RelativeLayout imageAreaLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.footerLayout = footerLayout;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
    this.imageArea2x411 = imageArea2x411;
    this.imageAreaContainer11 = imageAreaContainer11;
    this.imageAreaLayout = imageAreaLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout4x211Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout4x211Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so it can build the root's layout params; false
    // keeps the tree detached until the explicit addView below.
    View root = inflater.inflate(2131493653, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView runs first, a layout that lacks a required id makes bind throw while the
    // root is already attached to parent.
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout; otherwise the casts throw ClassCastException, but only
   * after the lookups before them succeed.
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout4x211Binding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the child that was not found.
    int id;
    missingId: {
      id = 2131296529;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none matches; a match of another view type throws ClassCastException on this
      // assignment instead of breaking.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131296612;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = 2131297175;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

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

      id = 2131297240;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      // The card container is the root itself rather than a looked-up child, so it needs no id
      // check.
      RelativeLayout globalReachStaticCard4x2 = (RelativeLayout) rootView;

      id = 2131297369;
      RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = 2131297376;
      RelativeLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTemplateRoot == null) {
        break missingId;
      }

      id = 2131297377;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = 2131297388;
      TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
      // For example, if this footer text view is absent, id is 2131297388 when the break runs, and
      // the exception message names that resource.
      if (hncardViewMessageTextFooter == null) {
        break missingId;
      }

      id = 2131297609;
      ImageView imageArea2x411 = ViewBindings.findChildViewById(rootView, id);
      if (imageArea2x411 == null) {
        break missingId;
      }

      id = 2131297613;
      RelativeLayout imageAreaContainer11 = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaContainer11 == null) {
        break missingId;
      }

      id = 2131297615;
      RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
        break missingId;
      }

      // This line is reached only when all thirteen lookups succeed; the root is passed twice, as
      // rootView and as the card container.
      return new SGlobalReachWidgetNormalStaticLayout4x211Binding((RelativeLayout) rootView,
          bottomLayout, cardForeBg, footerLayout, globalReachMessageText1, globalReachMessageText2,
          globalReachOperationButton, globalReachStaticCard4x2, hncardLayoutAreaMessage,
          hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter,
          imageArea2x411, imageAreaContainer11, imageAreaLayout);
    }
    // getResourceName turns the numeric id of the missing child into its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns an instance with a null child field; a missing view always ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
