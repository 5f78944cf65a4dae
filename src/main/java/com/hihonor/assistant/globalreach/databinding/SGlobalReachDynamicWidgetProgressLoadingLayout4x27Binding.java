/*
 * Wraps one inflated card layout in a binding whose fields give typed access to its views. inflate
 * creates the view tree, may attach it to a parent, then passes the root to bind. bind finds each
 * required child by id in a fixed sequence and either constructs the binding with all of them or
 * throws naming the id it could not find. The root must be an HnCardLayout and serves both as
 * rootView and as globalReachDynamicCard4x2.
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

/** ViewBinding for a progress widget layout. */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding implements ViewBinding {
  /**
   * Root of the inflated tree and the value of getRoot; bind stores the same object in
   * globalReachDynamicCard4x2.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  /**
   * Filled by casting the root rather than by an id lookup, so it always equals rootView.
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

  public SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding(
      @NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull Button globalReachOperationButton,
      @NonNull ImageView globalReachProgressEndIcon,
      @NonNull RelativeLayout globalReachProgressLayout,
      @NonNull ImageView globalReachProgressStartIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutMainContentArea,
      @NonNull LinearLayout hncardLayoutTemplateRoot,
      @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea,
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
   * Returns the root typed as HnCardLayout, a narrower type than ViewBinding declares.
   */
  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root is left detached and receives no parent-generated layout
   * parameters.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this call: passing true would make inflate return the parent,
    // while bind must receive the layout's own root.
    View root = inflater.inflate(2131493614, parent, false);
    // When attachToParent is true, parent must not be null, because addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing child throws with the root already inside
    // the parent.
    return bind(root);
  }

  /**
   * Builds the binding only if every required child is found under rootView, otherwise throws
   * NullPointerException with the resource name of the first missing id.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding bind(
      @NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id left at the id that failed, so the
    // single throw after the block can name it; a full set of lookups reaches the return inside.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById looks through the root's children; the generic result is cast to the
      // local's type, so a view of the wrong class with this id raises ClassCastException instead
      // of the missing-view error.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // This cast happens after bottom_layout and card_fore_bg are found, so a root of another
      // type fails here only when those two lookups succeed.
      HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

      id = R.id.global_reach_message_text_1;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = R.id.global_reach_message_text_2;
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

      // Example: if progress_bar is missing and so is progress_bar_start_bg_layout, the block
      // exits at this check with id set to progress_bar, and the later missing view is never
      // looked up.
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

      return new SGlobalReachDynamicWidgetProgressLoadingLayout4x27Binding((HnCardLayout) rootView,
          bottomLayout, cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
          globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon,
          globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage,
          hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
          hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar,
          progressBarEndBgLayout, progressBarStartBgLayout);
    }
    // getResourceName returns the package:type/entry form of id, for a failed progress_bar lookup
    // a name ending in id/progress_bar.
    String missingId =
        rootView.getResources().getResourceName(id);
    // Signals a layout without a required view, not a null argument; the binding object is never
    // created on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
