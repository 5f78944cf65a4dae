/*
 * Binds the views of the 2x2 horizontal image-text card layout into one object that holds typed,
 * final references. Callers can inflate the layout through either inflate overload, which passes
 * the new root to bind. Callers can also pass an already inflated root straight to bind. bind
 * looks up each required child by id and stops at the first one it cannot find, so any binding it
 * returns holds only non-null views. The root must be a RelativeLayout, because bind casts it for
 * both rootView and rlMain.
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

public final class CardTemplateImgTextHorizenLayout2x2Binding implements ViewBinding {
  /**
   * This is the same object as rlMain, and getRoot returns it as the view to attach or show.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final Button operationButton;

  /**
   * This view is not looked up by id. bind stores the root view itself here, so it is the same
   * instance as rootView.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView titleTitle;

  /**
   * Stores the references exactly as given. Only bind checks that they were all found under one
   * root, so direct callers must ensure that themselves.
   */
  public CardTemplateImgTextHorizenLayout2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg,
      @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull ImageView imageArea, @NonNull TextView messageText1, @NonNull TextView messageText2,
      @NonNull Button operationButton, @NonNull RelativeLayout rlMain,
      @NonNull ImageView titleIcon, @NonNull TextView titleTitle) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea = imageArea;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.operationButton = operationButton;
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
  public static CardTemplateImgTextHorizenLayout2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateImgTextHorizenLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit it. Passing false delays
    // attaching, so bind runs the same way whether or not the root is added.
    View root = inflater.inflate(R.layout.card_template_img_text_horizen_layout_2x2, parent, false);
    if (attachToParent) {
      // parent is used only on this path, when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTemplateImgTextHorizenLayout2x2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report the missing view.
    int id;
    // A break leaves this block with id still holding the lookup that failed. The return inside is
    // reached only when all ten lookups succeed.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches the root's descendants and never matches the root itself.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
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

      // The root is cast rather than searched for, because the child search skips it. A root that
      // is not a RelativeLayout fails here with a ClassCastException.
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

      // The root is passed twice, once as rootView and once as rlMain, so both fields refer to the
      // same view.
      return new CardTemplateImgTextHorizenLayout2x2Binding((RelativeLayout) rootView, bottomLayout,
          cardForeBg, hncardLayoutAreaMessage, hncardLayoutTitleLayout, imageArea, messageText1,
          messageText2, operationButton, rlMain, titleIcon, titleTitle);
    }
    // Lookups run in the order written, so the first missing view is the one reported. For
    // example, if both card_fore_bg and title_title are absent, the message names card_fore_bg, in
    // the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
