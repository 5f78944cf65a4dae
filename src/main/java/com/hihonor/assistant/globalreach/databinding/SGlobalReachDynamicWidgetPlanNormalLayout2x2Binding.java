/*
 * Binds the larger square card layout, adding a title row with icon and navigation title and a
 * current-price text to the message area, image area and bottom area. Each inflate overload ends
 * in bind, and bind looks up all eleven children in field order before the constructor runs,
 * throwing on the first one absent. The root HnCardLayout fills two fields, rootView and
 * globalReachDynamicCard2x2, so layout changes to the card reach both. An instance exists only
 * after every lookup succeeds, so its fields can be used without null checks.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding implements ViewBinding {
  /**
   * Same object as globalReachDynamicCard2x2; bind passes the root in for both parameters.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final RelativeLayout globalReachBottomLayout;

  @NonNull
  public final TextView globalReachCurrentPrice;

  @NonNull
  public final HnCardLayout globalReachDynamicCard2x2;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final TextView globalReachNavigationViewTitle;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final ImageView imageArea;

  public SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding(@NonNull HnCardLayout rootView,
      @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayout,
      @NonNull TextView globalReachCurrentPrice, @NonNull HnCardLayout globalReachDynamicCard2x2,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull TextView globalReachNavigationViewTitle, @NonNull ImageView globalReachTitleIcon,
      @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.cardForeBg = cardForeBg;
    this.globalReachBottomLayout = globalReachBottomLayout;
    this.globalReachCurrentPrice = globalReachCurrentPrice;
    this.globalReachDynamicCard2x2 = globalReachDynamicCard2x2;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with no attachment returns a detached root the caller must place in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets parent supply layout params
    // either way; a true attachToParent requires a non-null parent because addView is called on
    // it.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_plan_normal_layout_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Breaking out of this labeled block goes straight to the throw, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.card_fore_bg;
      // findChildViewById looks only below the root, checking each child's subtree in order, and
      // returns null when the root has no such descendant.
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.global_reach_bottom_layout;
      RelativeLayout globalReachBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachBottomLayout == null) {
        break missingId;
      }

      id = R.id.global_reach_current_price;
      TextView globalReachCurrentPrice = ViewBindings.findChildViewById(rootView, id);
      if (globalReachCurrentPrice == null) {
        break missingId;
      }

      // No lookup is needed for the card since it is the root; the cast throws ClassCastException
      // if the root is another view type, and id keeps the price id meanwhile.
      HnCardLayout globalReachDynamicCard2x2 = (HnCardLayout) rootView;

      id = R.id.global_reach_message_text1;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = R.id.global_reach_message_text2;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      id = R.id.global_reach_navigation_view_title;
      TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationViewTitle == null) {
        break missingId;
      }

      // The title icon and title layout are required just like the message views, so a layout that
      // drops the title row fails bind here or at the title layout step.
      id = R.id.global_reach_title_icon;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
        break missingId;
      }

      id = R.id.hncard_layout_area_message;
      LinearLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = R.id.hncard_layout_title_layout;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      return new SGlobalReachDynamicWidgetPlanNormalLayout2x2Binding((HnCardLayout) rootView,
          cardForeBg, globalReachBottomLayout, globalReachCurrentPrice, globalReachDynamicCard2x2,
          globalReachMessageText1, globalReachMessageText2, globalReachNavigationViewTitle,
          globalReachTitleIcon, hncardLayoutAreaMessage, hncardLayoutTitleLayout, imageArea);
    }
    // Since lookups follow field order, a tree missing both the navigation title and the image
    // area reports only the navigation title's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
