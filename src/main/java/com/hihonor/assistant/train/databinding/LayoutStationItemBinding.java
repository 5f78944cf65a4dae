/*
 * Holds typed references to the station item layout's views. An inflate call builds the layout and
 * hands its root to bind, which looks up every required child by ID in a fixed order. bind either
 * returns a binding holding all of them or throws, naming the first ID it could not find. The
 * fields are final and set once, so a binding never changes after creation.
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

import com.hihonor.assistant.train.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class LayoutStationItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwTextView arrivalTime;

  @NonNull
  public final View bottom;

  @NonNull
  public final View bottomLinear;

  @NonNull
  public final View center;

  @NonNull
  public final HwTextView departureTime;

  @NonNull
  public final HwTextView flag;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final HwTextView station;

  @NonNull
  public final View top;

  /**
   * Stores the views as given without checking them; only bind verifies that each one was found,
   * so direct callers must supply real views.
   */
  public LayoutStationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView arrivalTime, @NonNull View bottom, @NonNull View bottomLinear,
      @NonNull View center, @NonNull HwTextView departureTime, @NonNull HwTextView flag,
      @NonNull RelativeLayout leftLayout, @NonNull LinearLayout rightLayout,
      @NonNull HwTextView station, @NonNull View top) {
    this.rootView = rootView;
    this.arrivalTime = arrivalTime;
    this.bottom = bottom;
    this.bottomLinear = bottomLinear;
    this.center = center;
    this.departureTime = departureTime;
    this.flag = flag;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.station = station;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params suited
    // to that parent while still returning the layout's own root for bind. Attaching happens
    // separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_station_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStationItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the view that was absent; the order
    // of steps decides which ID is reported when several are missing. A view of the wrong class
    // under a matching ID throws ClassCastException at the assignment instead of breaking out.
    missingId: {
      id = R.id.arrival_time;
      HwTextView arrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom_linear;
      View bottomLinear = ViewBindings.findChildViewById(rootView, id);
      if (bottomLinear == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.departure_time;
      HwTextView departureTime = ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.flag;
      HwTextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.station;
      HwTextView station = ViewBindings.findChildViewById(rootView, id);
      if (station == null) {
        break missingId;
      }

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LayoutStationItemBinding((RelativeLayout) rootView, arrivalTime, bottom,
          bottomLinear, center, departureTime, flag, leftLayout, rightLayout, station, top);
    }
    // getResourceName turns the number into a readable name of the form package:id/entry, so the
    // message ends in, for example, id/station when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
