/*
 * Binds the views of the 2x2 normal image-text card layout into a single object of final
 * references. The inflate overloads inflate that layout and hand its root to bind, and bind also
 * accepts a root that is already inflated. bind resolves thirteen children by id in a fixed order
 * and throws at the first miss, so every field of a returned binding is non-null. The layout mixes
 * two ImageView classes: the three image_area_2x2 views use the platform android.widget.ImageView,
 * while cardForeBg and titleIcon use the imported one.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextNormalLayout2x2Binding implements ViewBinding {
  /**
   * This is the same instance as rlMain, and getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  /**
   * This field is declared as the platform ImageView, not the imported class. If the layout
   * declares a different class for this id, the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView imageArea2x211;

  @NonNull
  public final android.widget.ImageView imageArea2x2169;

  @NonNull
  public final android.widget.ImageView imageArea2x243;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final Button operationButton;

  @NonNull
  public final RelativeLayout operationButtonLayout;

  /**
   * This is filled with the root view, not a looked-up child, so it always equals rootView.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleTitle;

  /**
   * Takes the references as given and checks nothing. bind is what ensures they come from one
   * inflated tree.
   */
  public CardTemplateImgTextNormalLayout2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg,
      @NonNull LinearLayout hncardLayoutAreaMessage,
      @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull android.widget.ImageView imageArea2x211,
      @NonNull android.widget.ImageView imageArea2x2169,
      @NonNull android.widget.ImageView imageArea2x243, @NonNull TextView messageText1,
      @NonNull TextView messageText2, @NonNull Button operationButton,
      @NonNull RelativeLayout operationButtonLayout, @NonNull RelativeLayout rlMain,
      @NonNull ImageView titleIcon, @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea2x211 = imageArea2x211;
    this.imageArea2x2169 = imageArea2x2169;
    this.imageArea2x243 = imageArea2x243;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.operationButton = operationButton;
    this.operationButtonLayout = operationButtonLayout;
    this.rlMain = rlMain;
    this.titleIcon = titleIcon;
    this.titleTitle = titleTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build matching layout params. Attaching happens afterwards, when
    // it is requested.
    View root = inflater.inflate(R.layout.card_template_img_text_normal_layout_2x2, parent, false);
    if (attachToParent) {
      // parent is used only on this branch, so it matters only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report the missing view.
    int id;
    // A break skips the return inside this block and goes to the throw, with id left at the lookup
    // that failed.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_fore_bg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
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

      id = R.id.image_area_2x2_1_1;
      // findChildViewById is generic, so the cast to the declared type happens on this assignment.
      // A view of an unrelated class under this id throws a ClassCastException rather than
      // returning null.
      android.widget.ImageView imageArea2x211 = ViewBindings.findChildViewById(rootView, id);
      if (imageArea2x211 == null) {
        break missingId;
      }

      id = R.id.image_area_2x2_16_9;
      android.widget.ImageView imageArea2x2169 = ViewBindings.findChildViewById(rootView, id);
      if (imageArea2x2169 == null) {
        break missingId;
      }

      id = R.id.image_area_2x2_4_3;
      android.widget.ImageView imageArea2x243 = ViewBindings.findChildViewById(rootView, id);
      if (imageArea2x243 == null) {
        break missingId;
      }

      id = R.id.message_text_1;
      TextView messageText1 = ViewBindings.findChildViewById(rootView, id);
      if (messageText1 == null) {
        break missingId;
      }

      id = R.id.message_text_2;
      TextView messageText2 = ViewBindings.findChildViewById(rootView, id);
      if (messageText2 == null) {
        break missingId;
      }

      id = R.id.operation_button;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      id = R.id.operation_button_layout;
      RelativeLayout operationButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationButtonLayout == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because the child search skips the root. A root
      // that is not a RelativeLayout fails here.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.title_title;
      TextView titleTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleTitle == null) {
        break missingId;
      }

      // rootView is passed as both the first argument and rlMain, so those two fields share one
      // view.
      return new CardTemplateImgTextNormalLayout2x2Binding((RelativeLayout) rootView, bottomLayout,
          cardForeBg, hncardLayoutAreaMessage, hncardLayoutTitleLayout, imageArea2x211,
          imageArea2x2169, imageArea2x243, messageText1, messageText2, operationButton,
          operationButtonLayout, rlMain, titleIcon, titleTitle);
    }
    // Lookups run in the order written, and the first failure is the one named. For example, if
    // image_area_2x2_16_9 and title_icon are both missing, the message reports image_area_2x2_16_9
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
