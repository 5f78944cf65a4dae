/*
 * Binds the device information section by inflating include_device_info and resolving its children
 * by ID: a more container, a title row, a device list, a device name text and a more text. If any
 * is absent, bind fails fast. The root ConstraintLayout is exposed twice, as rootView and as
 * feedbackDeviceInfo, because bind casts the same view for both.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class IncludeDeviceInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deviceMore;

  @NonNull
  public final ConstraintLayout feedbackDeviceInfo;

  @NonNull
  public final LinearLayout llDeviceTitle;

  @NonNull
  public final HwRecyclerView rvDevices;

  @NonNull
  public final HwTextView tvDeviceName;

  @NonNull
  public final HwTextView tvMore;

  public IncludeDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deviceMore, @NonNull ConstraintLayout feedbackDeviceInfo,
      @NonNull LinearLayout llDeviceTitle, @NonNull HwRecyclerView rvDevices,
      @NonNull HwTextView tvDeviceName, @NonNull HwTextView tvMore) {
    this.rootView = rootView;
    this.deviceMore = deviceMore;
    this.feedbackDeviceInfo = feedbackDeviceInfo;
    this.llDeviceTitle = llDeviceTitle;
    this.rvDevices = rvDevices;
    this.tvDeviceName = tvDeviceName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that only the addView call below attaches the view. The
    // parent still lets the inflater create layout params matching the parent's type.
    View root = inflater.inflate(R.layout.include_device_info, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first miss breaks out, so only one ID is ever reported.
    // If both rv_devices and tv_more are missing, id still holds rv_devices at the break, and that
    // is the one named.
    missingId: {
      id = R.id.device_more;
      LinearLayout deviceMore = ViewBindings.findChildViewById(rootView, id);
      if (deviceMore == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches below the root, not the root itself, so this
      // reference is the root taken by a cast. The cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      ConstraintLayout feedbackDeviceInfo = (ConstraintLayout) rootView;

      id = R.id.ll_device_title;
      LinearLayout llDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceTitle == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      HwRecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      HwTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      HwTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new IncludeDeviceInfoBinding((ConstraintLayout) rootView, deviceMore,
          feedbackDeviceInfo, llDeviceTitle, rvDevices, tvDeviceName, tvMore);
    }
    // getResourceName turns the failed int ID into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
