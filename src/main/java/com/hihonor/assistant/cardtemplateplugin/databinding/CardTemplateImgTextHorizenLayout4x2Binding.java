/*
 * Binds the views of the 4x2 horizontal image-text card layout into one object with public final
 * fields. The two inflate overloads inflate that layout and hand the root to bind, and bind can
 * also be called on a root that is already inflated. bind makes thirteen id lookups in a fixed
 * order and throws at the first one that fails, so a returned binding never holds a null view. The
 * root itself fills both rootView and tempImgTextHorizenLayout4x2Layout, so it must be a
 * RelativeLayout.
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

public final class CardTemplateImgTextHorizenLayout4x2Binding implements ViewBinding {
  /**
   * This is the same instance as tempImgTextHorizenLayout4x2Layout, and getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnConfirm;

  @NonNull
  public final ImageView festival4x2Bg;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  /**
   * This is a descendant found by id, not the root. Its id is distinct from the root view held in
   * rootView.
   */
  @NonNull
  public final RelativeLayout hncardLayoutTemplateRoot;

  @NonNull
  public final ImageView imageArea;

  @NonNull
  public final LinearLayout imageAreaLayout;

  @NonNull
  public final TextView messageText1;

  @NonNull
  public final TextView messageText2;

  @NonNull
  public final TextView messageText3;

  @NonNull
  public final TextView messageText4;

  @NonNull
  public final Button operationButton;

  /**
   * bind fills this with the root view rather than a looked-up child, so it always equals
   * rootView.
   */
  @NonNull
  public final RelativeLayout tempImgTextHorizenLayout4x2Layout;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView viewTitle;

  /**
   * Keeps the given references without any checks. Going through bind is what ensures they all
   * came from the same inflated tree.
   */
  public CardTemplateImgTextHorizenLayout4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnConfirm, @NonNull ImageView festival4x2Bg,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull ImageView imageArea,
      @NonNull LinearLayout imageAreaLayout, @NonNull TextView messageText1,
      @NonNull TextView messageText2, @NonNull TextView messageText3,
      @NonNull TextView messageText4, @NonNull Button operationButton,
      @NonNull RelativeLayout tempImgTextHorizenLayout4x2Layout, @NonNull ImageView titleIcon,
      @NonNull TextView viewTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.festival4x2Bg = festival4x2Bg;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.imageArea = imageArea;
    this.imageAreaLayout = imageAreaLayout;
    this.messageText1 = messageText1;
    this.messageText2 = messageText2;
    this.messageText3 = messageText3;
    this.messageText4 = messageText4;
    this.operationButton = operationButton;
    this.tempImgTextHorizenLayout4x2Layout = tempImgTextHorizenLayout4x2Layout;
    this.titleIcon = titleIcon;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemplateImgTextHorizenLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the layout's root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateImgTextHorizenLayout4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to create matching layout params. Attaching is done
    // separately below, so the view is added after it is fully inflated.
    View root = inflater.inflate(R.layout.card_template_img_text_horizen_layout_4x2, parent, false);
    if (attachToParent) {
      // This is the only place parent is used, and it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTemplateImgTextHorizenLayout4x2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report the missing view.
    int id;
    // Each failed check breaks out of this labelled block, so the code after it runs only on
    // failure. The constructor call inside runs only after every lookup has returned a view.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches below rootView and skips rootView itself, so the root's own id
      // can never be found this way.
      LinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.festival_4x2_bg;
      ImageView festival4x2Bg = ViewBindings.findChildViewById(rootView, id);
      if (festival4x2Bg == null) {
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

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      id = R.id.image_area_layout;
      LinearLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageAreaLayout == null) {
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

      id = R.id.message_text_3;
      TextView messageText3 = ViewBindings.findChildViewById(rootView, id);
      if (messageText3 == null) {
        break missingId;
      }

      id = R.id.message_text_4;
      TextView messageText4 = ViewBindings.findChildViewById(rootView, id);
      if (messageText4 == null) {
        break missingId;
      }

      id = R.id.operation_button;
      Button operationButton = ViewBindings.findChildViewById(rootView, id);
      if (operationButton == null) {
        break missingId;
      }

      // The root is cast here rather than searched for. If the inflated root is some other
      // ViewGroup, a ClassCastException is thrown instead of the missing-view error.
      RelativeLayout tempImgTextHorizenLayout4x2Layout = (RelativeLayout) rootView;

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.view_title;
      TextView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // rootView is passed again as the first argument, so two fields share one view.
      return new CardTemplateImgTextHorizenLayout4x2Binding((RelativeLayout) rootView, btnConfirm,
          festival4x2Bg, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, imageArea,
          imageAreaLayout, messageText1, messageText2, messageText3, messageText4, operationButton,
          tempImgTextHorizenLayout4x2Layout, titleIcon, viewTitle);
    }
    // id still holds the first lookup that came back null. For example, if message_text_3 and
    // view_title are both missing, the message reports message_text_3, using the
    // package:type/entry name that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
