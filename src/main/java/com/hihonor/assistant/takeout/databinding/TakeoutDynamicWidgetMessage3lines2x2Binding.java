/*
 * Binds a LinearLayout message area holding three text views. inflate creates the tree from a
 * layout resource and calls bind. bind uses the root itself as the message area, then looks up the
 * three text views in order. It returns a holder only if all three are found and otherwise throws
 * naming the first missing id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TakeoutDynamicWidgetMessage3lines2x2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both fields;
   * changes made through either affect the one view.
   */
  @NonNull
  public final LinearLayout hncardLayoutAreaMessage;

  @NonNull
  public final TextView hncardViewMessageText1;

  @NonNull
  public final TextView hncardViewMessageText2;

  @NonNull
  public final TextView hncardViewMessageText3;

  public TakeoutDynamicWidgetMessage3lines2x2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull TextView hncardViewMessageText1,
      @NonNull TextView hncardViewMessageText2, @NonNull TextView hncardViewMessageText3) {
    this.rootView = rootView;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardViewMessageText1 = hncardViewMessageText1;
    this.hncardViewMessageText2 = hncardViewMessageText2;
    this.hncardViewMessageText3 = hncardViewMessageText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeoutDynamicWidgetMessage3lines2x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root carries no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakeoutDynamicWidgetMessage3lines2x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so attachToParent true with a null parent
    // throws NullPointerException there.
    View root = inflater.inflate(2131493920, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeoutDynamicWidgetMessage3lines2x2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The root is reused as the message area rather than looked up, so it needs no id and no
      // null check; a non-LinearLayout root throws ClassCastException here before any text lookup.
      LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

      // Texts are found in order 1, 2, 3; if several are missing, only the first one's id reaches
      // the message.
      id = 2131297385;
      TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText1 == null) {
        break missingId;
      }

      id = 2131297386;
      TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText2 == null) {
        break missingId;
      }

      id = 2131297387;
      TextView hncardViewMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (hncardViewMessageText3 == null) {
        break missingId;
      }

      // Both this cast and the one above yield the same root object, which is passed twice.
      return new TakeoutDynamicWidgetMessage3lines2x2Binding((LinearLayout) rootView,
          hncardLayoutAreaMessage, hncardViewMessageText1, hncardViewMessageText2,
          hncardViewMessageText3);
    }
    // id holds whichever text view lookup broke out of the block, and getResourceName turns it
    // into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
