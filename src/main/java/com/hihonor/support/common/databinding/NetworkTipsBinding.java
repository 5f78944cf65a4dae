/*
 * Binds the network_tips layout, a RelativeLayout holding a divider view, a button and a tip text.
 * inflate creates it and forwards the root to bind, which finds the three children by id and
 * throws, naming the first one missing. networkTipWrap is not looked up: it is the root view
 * itself, so rootView and networkTipWrap refer to the same object.
 */
package com.hihonor.support.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.common.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public final class NetworkTipsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field is declared as a plain View, so any view type under bottom_divider_net is accepted.
   */
  @NonNull
  public final View bottomDividerNet;

  @NonNull
  public final HwButton networkBtn;

  @NonNull
  public final TextView networkTip;

  @NonNull
  public final RelativeLayout networkTipWrap;

  public NetworkTipsBinding(@NonNull RelativeLayout rootView, @NonNull View bottomDividerNet,
      @NonNull HwButton networkBtn, @NonNull TextView networkTip,
      @NonNull RelativeLayout networkTipWrap) {
    this.rootView = rootView;
    this.bottomDividerNet = bottomDividerNet;
    this.networkBtn = networkBtn;
    this.networkTip = networkTip;
    this.networkTipWrap = networkTipWrap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that the method returns the new root. attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.network_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_divider_net;
      View bottomDividerNet = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerNet == null) {
        break missingId;
      }

      id = R.id.network_btn;
      HwButton networkBtn = ViewBindings.findChildViewById(rootView, id);
      if (networkBtn == null) {
        break missingId;
      }

      id = R.id.network_tip;
      TextView networkTip = ViewBindings.findChildViewById(rootView, id);
      if (networkTip == null) {
        break missingId;
      }

      // This view is taken from the root by a cast instead of a lookup. findChildViewById searches
      // only the children of rootView, so the root itself would not be found there.
      RelativeLayout networkTipWrap = (RelativeLayout) rootView;

      return new NetworkTipsBinding((RelativeLayout) rootView, bottomDividerNet, networkBtn,
          networkTip, networkTipWrap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
