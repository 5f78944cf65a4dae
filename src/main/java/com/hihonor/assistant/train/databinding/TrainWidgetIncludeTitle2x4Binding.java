/*
 * Binds the children of one inflated title layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate methods end in bind, and a caller that already holds an
 * inflated root can pass it straight to bind. bind looks up each required child by id in a fixed
 * order and stops at the first one it cannot find, throwing with that resource's name. Otherwise
 * each field is set from a view it has checked.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainWidgetIncludeTitle2x4Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView comingArrive;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final FrameLayout titleIconFl;

  /**
   * Holds a binding built over the view found under its id rather than the raw view, so that
   * layout's children are reached through it.
   */
  @NonNull
  public final TrainWidgetIncludeCardLogoBinding titleIconRl;

  @NonNull
  public final TextView trainNumberDate;

  @NonNull
  public final TextView tvCardTip;

  /**
   * Stores the references as given with no checks; bind is the path that confirms each one was
   * found first.
   */
  public TrainWidgetIncludeTitle2x4Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView comingArrive, @NonNull LinearLayout llTitleContainer,
      @NonNull FrameLayout titleIconFl, @NonNull TrainWidgetIncludeCardLogoBinding titleIconRl,
      @NonNull TextView trainNumberDate, @NonNull TextView tvCardTip) {
    this.rootView = rootView;
    this.comingArrive = comingArrive;
    this.llTitleContainer = llTitleContainer;
    this.titleIconFl = titleIconFl;
    this.titleIconRl = titleIconRl;
    this.trainNumberDate = trainNumberDate;
    this.tvCardTip = tvCardTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainWidgetIncludeTitle2x4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainWidgetIncludeTitle2x4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root, not parent;
    // attaching happens below, so bind gets that root either way.
    View root = inflater.inflate(2131494014, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainWidgetIncludeTitle2x4Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = 2131296724;
      TextView comingArrive = ViewBindings.findChildViewById(rootView, id);
      if (comingArrive == null) {
        break missingId;
      }

      id = 2131297905;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = 2131298918;
      FrameLayout titleIconFl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconFl == null) {
        break missingId;
      }

      id = 2131298920;
      View titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }
      // The nested bind runs here, so a view missing inside that layout fails before any later
      // lookup in this method runs.
      TrainWidgetIncludeCardLogoBinding binding_titleIconRl = TrainWidgetIncludeCardLogoBinding.bind(titleIconRl);

      id = 2131298986;
      TextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberDate == null) {
        break missingId;
      }

      id = 2131299097;
      TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new TrainWidgetIncludeTitle2x4Binding((RelativeLayout) rootView, comingArrive,
          llTitleContainer, titleIconFl, binding_titleIconRl, trainNumberDate, tvCardTip);
    }
    // id still holds the last value assigned, so the message names the first view missing in
    // lookup order: if comingArrive is found but llTitleContainer is not, the second id's name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
