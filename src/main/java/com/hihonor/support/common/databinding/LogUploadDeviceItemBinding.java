/*
 * Binds the log_upload_device_item layout: a RelativeLayout row with a device icon, a selection
 * image and a device name text. inflate builds the row and passes it to bind. bind looks up the
 * three children in a fixed order and either returns a binding holding all of them or throws,
 * naming the first one missing.
 */
package com.hihonor.support.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.common.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * The fields are final and set once in the constructor, so a binding keeps the same views for as
 * long as it is held.
 */
public final class LogUploadDeviceItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView ivDeviceIcon;

  @NonNull
  public final HwImageView ivSelect;

  @NonNull
  public final HwTextView tvDeviceName;

  public LogUploadDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView ivDeviceIcon, @NonNull HwImageView ivSelect,
      @NonNull HwTextView tvDeviceName) {
    this.rootView = rootView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivSelect = ivSelect;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogUploadDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards keeps the return value as the
    // row itself. If attachToParent is true and the parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.log_upload_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogUploadDeviceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_device_icon;
      HwImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      HwImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      HwTextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new LogUploadDeviceItemBinding((RelativeLayout) rootView, ivDeviceIcon, ivSelect,
          tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
