/*
 * Binds the train_12306_widget_btn_layout layout. inflate builds it and bind finds its two
 * HwTextView children by ID, then either returns a binding with both plus the LinearLayout root or
 * throws with the name of the first one missing.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.R;

public final class Train12306WidgetBtnLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind casts the found view to this HwTextView type, so a child of another class under
   * ticket_first_btn throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final HwTextView ticketFirstBtn;

  @NonNull
  public final HwTextView ticketSecondBtn;

  public Train12306WidgetBtnLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView ticketFirstBtn, @NonNull HwTextView ticketSecondBtn) {
    this.rootView = rootView;
    this.ticketFirstBtn = ticketFirstBtn;
    this.ticketSecondBtn = ticketSecondBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated LinearLayout rather than parent;
    // attaching happens in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.train_12306_widget_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetBtnLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // ticket_first_btn is checked first, so if both buttons are absent the message names only that
    // ID.
    missingId: {
      id = R.id.ticket_first_btn;
      HwTextView ticketFirstBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketFirstBtn == null) {
        break missingId;
      }

      id = R.id.ticket_second_btn;
      HwTextView ticketSecondBtn = ViewBindings.findChildViewById(rootView, id);
      if (ticketSecondBtn == null) {
        break missingId;
      }

      return new Train12306WidgetBtnLayoutBinding((LinearLayout) rootView, ticketFirstBtn,
          ticketSecondBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
