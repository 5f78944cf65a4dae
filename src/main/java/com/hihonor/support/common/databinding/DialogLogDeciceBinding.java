/*
 * Binds the dialog_log_decice layout, a RelativeLayout root with six child views: two text views,
 * a close image, a button, a recycler view and a title container. inflate creates the layout and
 * passes its root to bind, and bind can also be called on a root inflated elsewhere. bind resolves
 * every child before building the binding, so callers get either all six views or an exception
 * naming the first one not found.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class DialogLogDeciceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwTextView dialogDevicesNum;

  @NonNull
  public final HwImageView dialogIvClose;

  @NonNull
  public final HwButton dialogOk;

  @NonNull
  public final HwRecyclerView dialogRvDevices;

  @NonNull
  public final RelativeLayout dialogTitle;

  @NonNull
  public final HwTextView dialogTvName;

  public DialogLogDeciceBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView dialogDevicesNum, @NonNull HwImageView dialogIvClose,
      @NonNull HwButton dialogOk, @NonNull HwRecyclerView dialogRvDevices,
      @NonNull RelativeLayout dialogTitle, @NonNull HwTextView dialogTvName) {
    this.rootView = rootView;
    this.dialogDevicesNum = dialogDevicesNum;
    this.dialogIvClose = dialogIvClose;
    this.dialogOk = dialogOk;
    this.dialogRvDevices = dialogRvDevices;
    this.dialogTitle = dialogTitle;
    this.dialogTvName = dialogTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that inflate returns the new root rather than the
    // parent. When attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_log_decice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogDeciceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and breaks out of this
    // block, id still names the view that failed. For example, if dialog_ok is absent, the first
    // two lookups succeed, id is R.id.dialog_ok, and the exception message carries that resource
    // name.
    missingId: {
      id = R.id.dialog_devices_num;
      HwTextView dialogDevicesNum = ViewBindings.findChildViewById(rootView, id);
      if (dialogDevicesNum == null) {
        break missingId;
      }

      id = R.id.dialog_iv_close;
      HwImageView dialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      HwButton dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_rv_devices;
      HwRecyclerView dialogRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (dialogRvDevices == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      RelativeLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_tv_name;
      HwTextView dialogTvName = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and any other root type throws
      // ClassCastException here.
      return new DialogLogDeciceBinding((RelativeLayout) rootView, dialogDevicesNum, dialogIvClose,
          dialogOk, dialogRvDevices, dialogTitle, dialogTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
