/*
 * Binds the 4x2 event-ticket card layout and keeps final references to its title, message lines,
 * footer, buttons and image area. Both inflate overloads create the hierarchy detached, optionally
 * add it to a parent, and pass it to bind. bind resolves each child id in turn and fails fast on
 * the first one that is absent. The root RelativeLayout is stored twice, as rootView and
 * globalReachStaticCard4x2, while hncardLayoutTemplateRoot is a separate descendant found by id. A
 * returned binding therefore always carries seventeen views, none of them null.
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

public final class SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding implements ViewBinding {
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
  public final TextView globalReachMessageTextFooter;

  @NonNull
  public final TextView globalReachOperationButton;

  /**
   * bind assigns the root view itself here, so this field and rootView are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout globalReachStaticCard4x2;

  @NonNull
  public final TextView globalReachTicketViewTitle;

  @NonNull
  public final ImageView globalReachTitleIcon;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  /**
   * Unlike the field of the same name in the progress-bar binding, this is a child view located by
   * id, not the root.
   */
  @NonNull
  public final RelativeLayout hncardLayoutTemplateRoot;

  @NonNull
  public final RelativeLayout hncardLayoutTitleLayout;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final RelativeLayout imageAreaLayout;

  @NonNull
  public final TextView topButton;

  /**
   * Performs plain assignment with no checks. The non-null guarantee comes from bind, which calls
   * this only after every lookup has succeeded.
   */
  public SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding(
      @NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayout,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull TextView globalReachMessageTextFooter, @NonNull TextView globalReachOperationButton,
      @NonNull RelativeLayout globalReachStaticCard4x2,
      @NonNull TextView globalReachTicketViewTitle, @NonNull ImageView globalReachTitleIcon,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutTemplateRoot,
      @NonNull RelativeLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea,
      @NonNull RelativeLayout imageAreaLayout, @NonNull TextView topButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.footerLayout = footerLayout;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachMessageTextFooter = globalReachMessageTextFooter;
    this.globalReachOperationButton = globalReachOperationButton;
    this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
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
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers get the root without
    // casting.
    return rootView;
  }

  @NonNull
  public static SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the card root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because attachToRoot is false. When parent is
    // given, it is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.s_global_reach_static_widget_event_ticket_check_layout_4x2, parent, false);
    // This step needs a non-null parent. Passing true with null throws NullPointerException here,
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child surfaces here as an exception from bind, not as a null field.
    return bind(root);
  }

  @NonNull
  public static SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding bind(
      @NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookups run in a fixed order and each one updates id first. The first view found
    // missing, for example card_fore_bg ahead of footer_layout, is the one named in the thrown
    // message.
    missingId: {
      id = R.id.bottom_layout;
      // Searches the views under rootView. A null result means the inflated layout lacks this id;
      // a view of a different class throws ClassCastException on the implicit cast.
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

      // The root is taken by cast rather than by id lookup, after seven lookups have passed. A
      // root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout globalReachStaticCard4x2 = (RelativeLayout) rootView;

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
      // This is a required lookup like the others. Its absence aborts the bind even though the
      // root was already accepted above.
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

      // Runs only after all lookups succeed. The cast root fills both the rootView and
      // globalReachStaticCard4x2 arguments.
      return new SGlobalReachStaticWidgetEventTicketCheckLayout4x2Binding((RelativeLayout) rootView,
          bottomLayout, cardForeBg, footerLayout, globalReachMessageText1, globalReachMessageText2,
          globalReachMessageTextFooter, globalReachOperationButton, globalReachStaticCard4x2,
          globalReachTicketViewTitle, globalReachTitleIcon, hncardLayoutAreaMessage,
          hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, imageAreaLayout, topButton);
    }
    // Reached only by a break. id still holds the failed lookup's id, and it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails the whole bind, so no binding with a missing view is ever constructed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
