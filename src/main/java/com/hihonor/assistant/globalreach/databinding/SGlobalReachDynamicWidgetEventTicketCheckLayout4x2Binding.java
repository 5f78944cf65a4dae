/*
 * Wraps an inflated 4x2 event ticket card whose root is an HnCardLayout and exposes sixteen
 * required views besides rootView. These include container layouts, text views, icons and images.
 * Both inflate methods produce the view tree and pass it to bind, which also accepts a view that
 * is already inflated. bind reuses the root as globalReachDynamicCard4x2 and looks up the other
 * fifteen by ID in a fixed order, throwing for the first one missing. The constructor only stores
 * the references it is given.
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

/** Layout binding for s_global_reach_dynamic_widget_event_ticket_check_layout_4x2. */
public final class SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding implements ViewBinding {
  /**
   * This is the card root; bind requires the inflated view to be an HnCardLayout.
   */
  @NonNull public final HnCardLayout rootView;

  @NonNull public final LinearLayout bottomLayout;

  @NonNull public final ImageView cardForeBg;

  @NonNull public final LinearLayout footerLayout;

  /**
   * This is the same object as rootView, taken from the root by a cast rather than an ID lookup.
   */
  @NonNull public final HnCardLayout globalReachDynamicCard4x2;

  @NonNull public final TextView globalReachMessageText1;

  @NonNull public final TextView globalReachMessageText2;

  @NonNull public final TextView globalReachMessageTextFooter;

  /**
   * It is declared as a TextView, so the view with this ID in this layout must be a TextView or a
   * subclass. The 2x2 node binding types the same ID as a Button.
   */
  @NonNull public final TextView globalReachOperationButton;

  @NonNull public final TextView globalReachTicketViewTitle;

  @NonNull public final ImageView globalReachTitleIcon;

  @NonNull public final RelativeLayout hncardLayoutAreaMessage;

  /**
   * It is found by ID like the other views, so it is a descendant of the card root and a different
   * object from rootView.
   */
  @NonNull public final RelativeLayout hncardLayoutTemplateRoot;

  @NonNull public final RelativeLayout hncardLayoutTitleLayout;

  @NonNull public final ImageView imageArea;

  /**
   * Unlike the 4x1 timer binding, this field is found by its own ID rather than being the root.
   */
  @NonNull public final RelativeLayout imageAreaLayout;

  @NonNull public final TextView topButton;

  /**
   * The constructor stores references without checking them; bind is the path that guarantees each
   * argument was found.
   */
  public SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding(
      @NonNull HnCardLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayout,
      @NonNull HnCardLayout globalReachDynamicCard4x2,
      @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2,
      @NonNull TextView globalReachMessageTextFooter,
      @NonNull TextView globalReachOperationButton,
      @NonNull TextView globalReachTicketViewTitle,
      @NonNull ImageView globalReachTitleIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutTemplateRoot,
      @NonNull RelativeLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout, @NonNull TextView topButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.footerLayout = footerLayout;
    this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachMessageTextFooter = globalReachMessageTextFooter;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachTicketViewTitle = globalReachTicketViewTitle;
    this.globalReachTitleIcon = globalReachTitleIcon;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
    this.topButton = topButton;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, layout_ attributes on the card root are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then added here by hand, while the parent is still
    // passed so layout params are built for it. attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(
        R.layout.s_global_reach_dynamic_widget_event_ticket_check_layout_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding bind(
      @NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the view that failed. The lookups run
    // in this fixed order and stop at the first miss. For example, if both card_fore_bg and
    // top_button are absent, only card_fore_bg is reported.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the views below the root and yields null when no view has the
      // ID.
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast comes after three lookups. A root that is not an HnCardLayout and also lacks
      // bottom_layout reports the missing view first; otherwise it throws ClassCastException here.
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

      id = R.id.global_reach_message_text_footer;
      TextView globalReachMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageTextFooter == null) {
        break missingId;
      }

      id = R.id.global_reach_operation_button;
      TextView globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = R.id.global_reach_ticket_view_title;
      TextView globalReachTicketViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTicketViewTitle == null) {
        break missingId;
      }

      id = R.id.global_reach_title_icon;
      ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleIcon == null) {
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
      RelativeLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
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

      id = R.id.top_button;
      TextView topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and as globalReachDynamicCard4x2.
      return new SGlobalReachDynamicWidgetEventTicketCheckLayout4x2Binding((HnCardLayout) rootView,
          bottomLayout, cardForeBg, footerLayout, globalReachDynamicCard4x2,
          globalReachMessageText1, globalReachMessageText2, globalReachMessageTextFooter,
          globalReachOperationButton, globalReachTicketViewTitle, globalReachTitleIcon,
          hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea,
          imageAreaLayout, topButton);
    }
    // The message is built from the resource name, for example package:id/top_button, so the
    // thrown NullPointerException names the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
