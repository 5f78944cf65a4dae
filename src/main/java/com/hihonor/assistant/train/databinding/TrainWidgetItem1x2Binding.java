/*
 * Binds the views of a small train item layout, which shows departure station and time, seat and
 * gate text, plus alternate text views and a nested title and cancel area, to typed fields.
 * inflate creates the layout and passes its root to bind, which looks up each child in a fixed
 * order. The first child not found ends the lookups, and its resource name is thrown in a
 * NullPointerException. Two children are wrapped in nested bindings, and the root itself is stored
 * under a second field as well as rootView.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;

public final class TrainWidgetItem1x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A nested binding built over the view found under its id; its own children are reached through
   * it, not through fields here.
   */
  @NonNull
  public final TrainWidgetIncludeTitle1x2Binding llTitle;

  @NonNull
  public final FrameLayout sdkTrainViewSpace2x2;

  @NonNull
  public final ImageView seatNumberMissImg;

  /**
   * Also a nested binding, built the same way from the view found under its own id.
   */
  @NonNull
  public final TrainCancelLayoutBinding trainCancel;

  @NonNull
  public final TextView trainDepartStation;

  @NonNull
  public final TextView trainDepartTime;

  @NonNull
  public final ImageView trainLocomotiveImg;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself here instead of
   * looking up a child.
   */
  @NonNull
  public final RelativeLayout trainWidgetItem1x2;

  @NonNull
  public final HwTextView tvSeat;

  @NonNull
  public final TextView tvTrainOriginalPlan;

  @NonNull
  public final HwTextView tvWicket;

  @NonNull
  public final HwTextView unauthorizedCarriageSeat;

  @NonNull
  public final HwTextView unauthorizedWicket;

  @NonNull
  public final LinearLayout unauthorizedWicketSeat;

  /**
   * Parameter order must match the argument order in bind; the constructor stores each reference
   * unchecked.
   */
  public TrainWidgetItem1x2Binding(@NonNull RelativeLayout rootView,
      @NonNull TrainWidgetIncludeTitle1x2Binding llTitle,
      @NonNull FrameLayout sdkTrainViewSpace2x2, @NonNull ImageView seatNumberMissImg,
      @NonNull TrainCancelLayoutBinding trainCancel, @NonNull TextView trainDepartStation,
      @NonNull TextView trainDepartTime, @NonNull ImageView trainLocomotiveImg,
      @NonNull RelativeLayout trainWidgetItem1x2, @NonNull HwTextView tvSeat,
      @NonNull TextView tvTrainOriginalPlan, @NonNull HwTextView tvWicket,
      @NonNull HwTextView unauthorizedCarriageSeat, @NonNull HwTextView unauthorizedWicket,
      @NonNull LinearLayout unauthorizedWicketSeat) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.sdkTrainViewSpace2x2 = sdkTrainViewSpace2x2;
    this.seatNumberMissImg = seatNumberMissImg;
    this.trainCancel = trainCancel;
    this.trainDepartStation = trainDepartStation;
    this.trainDepartTime = trainDepartTime;
    this.trainLocomotiveImg = trainLocomotiveImg;
    this.trainWidgetItem1x2 = trainWidgetItem1x2;
    this.tvSeat = tvSeat;
    this.tvTrainOriginalPlan = tvTrainOriginalPlan;
    this.tvWicket = tvWicket;
    this.unauthorizedCarriageSeat = unauthorizedCarriageSeat;
    this.unauthorizedWicket = unauthorizedWicket;
    this.unauthorizedWicketSeat = unauthorizedWicketSeat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainWidgetItem1x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build the root's layout parameters from, so
    // the caller must add and size the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainWidgetItem1x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; if attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(2131494016, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainWidgetItem1x2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = 2131297904;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // bind on the nested title runs at once, so a child missing in it throws before
      // sdkTrainViewSpace2x2 and the rest are checked.
      TrainWidgetIncludeTitle1x2Binding binding_llTitle = TrainWidgetIncludeTitle1x2Binding.bind(llTitle);

      id = 2131298539;
      FrameLayout sdkTrainViewSpace2x2 = ViewBindings.findChildViewById(rootView, id);
      if (sdkTrainViewSpace2x2 == null) {
        break missingId;
      }

      id = 2131298564;
      ImageView seatNumberMissImg = ViewBindings.findChildViewById(rootView, id);
      if (seatNumberMissImg == null) {
        break missingId;
      }

      id = 2131298963;
      View trainCancel = ViewBindings.findChildViewById(rootView, id);
      if (trainCancel == null) {
        break missingId;
      }
      // Same for the cancel area: its own missing view aborts this method before
      // trainDepartStation is looked up.
      TrainCancelLayoutBinding binding_trainCancel = TrainCancelLayoutBinding.bind(trainCancel);

      id = 2131298966;
      TextView trainDepartStation = ViewBindings.findChildViewById(rootView, id);
      if (trainDepartStation == null) {
        break missingId;
      }

      id = 2131298967;
      TextView trainDepartTime = ViewBindings.findChildViewById(rootView, id);
      if (trainDepartTime == null) {
        break missingId;
      }

      id = 2131298982;
      ImageView trainLocomotiveImg = ViewBindings.findChildViewById(rootView, id);
      if (trainLocomotiveImg == null) {
        break missingId;
      }

      // No lookup here and id is not reassigned, so a later failure still reports the id that
      // actually failed. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout trainWidgetItem1x2 = (RelativeLayout) rootView;

      id = 2131299196;
      HwTextView tvSeat = ViewBindings.findChildViewById(rootView, id);
      if (tvSeat == null) {
        break missingId;
      }

      id = 2131299240;
      TextView tvTrainOriginalPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainOriginalPlan == null) {
        break missingId;
      }

      id = 2131299268;
      HwTextView tvWicket = ViewBindings.findChildViewById(rootView, id);
      if (tvWicket == null) {
        break missingId;
      }

      id = 2131299287;
      HwTextView unauthorizedCarriageSeat = ViewBindings.findChildViewById(rootView, id);
      if (unauthorizedCarriageSeat == null) {
        break missingId;
      }

      id = 2131299288;
      HwTextView unauthorizedWicket = ViewBindings.findChildViewById(rootView, id);
      if (unauthorizedWicket == null) {
        break missingId;
      }

      id = 2131299289;
      LinearLayout unauthorizedWicketSeat = ViewBindings.findChildViewById(rootView, id);
      if (unauthorizedWicketSeat == null) {
        break missingId;
      }

      // rootView is passed both as the root and again, as the same object, for trainWidgetItem1x2.
      return new TrainWidgetItem1x2Binding((RelativeLayout) rootView, binding_llTitle,
          sdkTrainViewSpace2x2, seatNumberMissImg, binding_trainCancel, trainDepartStation,
          trainDepartTime, trainLocomotiveImg, trainWidgetItem1x2, tvSeat, tvTrainOriginalPlan,
          tvWicket, unauthorizedCarriageSeat, unauthorizedWicket, unauthorizedWicketSeat);
    }
    // id holds the value of the failed lookup: if every view through tvSeat is found but
    // tvTrainOriginalPlan is not, that view's resource name is reported. getResourceName throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
