/*
 * Gives callers typed references to the views of the 2x2 navigation card layout, so they do not
 * have to look each view up by id again. Callers either inflate the layout resource through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up eight child views by id in a fixed order and stops with a
 * NullPointerException naming the first id it cannot find. So a binding returned by bind has every
 * field set. The root is cast to HnCardLayout and stored twice, as rootView and as
 * navigationDynamicCard2x2.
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

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachNavigationDynamicWidgetLayout2x2Binding implements ViewBinding {
  /**
   * Root of the inflated hierarchy and the value getRoot returns; bind assigns this same object to
   * navigationDynamicCard2x2.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final TextView hncardViewTitle;

  @NonNull
  public final ImageView ivNavigationCall;

  @NonNull
  public final ImageView ivNavigationLogo;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is always the same instance
   * as rootView when built through bind.
   */
  @NonNull
  public final HnCardLayout navigationDynamicCard2x2;

  public SGlobalReachNavigationDynamicWidgetLayout2x2Binding(@NonNull HnCardLayout rootView,
      @NonNull ImageView cardForeBg, @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2, @NonNull ImageView globalReachTitleIcon,
      @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewTitle,
      @NonNull ImageView ivNavigationCall, @NonNull ImageView ivNavigationLogo,
      @NonNull HnCardLayout navigationDynamicCard2x2) {
    this.rootView = rootView;
    this.cardForeBg = cardForeBg;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.hncardViewTitle = hncardViewTitle;
    this.ivNavigationCall = ivNavigationCall;
    this.ivNavigationLogo = ivNavigationLogo;
    this.navigationDynamicCard2x2 = navigationDynamicCard2x2;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the XML layout
    // attributes of the root are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false so the inflater returns the layout root and not
    // parent, while a non-null parent still supplies layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_layout_2x2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout2x2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if the first four lookups succeed but R.id.hncard_layout_titleLayout is absent, id
    // still holds that value when the block is left, and the error message is built from it.
    missingId: {
      id = R.id.cardForeBg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.globalReachMessageText1;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = R.id.globalReachMessageText2;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      id = R.id.globalReachTitleIcon;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      id = R.id.hncard_layout_titleLayout;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = R.id.hncard_view_title;
      TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewTitle == null) {
        break missingId;
      }

      id = R.id.iv_navigation_call;
      ImageView ivNavigationCall = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationCall == null) {
        break missingId;
      }

      id = R.id.iv_navigation_logo;
      ImageView ivNavigationLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigationLogo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not an HnCardLayout; it runs only
      // after all eight children were found.
      HnCardLayout navigationDynamicCard2x2 = (HnCardLayout) rootView;

      return new SGlobalReachNavigationDynamicWidgetLayout2x2Binding((HnCardLayout) rootView,
          cardForeBg, globalReachMessageText1, globalReachMessageText2, globalReachTitleIcon,
          hncardLayoutTitleLayout, hncardViewTitle, ivNavigationCall, ivNavigationLogo,
          navigationDynamicCard2x2);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry name, so
    // the message names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
