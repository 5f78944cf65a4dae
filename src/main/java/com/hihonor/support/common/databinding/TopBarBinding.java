/*
 * Binds the top_bar layout, a RelativeLayout root with a back image, an HwTextView page title, an
 * HwToolbar, a LinearLayout held as lowVersionTopBar, an end icon, an end title and another title
 * text. inflate creates the layout and hands the root to bind, which finds seven children in order
 * and throws, naming the first one not found. layoutTopbar is not looked up: it is the root
 * itself, so it and rootView are the same object.
 */
package com.hihonor.support.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.support.common.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class TopBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView imgTopbarBack;

  @NonNull
  public final RelativeLayout layoutTopbar;

  @NonNull
  public final LinearLayout lowVersionTopBar;

  @NonNull
  public final HwTextView pageTitle;

  /**
   * The view under support_toolbar must be an HwToolbar. A different type fails with
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final HwToolbar supportToolbar;

  @NonNull
  public final HwImageView topBarEndIcon;

  @NonNull
  public final TextView topBarEndTitle;

  @NonNull
  public final TextView tvTopbarTitle;

  public TopBarBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView imgTopbarBack,
      @NonNull RelativeLayout layoutTopbar, @NonNull LinearLayout lowVersionTopBar,
      @NonNull HwTextView pageTitle, @NonNull HwToolbar supportToolbar,
      @NonNull HwImageView topBarEndIcon, @NonNull TextView topBarEndTitle,
      @NonNull TextView tvTopbarTitle) {
    this.rootView = rootView;
    this.imgTopbarBack = imgTopbarBack;
    this.layoutTopbar = layoutTopbar;
    this.lowVersionTopBar = lowVersionTopBar;
    this.pageTitle = pageTitle;
    this.supportToolbar = supportToolbar;
    this.topBarEndIcon = topBarEndIcon;
    this.topBarEndTitle = topBarEndTitle;
    this.tvTopbarTitle = tvTopbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the next lines so that inflate returns the bar itself rather than the
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the field list, so the first missing view decides the message.
    // For example, with page_title absent, img_topbar_back and low_version_top_bar are found
    // first, id becomes R.id.page_title, and the exception names it.
    missingId: {
      id = R.id.img_topbar_back;
      HwImageView imgTopbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imgTopbarBack == null) {
        break missingId;
      }

      // This view is cast rather than looked up, because findChildViewById only searches the
      // children of rootView, so the root's own view is taken directly. This cast and the one in
      // the constructor call both assume a RelativeLayout root.
      RelativeLayout layoutTopbar = (RelativeLayout) rootView;

      id = R.id.low_version_top_bar;
      LinearLayout lowVersionTopBar = ViewBindings.findChildViewById(rootView, id);
      if (lowVersionTopBar == null) {
        break missingId;
      }

      id = R.id.page_title;
      HwTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.support_toolbar;
      HwToolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      id = R.id.top_bar_end_icon;
      HwImageView topBarEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (topBarEndIcon == null) {
        break missingId;
      }

      id = R.id.top_bar_end_title;
      TextView topBarEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (topBarEndTitle == null) {
        break missingId;
      }

      id = R.id.tv_topbar_title;
      TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopbarTitle == null) {
        break missingId;
      }

      return new TopBarBinding((RelativeLayout) rootView, imgTopbarBack, layoutTopbar,
          lowVersionTopBar, pageTitle, supportToolbar, topBarEndIcon, topBarEndTitle, tvTopbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
