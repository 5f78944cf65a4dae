/*
 * Wraps an inflated 2x2 node card with an HnCardLayout root and exposes eleven views besides
 * rootView, one of which is the root itself. Both inflate methods produce the view tree and hand
 * it to bind, which can also wrap a view that is already inflated. bind reuses the root as
 * globalReachDynamicCard2x2 and looks up the other ten by ID in a fixed order. It throws for the
 * first one missing, so no field of a built instance is null.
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

/** Layout binding for s_global_reach_dynamic_widget_node_layout_2x2. */
public final class SGlobalReachDynamicWidgetNodeLayout2x2Binding implements ViewBinding {
  @NonNull public final HnCardLayout rootView;

  @NonNull public final ImageView cardForeBg;

  @NonNull public final RelativeLayout globalReachBottomLayout;

  /**
   * This is the same object as rootView; bind obtains it by casting the root.
   */
  @NonNull public final HnCardLayout globalReachDynamicCard2x2;

  @NonNull public final TextView globalReachMessageText1;

  @NonNull public final TextView globalReachMessageText2;

  /**
   * The field is typed as Button here, while the 4x2 ticket binding types the same ID as a
   * TextView.
   */
  @NonNull public final Button globalReachOperationButton;

  @NonNull public final ImageView globalReachTitleIcon;

  /**
   * Both area layouts are LinearLayouts in this layout, whereas the 4x2 ticket binding expects
   * RelativeLayouts for the same IDs.
   */
  @NonNull public final LinearLayout hncardLayoutAreaMessage;

  @NonNull public final LinearLayout hncardLayoutTitleLayout;

  @NonNull public final TextView hncardViewTitle;

  @NonNull public final ImageView imageArea;

  /**
   * The constructor only stores the references; bind is what guarantees each one is non-null.
   */
  public SGlobalReachDynamicWidgetNodeLayout2x2Binding(@NonNull HnCardLayout rootView,
      @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayout,
      @NonNull HnCardLayout globalReachDynamicCard2x2,
      @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2,
      @NonNull Button globalReachOperationButton,
      @NonNull ImageView globalReachTitleIcon,
      @NonNull LinearLayout hncardLayoutAreaMessage,
      @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewTitle,
      @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.cardForeBg = cardForeBg;
    this.globalReachBottomLayout = globalReachBottomLayout;
    this.globalReachDynamicCard2x2 = globalReachDynamicCard2x2;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.hncardViewTitle = hncardViewTitle;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_node_layout_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetNodeLayout2x2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the exception after the block names the
    // view that failed.
    missingId: {
      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.global_reach_bottom_layout;
      RelativeLayout globalReachBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachBottomLayout == null) {
        break missingId;
      }

      // The cast comes after two lookups. If card_fore_bg is missing, the missing-view
      // NullPointerException is thrown even when the root is the wrong type.
      HnCardLayout globalReachDynamicCard2x2 = (HnCardLayout) rootView;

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
      // If the view with this ID is not a Button, this assignment throws ClassCastException
      // instead of the missing-view error.
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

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

      id = R.id.hncard_view_title;
      TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewTitle == null) {
        break missingId;
      }

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as globalReachDynamicCard2x2.
      return new SGlobalReachDynamicWidgetNodeLayout2x2Binding((HnCardLayout) rootView, cardForeBg,
          globalReachBottomLayout, globalReachDynamicCard2x2, globalReachMessageText1,
          globalReachMessageText2, globalReachOperationButton, globalReachTitleIcon,
          hncardLayoutAreaMessage, hncardLayoutTitleLayout, hncardViewTitle, imageArea);
    }
    // The resource name, such as package:id/image_area, makes the message identify the ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
