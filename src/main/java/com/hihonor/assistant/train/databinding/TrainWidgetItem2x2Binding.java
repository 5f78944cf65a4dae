/*
 * Binds the views of a larger train item layout to typed fields. These include seat and gate text
 * with labels, departure station and times, state and reminder text, a ticket button, several
 * relative containers, and nested bindings for the icon and cancel areas. inflate creates the
 * layout and hands its root to bind, which finds each child by id in a fixed order and throws at
 * the first one missing, naming its resource. When every lookup succeeds, one constructor call
 * stores the references, including the root under two fields.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainWidgetItem2x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView carriageSeat;

  @NonNull
  public final TextView carriageSeatLabel;

  @NonNull
  public final TextView comingArrive;

  @NonNull
  public final TextView guidedBindingDesc;

  @NonNull
  public final TextView originalDepartureTime;

  @NonNull
  public final RelativeLayout rlCarriageSeat;

  @NonNull
  public final RelativeLayout rlTicketGateChange;

  @NonNull
  public final TextView suggestGo;

  @NonNull
  public final TextView ticketGate;

  @NonNull
  public final TextView ticketGateLabel;

  /**
   * Not a view but a binding built over the view found under its id, so the icon layout's children
   * are reached through it.
   */
  @NonNull
  public final TrainWidgetIncludeCardLogoBinding titleIconRl;

  /**
   * A second nested binding, created by calling bind on the view found under its own id.
   */
  @NonNull
  public final TrainCancelLayoutBinding trainCancel;

  @NonNull
  public final TextView trainDepartStation;

  @NonNull
  public final TextView trainDepartTime;

  @NonNull
  public final ImageView trainLocomotiveImg;

  @NonNull
  public final TextView trainNumberDate;

  @NonNull
  public final RelativeLayout trainSeatMissHotClick;

  @NonNull
  public final TextView trainState;

  @NonNull
  public final FrameLayout trainViewSpace2x2;

  @NonNull
  public final Button trainViewTicketBtn2x2;

  /**
   * The same object as rootView; bind assigns the root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout trainWidgetItem2x2;

  @NonNull
  public final TextView travelReminder;

  @NonNull
  public final TextView tvCardTip;

  /**
   * Takes the references in the same order bind passes them and stores them without checks, so
   * building this directly skips the missing-view checks bind makes.
   */
  public TrainWidgetItem2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView carriageSeat, @NonNull TextView carriageSeatLabel,
      @NonNull TextView comingArrive, @NonNull TextView guidedBindingDesc,
      @NonNull TextView originalDepartureTime, @NonNull RelativeLayout rlCarriageSeat,
      @NonNull RelativeLayout rlTicketGateChange, @NonNull TextView suggestGo,
      @NonNull TextView ticketGate, @NonNull TextView ticketGateLabel,
      @NonNull TrainWidgetIncludeCardLogoBinding titleIconRl,
      @NonNull TrainCancelLayoutBinding trainCancel, @NonNull TextView trainDepartStation,
      @NonNull TextView trainDepartTime, @NonNull ImageView trainLocomotiveImg,
      @NonNull TextView trainNumberDate, @NonNull RelativeLayout trainSeatMissHotClick,
      @NonNull TextView trainState, @NonNull FrameLayout trainViewSpace2x2,
      @NonNull Button trainViewTicketBtn2x2, @NonNull RelativeLayout trainWidgetItem2x2,
      @NonNull TextView travelReminder, @NonNull TextView tvCardTip) {
    this.rootView = rootView;
    this.carriageSeat = carriageSeat;
    this.carriageSeatLabel = carriageSeatLabel;
    this.comingArrive = comingArrive;
    this.guidedBindingDesc = guidedBindingDesc;
    this.originalDepartureTime = originalDepartureTime;
    this.rlCarriageSeat = rlCarriageSeat;
    this.rlTicketGateChange = rlTicketGateChange;
    this.suggestGo = suggestGo;
    this.ticketGate = ticketGate;
    this.ticketGateLabel = ticketGateLabel;
    this.titleIconRl = titleIconRl;
    this.trainCancel = trainCancel;
    this.trainDepartStation = trainDepartStation;
    this.trainDepartTime = trainDepartTime;
    this.trainLocomotiveImg = trainLocomotiveImg;
    this.trainNumberDate = trainNumberDate;
    this.trainSeatMissHotClick = trainSeatMissHotClick;
    this.trainState = trainState;
    this.trainViewSpace2x2 = trainViewSpace2x2;
    this.trainViewTicketBtn2x2 = trainViewTicketBtn2x2;
    this.trainWidgetItem2x2 = trainWidgetItem2x2;
    this.travelReminder = travelReminder;
    this.tvCardTip = tvCardTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainWidgetItem2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters have no container to apply
    // to; the caller attaches and sizes the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainWidgetItem2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching happens below, and only if
    // attachToParent is set, which requires a non-null parent.
    View root = inflater.inflate(2131494017, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainWidgetItem2x2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = 2131296620;
      TextView carriageSeat = ViewBindings.findChildViewById(rootView, id);
      if (carriageSeat == null) {
        break missingId;
      }

      id = 2131296621;
      TextView carriageSeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (carriageSeatLabel == null) {
        break missingId;
      }

      id = 2131296724;
      TextView comingArrive = ViewBindings.findChildViewById(rootView, id);
      if (comingArrive == null) {
        break missingId;
      }

      id = 2131297305;
      TextView guidedBindingDesc = ViewBindings.findChildViewById(rootView, id);
      if (guidedBindingDesc == null) {
        break missingId;
      }

      id = 2131298161;
      TextView originalDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (originalDepartureTime == null) {
        break missingId;
      }

      id = 2131298467;
      RelativeLayout rlCarriageSeat = ViewBindings.findChildViewById(rootView, id);
      if (rlCarriageSeat == null) {
        break missingId;
      }

      id = 2131298492;
      RelativeLayout rlTicketGateChange = ViewBindings.findChildViewById(rootView, id);
      if (rlTicketGateChange == null) {
        break missingId;
      }

      id = 2131298718;
      TextView suggestGo = ViewBindings.findChildViewById(rootView, id);
      if (suggestGo == null) {
        break missingId;
      }

      id = 2131298894;
      TextView ticketGate = ViewBindings.findChildViewById(rootView, id);
      if (ticketGate == null) {
        break missingId;
      }

      id = 2131298895;
      TextView ticketGateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticketGateLabel == null) {
        break missingId;
      }

      id = 2131298920;
      View titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }
      // The nested bind runs before trainCancel is looked up, so a child missing inside the icon
      // layout throws from there first.
      TrainWidgetIncludeCardLogoBinding binding_titleIconRl = TrainWidgetIncludeCardLogoBinding.bind(titleIconRl);

      id = 2131298963;
      View trainCancel = ViewBindings.findChildViewById(rootView, id);
      if (trainCancel == null) {
        break missingId;
      }
      // A child missing inside the cancel layout likewise throws before the remaining lookups in
      // this method.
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

      id = 2131298986;
      TextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberDate == null) {
        break missingId;
      }

      id = 2131298988;
      RelativeLayout trainSeatMissHotClick = ViewBindings.findChildViewById(rootView, id);
      if (trainSeatMissHotClick == null) {
        break missingId;
      }

      id = 2131298990;
      TextView trainState = ViewBindings.findChildViewById(rootView, id);
      if (trainState == null) {
        break missingId;
      }

      id = 2131298995;
      FrameLayout trainViewSpace2x2 = ViewBindings.findChildViewById(rootView, id);
      if (trainViewSpace2x2 == null) {
        break missingId;
      }

      id = 2131298997;
      Button trainViewTicketBtn2x2 = ViewBindings.findChildViewById(rootView, id);
      if (trainViewTicketBtn2x2 == null) {
        break missingId;
      }

      // No lookup and no change to id here; if travelReminder is then missing, id holds
      // travelReminder's own value. The cast throws ClassCastException for a root that is not a
      // RelativeLayout.
      RelativeLayout trainWidgetItem2x2 = (RelativeLayout) rootView;

      id = 2131299031;
      TextView travelReminder = ViewBindings.findChildViewById(rootView, id);
      if (travelReminder == null) {
        break missingId;
      }

      id = 2131299097;
      TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTip == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; swapping two same-typed
      // TextViews would still compile and would bind the wrong views.
      return new TrainWidgetItem2x2Binding((RelativeLayout) rootView, carriageSeat,
          carriageSeatLabel, comingArrive, guidedBindingDesc, originalDepartureTime, rlCarriageSeat,
          rlTicketGateChange, suggestGo, ticketGate, ticketGateLabel, binding_titleIconRl,
          binding_trainCancel, trainDepartStation, trainDepartTime, trainLocomotiveImg,
          trainNumberDate, trainSeatMissHotClick, trainState, trainViewSpace2x2,
          trainViewTicketBtn2x2, trainWidgetItem2x2, travelReminder, tvCardTip);
    }
    // id holds the value of the failed lookup: if carriageSeat and carriageSeatLabel are found but
    // comingArrive is not, comingArrive's resource name is in the message. getResourceName throws
    // Resources.NotFoundException for an id with no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
