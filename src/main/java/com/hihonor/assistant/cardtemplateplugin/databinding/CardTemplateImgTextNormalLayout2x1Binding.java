/*
 * Binds the views of the 2x1 normal image-text card layout: three image views, two HwTextView
 * labels and the root RelativeLayout. inflate creates the layout and passes it to bind, and bind
 * can also be used on a root that was inflated elsewhere. bind looks up the five children one by
 * one and throws at the first missing id, so every returned field is non-null.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextNormalLayout2x1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView festival2x1Bg;

  @NonNull
  public final ImageView logoIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * bind sets this to the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final HwTextView textFestivalsMainTitle;

  @NonNull
  public final HwTextView textFestivalsSubtitle;

  /**
   * Copies the given references into fields with no checks. bind is the path that verifies each
   * view exists.
   */
  public CardTemplateImgTextNormalLayout2x1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView festival2x1Bg, @NonNull ImageView logoIcon, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout rlMain, @NonNull HwTextView textFestivalsMainTitle,
      @NonNull HwTextView textFestivalsSubtitle) {
    this.rootView = rootView;
    this.festival2x1Bg = festival2x1Bg;
    this.logoIcon = logoIcon;
    this.rightIcon = rightIcon;
    this.rlMain = rlMain;
    this.textFestivalsMainTitle = textFestivalsMainTitle;
    this.textFestivalsSubtitle = textFestivalsSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to that container, while false leaves the
    // decision to attach to the check below.
    View root = inflater.inflate(R.layout.card_template_img_text_normal_layout_2x1, parent, false);
    if (attachToParent) {
      // parent is used only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTemplateImgTextNormalLayout2x1Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failed lookup can report the missing view.
    int id;
    // If any lookup breaks out, control skips the return inside and reaches the throw below, with
    // id naming the failed lookup.
    missingId: {
      id = R.id.festival_2x1_bg;
      // findChildViewById looks only at descendants of rootView and skips rootView itself.
      ImageView festival2x1Bg = ViewBindings.findChildViewById(rootView, id);
      if (festival2x1Bg == null) {
        break missingId;
      }

      id = R.id.logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // This is a cast, not a lookup, because the child search cannot return the root. A root that
      // is not a RelativeLayout throws a ClassCastException here.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.text_festivals_main_title;
      HwTextView textFestivalsMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFestivalsMainTitle == null) {
        break missingId;
      }

      id = R.id.text_festivals_subtitle;
      HwTextView textFestivalsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textFestivalsSubtitle == null) {
        break missingId;
      }

      return new CardTemplateImgTextNormalLayout2x1Binding((RelativeLayout) rootView, festival2x1Bg,
          logoIcon, rightIcon, rlMain, textFestivalsMainTitle, textFestivalsSubtitle);
    }
    // The first failed lookup in order is reported. For example, if logo_icon and
    // text_festivals_subtitle are both missing, the message names logo_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
