/*
 * Wraps one inflated card layout so callers reach its views through typed final fields instead of
 * repeated lookups. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or pass an already-inflated tree to bind directly. bind checks that
 * the root is an HnCardLayout and that each of eighteen required child ids resolves, and only then
 * builds the binding. The first absent child aborts with an exception naming its id. The object
 * holds no state beyond the view references, which all belong to the same tree.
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

/** Dark theme binding for the GlobalReach progress loading card. */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding implements ViewBinding {
  /**
   * Top of the inflated tree; bind sets it from the view it was given, so it is the same object
   * that getRoot returns.
   */
  @NonNull public final HnCardLayout rootView;

  @NonNull public final RelativeLayout bottomLayout;

  @NonNull public final ImageView cardForeBg;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and rootView refer to one
   * object.
   */
  @NonNull public final HnCardLayout globalReachDynamicCard4x2;

  @NonNull public final TextView globalReachMessageText1;

  @NonNull public final TextView globalReachMessageText2;

  @NonNull public final Button globalReachOperationButton;

  @NonNull public final ImageView globalReachProgressEndIcon;

  @NonNull public final RelativeLayout globalReachProgressLayout;

  @NonNull public final ImageView globalReachProgressStartIcon;

  @NonNull public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull public final RelativeLayout hncardLayoutMainContentArea;

  @NonNull public final LinearLayout hncardLayoutTemplateRoot;

  @NonNull public final LinearLayout hncardLayoutTitleLayout;

  @NonNull public final TextView hncardViewMessageTextFooter;

  @NonNull public final ImageView imageArea;

  @NonNull public final RelativeLayout imageAreaLayout;

  /**
   * Segmented progress bar found under the root by the progress_bar id; like every looked-up field
   * it is non-null once bind has returned.
   */
  @NonNull public final HnRemotableSegmentedProgressBar progressBar;

  @NonNull public final RelativeLayout progressBarEndBgLayout;

  @NonNull public final RelativeLayout progressBarStartBgLayout;

  /**
   * Stores each reference as given without checking it; bind is the path that ensures the views
   * exist and come from one tree, so code calling this directly must keep that itself.
   */
  public SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding(
      @NonNull HnCardLayout rootView,
      @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cardForeBg,
      @NonNull HnCardLayout globalReachDynamicCard4x2,
      @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2,
      @NonNull Button globalReachOperationButton,
      @NonNull ImageView globalReachProgressEndIcon,
      @NonNull RelativeLayout globalReachProgressLayout,
      @NonNull ImageView globalReachProgressStartIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutMainContentArea,
      @NonNull LinearLayout hncardLayoutTemplateRoot,
      @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull TextView hncardViewMessageTextFooter,
      @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout,
      @NonNull HnRemotableSegmentedProgressBar progressBar,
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
   * Returns the root given to bind, typed as HnCardLayout rather than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation; attaching is done
   * afterwards with addView, so bind runs on the layout's own root rather than on the parent. A
   * true attachToParent requires a non-null parent.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout resource id written as a literal; the tree it produces must contain every id that
    // bind looks up, or bind throws.
    View root = inflater.inflate(2131493607, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding bind(
      @NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Labelled block: each lookup that returns null breaks out to the error path below, so the
    // return at its end is reached only when every view was found.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the views under rootView; its generic result is cast to the
      // local's declared type, so a view with this id but another class fails with
      // ClassCastException.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardForeBg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // The root doubles as the card container; this cast throws ClassCastException if bind is
      // given a view that is not an HnCardLayout, before the remaining children are checked.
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

      id = R.id.imageArea;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.imageAreaLayout;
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

      // Reached only after all eighteen lookups succeeded; the argument order must match the
      // constructor's parameter order, since several neighbours share a type and a swap would
      // still compile.
      return new SGlobalReachDynamicWidgetProgressLoadingLayout4x22DarkBinding((HnCardLayout) rootView, bottomLayout,
          cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
          globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout,
          globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
          hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea,
          imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
    }
    // id still holds the lookup that failed, e.g. if bottom_layout resolves but cardForeBg does
    // not, id is R.id.cardForeBg and that name is reported; getResourceName throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need not declare it; the message
    // carries the full package:type/name form from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
