/*
 * Binds the transparent-mode background layout, a LinearLayout root holding one required image
 * child. inflate builds the tree, optionally adds it to a parent, and hands it to bind. bind
 * returns a binding only if that child exists, and throws otherwise.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateTransModeBgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as the platform ImageView from com.hihonor.android.widget, not android.widget.ImageView,
   * so the view under this ID must be that class.
   */
  @NonNull
  public final ImageView cardTemplatePlugBackgroundPanelTrans;

  public CardTemplateTransModeBgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardTemplatePlugBackgroundPanelTrans) {
    this.rootView = rootView;
    this.cardTemplatePlugBackgroundPanelTrans = cardTemplatePlugBackgroundPanelTrans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTemplateTransModeBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateTransModeBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_template_trans_mode_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTemplateTransModeBgBinding bind(@NonNull View rootView) {
    // With only one required view, the check sits inline instead of in a labeled block, and the ID
    // used for the lookup names the view in the error.
    int id = R.id.card_template_plug_background_panel_trans;
    ImageView cardTemplatePlugBackgroundPanelTrans = ViewBindings.findChildViewById(rootView, id);
    if (cardTemplatePlugBackgroundPanelTrans == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Casts the root to LinearLayout; any other root type throws a ClassCastException here.
    return new CardTemplateTransModeBgBinding((LinearLayout) rootView,
        cardTemplatePlugBackgroundPanelTrans);
  }
}
