/*
 * Binds the widest card layout, which holds three message texts, a single operation button, a
 * two-button list with its container, bottom areas, a title layout and an image area inside its
 * own layout. Both inflate overloads end in bind, which resolves seventeen children in field order
 * and either builds an instance with every field set or throws naming the first one absent. The
 * root HnCardLayout fills both rootView and globalReachDynamicCard4x2, so they are the same
 * object. The class keeps no other state; each bind call performs fresh lookups and returns a new
 * instance.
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

public final class SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding implements ViewBinding {
  /**
   * Same object as globalReachDynamicCard4x2; bind passes its rootView argument for both.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout bottomLayoutArrow;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final RelativeLayout globalReachBottomLayoutSingle;

  @NonNull
  public final HnCardLayout globalReachDynamicCard4x2;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final TextView globalReachMessageText3;

  /**
   * The single operation button and both list buttons are each required, so bind succeeds only
   * when the tree holds all three at once.
   */
  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final Button globalReachOperationButtonList0;

  @NonNull
  public final Button globalReachOperationButtonList1;

  @NonNull
  public final LinearLayout globalReachOperationButtonListContainer;

  /**
   * Declared as RelativeLayout here, while the 2x2 bindings in this package bind the same id as
   * LinearLayout; each binding casts to its own declared type, so this field type cannot be
   * assumed from the others.
   */
  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull
  public final RelativeLayout hncardLayoutTemplateRoot;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  /**
   * Assigns the eighteen references without validation; only bind guarantees they are non-null and
   * drawn from one inflated tree.
   */
  public SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding(@NonNull HnCardLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomLayoutArrow,
      @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayoutSingle,
      @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2, @NonNull TextView globalReachMessageText3,
      @NonNull Button globalReachOperationButton, @NonNull Button globalReachOperationButtonList0,
      @NonNull Button globalReachOperationButtonList1,
      @NonNull LinearLayout globalReachOperationButtonListContainer,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutTemplateRoot,
      @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLayoutArrow = bottomLayoutArrow;
    this.cardForeBg = cardForeBg;
    this.globalReachBottomLayoutSingle = globalReachBottomLayoutSingle;
    this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachMessageText3 = globalReachMessageText3;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachOperationButtonList0 = globalReachOperationButtonList0;
    this.globalReachOperationButtonList1 = globalReachOperationButtonList1;
    this.globalReachOperationButtonListContainer = globalReachOperationButtonListContainer;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Returns a root detached from any parent; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; when attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_plan_normal_layout_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Any break out of this block falls through to the throw below, and id then holds the resource
    // id of the lookup that failed.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the root's children and their subtrees, never the root itself,
      // returning the first match in child order when an id repeats.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout_arrow;
      RelativeLayout bottomLayoutArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutArrow == null) {
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.global_reach_bottom_layout_single;
      RelativeLayout globalReachBottomLayoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachBottomLayoutSingle == null) {
        break missingId;
      }

      // The card is taken from the root by a cast rather than a lookup, so a root of another type
      // throws ClassCastException here while id still names the single bottom layout.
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

      id = R.id.global_reach_message_text3;
      TextView globalReachMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText3 == null) {
        break missingId;
      }

      id = R.id.global_reach_operation_button;
      // The generic lookup result is cast to Button on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = R.id.global_reach_operation_button_list_0;
      Button globalReachOperationButtonList0 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButtonList0 == null) {
        break missingId;
      }

      id = R.id.global_reach_operation_button_list_1;
      Button globalReachOperationButtonList1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButtonList1 == null) {
        break missingId;
      }

      id = R.id.global_reach_operation_button_list_container;
      LinearLayout globalReachOperationButtonListContainer = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButtonListContainer == null) {
        break missingId;
      }

      id = R.id.hncard_layout_area_message;
      RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = R.id.hncard_layout_template_root;
      RelativeLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTemplateRoot == null) {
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

      // This is the last of the seventeen lookups; reaching the return below means every required
      // child was found.
      id = R.id.image_area_layout;
      RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several neighbouring
      // parameters share a type and a swap would still compile.
      return new SGlobalReachDynamicWidgetPlanNormalLayout4x2Binding((HnCardLayout) rootView,
          bottomLayout, bottomLayoutArrow, cardForeBg, globalReachBottomLayoutSingle,
          globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
          globalReachMessageText3, globalReachOperationButton, globalReachOperationButtonList0,
          globalReachOperationButtonList1, globalReachOperationButtonListContainer,
          hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea,
          imageAreaLayout);
    }
    // getResourceName converts the id into its package:type/entry name, e.g. the image_area_layout
    // entry if only the final lookup missed, and the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
