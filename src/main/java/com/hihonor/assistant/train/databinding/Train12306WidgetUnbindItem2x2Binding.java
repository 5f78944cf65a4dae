/*
 * Binds the unbind 2x2 ticket item layout, a RelativeLayout root with nested layouts, labels,
 * icons and an included logo section, into one holder of typed references. inflate builds the view
 * tree and hands its root to bind, which looks up each required child under the root in a fixed
 * order. The first lookup that returns null stops the sequence and the method throws, naming that
 * ID, so a holder is returned only when every child is present. The included section is wrapped by
 * its own binding class, and the root is stored twice, as rootView and as trainWidget12306Item2x2.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.R;

public final class Train12306WidgetUnbindItem2x2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout centerLayout;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final RelativeLayout rlGate;

  @NonNull
  public final RelativeLayout rlSeat;

  @NonNull
  public final HwTextView ticket12306ActionLabel;

  @NonNull
  public final HwTextView ticket12306DataSource;

  @NonNull
  public final HwTextView ticket12306FromStationLabel;

  @NonNull
  public final HwTextView ticket12306GateLabel;

  @NonNull
  public final HwTextView ticket12306GateNumLabel;

  @NonNull
  public final LinearLayout ticket12306InfoLayout;

  @NonNull
  public final HwTextView ticket12306NumLabel;

  @NonNull
  public final HwTextView ticket12306SeatLabel;

  @NonNull
  public final HwTextView ticket12306StartTimeLabel;

  @NonNull
  public final HwTextView ticket12306UnbindTip;

  @NonNull
  public final HwTextView ticketFirstBtn2x2;

  @NonNull
  public final ImageView titleIconIv;

  /**
   * Holds a nested binding for the included logo section rather than a raw view; that section's
   * own views are reached through this object.
   */
  @NonNull
  public final Train12306UnbindIncludeCardLogoBinding titleIconRl;

  @NonNull
  public final com.hihonor.android.widget.ImageView train12306CenterIcon;

  @NonNull
  public final HwTextView trainNumberDate;

  /**
   * Refers to the root view itself, the same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout trainWidget12306Item2x2;

  @NonNull
  public final HwTextView tvTrainErrorStatus;

  /**
   * Each argument is stored as passed, with no checks of its own; bind calls this only after every
   * lookup has succeeded.
   */
  public Train12306WidgetUnbindItem2x2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull RelativeLayout centerLayout,
      @NonNull RelativeLayout logoLayout, @NonNull RelativeLayout rlGate,
      @NonNull RelativeLayout rlSeat, @NonNull HwTextView ticket12306ActionLabel,
      @NonNull HwTextView ticket12306DataSource, @NonNull HwTextView ticket12306FromStationLabel,
      @NonNull HwTextView ticket12306GateLabel, @NonNull HwTextView ticket12306GateNumLabel,
      @NonNull LinearLayout ticket12306InfoLayout, @NonNull HwTextView ticket12306NumLabel,
      @NonNull HwTextView ticket12306SeatLabel, @NonNull HwTextView ticket12306StartTimeLabel,
      @NonNull HwTextView ticket12306UnbindTip, @NonNull HwTextView ticketFirstBtn2x2,
      @NonNull ImageView titleIconIv, @NonNull Train12306UnbindIncludeCardLogoBinding titleIconRl,
      @NonNull com.hihonor.android.widget.ImageView train12306CenterIcon,
      @NonNull HwTextView trainNumberDate,
      @NonNull RelativeLayout trainWidget12306Item2x2, @NonNull HwTextView tvTrainErrorStatus) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.centerLayout = centerLayout;
    this.logoLayout = logoLayout;
    this.rlGate = rlGate;
    this.rlSeat = rlSeat;
    this.ticket12306ActionLabel = ticket12306ActionLabel;
    this.ticket12306DataSource = ticket12306DataSource;
    this.ticket12306FromStationLabel = ticket12306FromStationLabel;
    this.ticket12306GateLabel = ticket12306GateLabel;
    this.ticket12306GateNumLabel = ticket12306GateNumLabel;
    this.ticket12306InfoLayout = ticket12306InfoLayout;
    this.ticket12306NumLabel = ticket12306NumLabel;
    this.ticket12306SeatLabel = ticket12306SeatLabel;
    this.ticket12306StartTimeLabel = ticket12306StartTimeLabel;
    this.ticket12306UnbindTip = ticket12306UnbindTip;
    this.ticketFirstBtn2x2 = ticketFirstBtn2x2;
    this.titleIconIv = titleIconIv;
    this.titleIconRl = titleIconRl;
    this.train12306CenterIcon = train12306CenterIcon;
    this.trainNumberDate = trainNumberDate;
    this.trainWidget12306Item2x2 = trainWidget12306Item2x2;
    this.tvTrainErrorStatus = tvTrainErrorStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetUnbindItem2x2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root with no container-derived layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetUnbindItem2x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so the view is added at most once, by the addView below; a true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.train_12306_widget_unbind_item_2x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetUnbindItem2x2Binding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block to the error below.
    int id;
    // id is reassigned before each lookup so that at any break it holds the ID that was not found.
    // For example, if logo_layout is missing, bottom_layout and center_layout are found first,
    // then the break leaves id as R.id.logo_layout and the error names it; the views already found
    // are discarded.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.center_layout;
      RelativeLayout centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.rl_gate;
      RelativeLayout rlGate = ViewBindings.findChildViewById(rootView, id);
      if (rlGate == null) {
        break missingId;
      }

      id = R.id.rl_seat;
      RelativeLayout rlSeat = ViewBindings.findChildViewById(rootView, id);
      if (rlSeat == null) {
        break missingId;
      }

      id = R.id.ticket_12306_action_label;
      HwTextView ticket12306ActionLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306ActionLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_data_source;
      HwTextView ticket12306DataSource = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306DataSource == null) {
        break missingId;
      }

      id = R.id.ticket_12306_from_station_label;
      HwTextView ticket12306FromStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306FromStationLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_gate_label;
      HwTextView ticket12306GateLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306GateLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_gate_num_label;
      HwTextView ticket12306GateNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306GateNumLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_info_layout;
      LinearLayout ticket12306InfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306InfoLayout == null) {
        break missingId;
      }

      id = R.id.ticket_12306_num_label;
      HwTextView ticket12306NumLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306NumLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_seat_label;
      HwTextView ticket12306SeatLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306SeatLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_start_time_label;
      HwTextView ticket12306StartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306StartTimeLabel == null) {
        break missingId;
      }

      id = R.id.ticket_12306_unbind_tip;
      HwTextView ticket12306UnbindTip = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306UnbindTip == null) {
        break missingId;
      }

      id = R.id.ticket_first_btn_2x2;
      HwTextView ticketFirstBtn2x2 = ViewBindings.findChildViewById(rootView, id);
      if (ticketFirstBtn2x2 == null) {
        break missingId;
      }

      id = R.id.title_icon_iv;
      ImageView titleIconIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIconIv == null) {
        break missingId;
      }

      id = R.id.title_icon_rl;
      // Looked up as a plain View because it is handed to another binding's bind rather than
      // stored directly.
      View titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }
      // The included section is bound before the lookups below, so its result or failure comes
      // ahead of any later missing-view error.
      Train12306UnbindIncludeCardLogoBinding binding_titleIconRl = Train12306UnbindIncludeCardLogoBinding.bind(titleIconRl);

      id = R.id.train_12306_center_icon;
      // findChildViewById is generic, so the declared type here decides the cast; if the view
      // under this ID is of another class, the assignment throws ClassCastException rather than
      // breaking to the error below.
      com.hihonor.android.widget.ImageView train12306CenterIcon = ViewBindings.findChildViewById(rootView, id);
      if (train12306CenterIcon == null) {
        break missingId;
      }

      id = R.id.train_number_date;
      HwTextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberDate == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up by ID, so this step cannot break out; a
      // root that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout trainWidget12306Item2x2 = (RelativeLayout) rootView;

      id = R.id.tv_train_error_status;
      HwTextView tvTrainErrorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTrainErrorStatus == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the root is cast again for rootView, giving the
      // same object as trainWidget12306Item2x2.
      return new Train12306WidgetUnbindItem2x2Binding((RelativeLayout) rootView, bottomLayout,
          centerLayout, logoLayout, rlGate, rlSeat, ticket12306ActionLabel, ticket12306DataSource,
          ticket12306FromStationLabel, ticket12306GateLabel, ticket12306GateNumLabel,
          ticket12306InfoLayout, ticket12306NumLabel, ticket12306SeatLabel, ticket12306StartTimeLabel,
          ticket12306UnbindTip, ticketFirstBtn2x2, titleIconIv, binding_titleIconRl,
          train12306CenterIcon, trainNumberDate, trainWidget12306Item2x2, tvTrainErrorStatus);
    }
    // getResourceName turns the numeric ID into its full resource name, in the form
    // package:id/name, so the message reads as a name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
