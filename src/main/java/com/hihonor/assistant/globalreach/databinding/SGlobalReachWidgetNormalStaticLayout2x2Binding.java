/*
 * Wraps the views of the two-by-two normal static widget layout: a foreground image, an icon, a
 * title, two message lines, an operation button and the layouts that group them. inflate builds
 * the tree from the layout resource, optionally attaches it to a parent, and hands the root to
 * bind. bind finds nine required children by ID in a fixed order and returns one holder. The root
 * RelativeLayout is stored both as rootView and as globalReachStaticCard2x2. Unlike the node
 * layouts, this layout has no nested binding; every field holds a plain view.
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

/**
 * The type S global reach widget normal static layout 2x 2 binding
 *
 */
public final class SGlobalReachWidgetNormalStaticLayout2x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final RelativeLayout globalReachBottomLayout;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final Button globalReachOperationButton2x2;

  @NonNull
  public final ImageView globalReachStatic2x2Icon;

  /**
   * Same object as rootView when the instance is built by bind.
   */
  @NonNull
  public final RelativeLayout globalReachStaticCard2x2;

  @NonNull
  public final TextView globalReachTitleTitle;

  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  /**
   * Stores the references only; all null checks are done in bind.
   */
  public SGlobalReachWidgetNormalStaticLayout2x2Binding(@NonNull RelativeLayout rootView,
                                                         @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayout,
                                                         @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
                                                         @NonNull Button globalReachOperationButton2x2, @NonNull ImageView globalReachStatic2x2Icon,
                                                         @NonNull RelativeLayout globalReachStaticCard2x2, @NonNull TextView globalReachTitleTitle,
                                                         @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull LinearLayout hncardLayoutTitleLayout) {
    this.rootView = rootView;
    this.cardForeBg = cardForeBg;
    this.globalReachBottomLayout = globalReachBottomLayout;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachOperationButton2x2 = globalReachOperationButton2x2;
    this.globalReachStatic2x2Icon = globalReachStatic2x2Icon;
    this.globalReachStaticCard2x2 = globalReachStaticCard2x2;
    this.globalReachTitleTitle = globalReachTitleTitle;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root RelativeLayout that bind received.
    return rootView;
  }

  /**
   * The inflate
   *
   * @param inflater The inflater
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root comes back detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflate
   *
   * @param inflater The inflater
   * @param parent The parent
   * @param attachToParent The attachToParent
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point parent is used only for layout params; since addView follows when
    // attachToParent is true, parent must then be non-null.
    View root = inflater.inflate(R.layout.s_global_reach_widget_normal_static_layout_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so a missing child throws even though the root is already in
    // parent.
    return bind(root);
  }

  /**
   * The bind
   *
   * @param rootView The rootView
   * @return the result
   */
  @NonNull
  public static SGlobalReachWidgetNormalStaticLayout2x2Binding bind(@NonNull View rootView) {
    // Remembers the ID of the lookup in progress, so the exception can name the first missing
    // view.
    int id;
    // Each failed lookup breaks to the throw below, so the return inside is reached only when all
    // nine children exist.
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

      id = R.id.global_reach_operation_button_2x2;
      Button globalReachOperationButton2x2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton2x2 == null) {
        break missingId;
      }

      id = R.id.global_reach_static_2x2_icon;
      ImageView globalReachStatic2x2Icon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachStatic2x2Icon == null) {
        break missingId;
      }

      // This cast comes after six successful lookups, so a missing earlier child is reported as
      // missing, while a root that is not a RelativeLayout raises ClassCastException here.
      RelativeLayout globalReachStaticCard2x2 = (RelativeLayout) rootView;

      id = R.id.global_reach_title_title;
      TextView globalReachTitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (globalReachTitleTitle == null) {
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

      // rootView is cast again for the first argument, so it is the same object as
      // globalReachStaticCard2x2.
      return new SGlobalReachWidgetNormalStaticLayout2x2Binding((RelativeLayout) rootView,
          cardForeBg, globalReachBottomLayout, globalReachMessageText1, globalReachMessageText2,
          globalReachOperationButton2x2, globalReachStatic2x2Icon, globalReachStaticCard2x2,
          globalReachTitleTitle, hncardLayoutAreaMessage, hncardLayoutTitleLayout);
    }
    // Example: if hncard_layout_title_layout is absent, id holds R.id.hncard_layout_title_layout,
    // and getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The only way bind ends without a holder is this NullPointerException; it never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
