/*
 * Binds the views of a card layout with the same view structure as the 4x24Dark binding. Only the
 * class name and the numeric layout resource passed to the inflater differ. Either inflate method
 * inflates the tree and hands its root to bind. bind checks eighteen child ids in a fixed order
 * and reports the first absent one through a NullPointerException carrying its resource name. When
 * every child is found, bind passes them and the root to a constructor that only stores them in
 * final fields. A binding therefore stays tied to the single tree it was built from.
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

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

/**
 * Because the constructor is public and accepts whatever views it is given, only instances
 * produced by bind are guaranteed to hold views that really come from one inflated tree.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding implements ViewBinding {
  /**
   * This is the view getRoot hands back, and the ancestor under which every looked-up field was
   * found.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  /**
   * This is filled from the root cast rather than from an id search, so after bind it refers to
   * the same object as rootView.
   */
  @NonNull
  public final HnCardLayout globalReachDynamicCard4x2;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final ImageView globalReachProgressEndIcon;

  @NonNull
  public final RelativeLayout globalReachProgressLayout;

  @NonNull
  public final ImageView globalReachProgressStartIcon;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull
  public final RelativeLayout hncardLayoutMainContentArea;

  @NonNull
  public final LinearLayout hncardLayoutTemplateRoot;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final TextView hncardViewMessageTextFooter;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  @NonNull
  public final HnRemotableSegmentedProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressBarEndBgLayout;

  @NonNull
  public final RelativeLayout progressBarStartBgLayout;

  public SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding(
      @NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachProgressEndIcon,
      @NonNull RelativeLayout globalReachProgressLayout,
      @NonNull ImageView globalReachProgressStartIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutMainContentArea,
      @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout, @NonNull HnRemotableSegmentedProgressBar progressBar,
      @NonNull RelativeLayout progressBarEndBgLayout,
      @NonNull RelativeLayout progressBarStartBgLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachProgressEndIcon = globalReachProgressEndIcon;
    this.globalReachProgressLayout = globalReachProgressLayout;
    this.globalReachProgressStartIcon = globalReachProgressStartIcon;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
    this.progressBar = progressBar;
    this.progressBarEndBgLayout = progressBarEndBgLayout;
    this.progressBarStartBgLayout = progressBarStartBgLayout;
  }

  /**
   * Returns the concrete HnCardLayout type instead of plain View, which saves callers a cast.
   */
  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with a null parent and no attaching, leaving the caller to insert
   * getRoot() into a hierarchy.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the view is then added to
   * it. Otherwise, parent only guides the layout params the inflater creates for the root.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's root and not parent,
    // which is the view bind must receive. Attaching happens separately just below.
    View root = inflater.inflate(2131493612, parent, false);
    if (attachToParent) {
      // The view is added before binding. If bind then throws, root stays inside parent even
      // though no binding object is returned.
      parent.addView(root);
    }
    // Any missing required child makes this call throw instead of returning.
    return bind(root);
  }

  /**
   * Accepts a tree inflated elsewhere, provided its root is an HnCardLayout and all eighteen ids
   * resolve below it. Only the earliest failing lookup is reported: if card_fore_bg and image_area
   * are both missing, the message names card_fore_bg.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding bind(
      @NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message below.
    int id;
    // A null result at any step jumps past the return to the throw that follows this labeled
    // block.
    missingId: {
      id = R.id.bottom_layout;
      // The found view is cast to the declared local type through findChildViewById's generic
      // return, so a view of another class under this id raises a ClassCastException rather than
      // the missing-view error.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // The root is cast directly, with no id lookup or null check, so a non-HnCardLayout root
      // fails here with a ClassCastException. A missing bottom_layout or card_fore_bg, checked
      // earlier, is reported first.
      HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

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

      id = R.id.global_reach_operation_button;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_end_icon;
      ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressEndIcon == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_layout;
      RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressLayout == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_start_icon;
      ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressStartIcon == null) {
        break missingId;
      }

      id = R.id.hncard_layout_area_message;
      RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = R.id.hncard_layout_main_content_area;
      RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutMainContentArea == null) {
        break missingId;
      }

      id = R.id.hncard_layout_template_root;
      LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTemplateRoot == null) {
        break missingId;
      }

      id = R.id.hncard_layout_title_layout;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = R.id.hncard_view_message_text_footer;
      TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageTextFooter == null) {
        break missingId;
      }

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.image_area_layout;
      RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_end_bg_layout;
      RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEndBgLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_start_bg_layout;
      RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStartBgLayout == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The argument order has to match the
      // constructor's parameters, since same-typed neighbours could be swapped without a compile
      // error.
      return new SGlobalReachDynamicWidgetProgressLoadingLayout4x26Binding((HnCardLayout) rootView,
          bottomLayout, cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
          globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon,
          globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage,
          hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
          hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar, progressBarEndBgLayout,
          progressBarStartBgLayout);
    }
    // id is left at the failing lookup's value, and getResourceName converts it to the resource's
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is raised instead of returning a partly filled binding, so every
    // field of a returned binding is set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
