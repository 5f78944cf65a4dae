/*
 * Wraps an inflated timer message layout made of a LinearLayout root holding three required
 * TextViews. The inflate methods produce the view tree and hand it to bind, which may also be
 * called directly on an existing view. bind treats the root itself as the message container. It
 * then looks up the three texts in the order 1, 2, 3 and throws for the first one not found, so a
 * built instance never holds a null view.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/** Layout binding for s_global_reach_dynamic_timer_message_4x1. */
public final class SGlobalReachDynamicTimerMessage4x1Binding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * This refers to the same LinearLayout as rootView; no separate view is looked up for it.
   */
  @NonNull public final LinearLayout globalReachMessageContainer;

  @NonNull public final TextView globalReachMessageText1;

  @NonNull public final TextView globalReachMessageText2;

  @NonNull public final TextView globalReachMessageText3;

  public SGlobalReachDynamicTimerMessage4x1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout globalReachMessageContainer,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull TextView globalReachMessageText3) {
    this.rootView = rootView;
    this.globalReachMessageContainer = globalReachMessageContainer;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachMessageText3 = globalReachMessageText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicTimerMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicTimerMessage4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. The view is attached
    // below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_timer_message_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicTimerMessage4x1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if all three texts exist.
      LinearLayout globalReachMessageContainer = (LinearLayout) rootView;

      // id is overwritten before each lookup, so after a break it still holds the ID that failed.
      // For example, if text 1 is found but text 2 is not, the message names
      // global_reach_message_text_2.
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

      id = R.id.global_reach_message_text_3;
      TextView globalReachMessageText3 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText3 == null) {
        break missingId;
      }

      return new SGlobalReachDynamicTimerMessage4x1Binding((LinearLayout) rootView,
          globalReachMessageContainer, globalReachMessageText1, globalReachMessageText2,
          globalReachMessageText3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
