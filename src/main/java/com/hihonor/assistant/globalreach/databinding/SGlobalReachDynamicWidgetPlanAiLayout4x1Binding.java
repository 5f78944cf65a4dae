/*
 * Binds a card layout whose root is an HnCardLayout, resolving its illustration area, left
 * illustration icon, message container, two message texts and image area into final typed fields.
 * Both inflate overloads route into bind, which either builds a fully populated instance or
 * throws, naming the first child it could not find. Here the root cast is the first step inside
 * bind, so a wrong root type is caught before any child search runs. The root appears twice in the
 * result, as rootView and as globalReachDynamicCard4x1.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachDynamicWidgetPlanAiLayout4x1Binding implements ViewBinding {
  /**
   * Same object as globalReachDynamicCard4x1; both come from the single rootView argument in bind.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final HnCardLayout globalReachDynamicCard4x1;

  @NonNull
  public final RelativeLayout globalReachDynamicCard4x1IllustrationLayout;

  @NonNull
  public final ImageView globalReachLeftIllustrationIcon;

  @NonNull
  public final LinearLayout globalReachMessageContainer;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  @NonNull
  public final ImageView imageArea;

  public SGlobalReachDynamicWidgetPlanAiLayout4x1Binding(@NonNull HnCardLayout rootView,
      @NonNull HnCardLayout globalReachDynamicCard4x1,
      @NonNull RelativeLayout globalReachDynamicCard4x1IllustrationLayout,
      @NonNull ImageView globalReachLeftIllustrationIcon,
      @NonNull LinearLayout globalReachMessageContainer,
      @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
      @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    this.globalReachDynamicCard4x1IllustrationLayout = globalReachDynamicCard4x1IllustrationLayout;
    this.globalReachLeftIllustrationIcon = globalReachLeftIllustrationIcon;
    this.globalReachMessageContainer = globalReachMessageContainer;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanAiLayout4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is not in any hierarchy
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanAiLayout4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to supply layout params during inflation; when attachToParent is true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_plan_ai_layout_4x1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachDynamicWidgetPlanAiLayout4x1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Every break out of this block lands on the throw after it, so the return inside is reached
    // only when all six child lookups succeed.
    missingId: {
      // Cast before any lookup, while id is still unassigned; a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;

      id = R.id.global_reach_dynamic_card_4x1_illustration_layout;
      // The generic result is cast to the declared type on assignment, so if this id names a view
      // of another class the step throws ClassCastException instead of breaking out.
      RelativeLayout globalReachDynamicCard4x1IllustrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachDynamicCard4x1IllustrationLayout == null) {
        break missingId;
      }

      // findChildViewById searches the root's children and their subtrees, never the root itself,
      // and with a repeated id returns the first match in child order.
      id = R.id.global_reach_left_illustration_icon;
      ImageView globalReachLeftIllustrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachLeftIllustrationIcon == null) {
        break missingId;
      }

      id = R.id.global_reach_message_container;
      LinearLayout globalReachMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageContainer == null) {
        break missingId;
      }

      id = R.id.global_reach_message_text1;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = R.id.global_reach_message_text2;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      return new SGlobalReachDynamicWidgetPlanAiLayout4x1Binding((HnCardLayout) rootView,
          globalReachDynamicCard4x1, globalReachDynamicCard4x1IllustrationLayout,
          globalReachLeftIllustrationIcon, globalReachMessageContainer, globalReachMessageText1,
          globalReachMessageText2, imageArea);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view that failed, e.g. the image_area entry when only that lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
