/*
 * Gives typed access to the views of the train_12306_message_3lines_4x1 layout, whose root is a
 * LinearLayout. An inflate call builds the layout and hands the root to bind, which finds eight
 * required children by ID and aliases the root as one more field. bind returns a binding only when
 * every lookup succeeds; otherwise it throws with the first missing ID's name. Each field is final
 * and set once in the constructor.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.R;

public final class Train12306Message3lines4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout hncard12306SplitLine;

  @NonNull
  public final HwTextView hncard12306ViewMsgText1;

  @NonNull
  public final HwTextView hncard12306ViewText20;

  @NonNull
  public final HwTextView hncard12306ViewText21;

  @NonNull
  public final HwTextView hncard12306ViewText22;

  @NonNull
  public final HwTextView hncard12306ViewText23;

  /**
   * Refers to the same LinearLayout as rootView; bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final HwTextView hncardViewMessageText3;

  @NonNull
  public final LinearLayout ticket12306CarLayout;

  public Train12306Message3lines4x1Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout hncard12306SplitLine, @NonNull HwTextView hncard12306ViewMsgText1,
      @NonNull HwTextView hncard12306ViewText20, @NonNull HwTextView hncard12306ViewText21,
      @NonNull HwTextView hncard12306ViewText22, @NonNull HwTextView hncard12306ViewText23,
      @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull HwTextView hncardViewMessageText3,
      @NonNull LinearLayout ticket12306CarLayout) {
    this.rootView = rootView;
    this.hncard12306SplitLine = hncard12306SplitLine;
    this.hncard12306ViewMsgText1 = hncard12306ViewMsgText1;
    this.hncard12306ViewText20 = hncard12306ViewText20;
    this.hncard12306ViewText21 = hncard12306ViewText21;
    this.hncard12306ViewText22 = hncard12306ViewText22;
    this.hncard12306ViewText23 = hncard12306ViewText23;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardViewMessageText3 = hncardViewMessageText3;
    this.ticket12306CarLayout = ticket12306CarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306Message3lines4x1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306Message3lines4x1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent so the inflater returns the inflated root, not the
    // parent, for bind. The parent still informs layout params, and attaching happens below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.train_12306_message_3lines_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306Message3lines4x1Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Each lookup writes its ID to id first, so a break reports exactly the missing view; if both
    // hncard12306_view_text2_1 and hncard12306_view_text2_3 were absent, only text2_1 would be
    // named.
    missingId: {
      id = R.id.hncard12306_split_line;
      RelativeLayout hncard12306SplitLine = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306SplitLine == null) {
        break missingId;
      }

      id = R.id.hncard12306_view_msg_text1;
      HwTextView hncard12306ViewMsgText1 = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306ViewMsgText1 == null) {
        break missingId;
      }

      id = R.id.hncard12306_view_text2_0;
      HwTextView hncard12306ViewText20 = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306ViewText20 == null) {
        break missingId;
      }

      id = R.id.hncard12306_view_text2_1;
      HwTextView hncard12306ViewText21 = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306ViewText21 == null) {
        break missingId;
      }

      id = R.id.hncard12306_view_text2_2;
      HwTextView hncard12306ViewText22 = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306ViewText22 == null) {
        break missingId;
      }

      id = R.id.hncard12306_view_text2_3;
      HwTextView hncard12306ViewText23 = ViewBindings.findChildViewById(rootView, id);
      if (hncard12306ViewText23 == null) {
        break missingId;
      }

      // Aliases the root instead of searching for it, since findChildViewById looks only below the
      // root; a root that is not a LinearLayout throws ClassCastException here, before the last
      // two lookups run.
      LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

      id = R.id.hncard_view_message_text3;
      HwTextView hncardViewMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText3 == null) {
        break missingId;
      }

      id = R.id.ticket12306_car_layout;
      LinearLayout ticket12306CarLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306CarLayout == null) {
        break missingId;
      }

      return new Train12306Message3lines4x1Binding((LinearLayout) rootView, hncard12306SplitLine,
          hncard12306ViewMsgText1, hncard12306ViewText20, hncard12306ViewText21,
          hncard12306ViewText22, hncard12306ViewText23, hncardLayoutAreaMessage,
          hncardViewMessageText3, ticket12306CarLayout);
    }
    // Turns the stored ID into its resource name, of the form package:id/entry, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
