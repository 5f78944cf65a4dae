/*
 * Gives typed access to the views of a card layout whose root is an HnCardLayout holding a
 * segmented progress bar, message texts, icons and a button. inflate builds the layout resource
 * and hands the root to bind, and bind can also be used alone on a view inflated elsewhere. bind
 * resolves each child id in turn and throws a NullPointerException naming the first id not found,
 * so no partially filled binding is ever returned. The root object serves as both rootView and
 * globalReachDynamicCard4x2, and getRoot hands it back.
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
 * All fields are final and set only once by the constructor, and the class has no mutable state.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding implements ViewBinding {
  /**
   * The root card view, which getRoot returns.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root view rather
   * than by resolving an id.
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

  /**
   * Copies each argument into its field without checking it. The non-null promise holds for
   * bindings made through bind, which rejects any missing view first.
   */
  public SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding(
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
   * Returns the card root as required by ViewBinding, ready for the caller to attach or display.
   */
  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to be measured
   * against; prefer the three-argument form when a parent exists.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied but attachToRoot is false: the root gets layout parameters suited to
    // the parent, and attaching happens, if at all, in the next step.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_2, parent, false);
    // A true attachToParent requires a non-null parent, because addView on null throws a
    // NullPointerException. Otherwise the root is added after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs the root of this layout, since every id is resolved under rootView. Only the first
   * missing id in the order below is reported. For example, with hncard_layout_title_layout and
   * progress_bar_end_bg_layout both missing, the error names hncard_layout_title_layout.
   */
  @NonNull
  public static SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding bind(
      @NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup breaks out of this labeled block to the error code below, with id left
    // holding the failed id. A successful pass ends only in the return inside the block.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardForeBg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      // A cast rather than a lookup: if the root is not an HnCardLayout, a ClassCastException is
      // thrown here, once the bottom_layout and cardForeBg checks have passed.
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

      // Runs only after all lookups have found their views; the root goes in both as rootView and
      // as globalReachDynamicCard4x2.
      return new SGlobalReachDynamicWidgetProgressLoadingLayout4x22Binding(
          (HnCardLayout) rootView, bottomLayout, cardForeBg, globalReachDynamicCard4x2,
          globalReachMessageText1, globalReachMessageText2, globalReachOperationButton,
          globalReachProgressEndIcon, globalReachProgressLayout, globalReachProgressStartIcon,
          hncardLayoutAreaMessage, hncardLayoutMainContentArea, hncardLayoutTemplateRoot,
          hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea, imageAreaLayout,
          progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
    }
    // getResourceName yields the full package:type/entry name, so the message shows a readable
    // name such as one ending ":id/image_area" instead of the raw id number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
