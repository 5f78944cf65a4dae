/*
 * Binds the xfilltable_authorize_container layout, a LinearLayout holding three HwTextViews for
 * app name, auth info and auth time, an HwImageView icon and a MultiCheckBox. inflate inflates the
 * layout and passes the root to bind, which requires all five children and throws a
 * NullPointerException naming the first one it cannot find. Unlike the blur-pattern bindings, no
 * field here aliases the root.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.widget.MultiCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableAuthorizeContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwTextView appName;

  @NonNull
  public final HwTextView authInfo;

  @NonNull
  public final HwTextView authTime;

  @NonNull
  public final HwImageView icon;

  @NonNull
  public final MultiCheckBox mcbSource;

  public XfilltableAuthorizeContainerBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView appName, @NonNull HwTextView authInfo, @NonNull HwTextView authTime,
      @NonNull HwImageView icon, @NonNull MultiCheckBox mcbSource) {
    this.rootView = rootView;
    this.appName = appName;
    this.authInfo = authInfo;
    this.authTime = authTime;
    this.icon = icon;
    this.mcbSource = mcbSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableAuthorizeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableAuthorizeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only on request; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.xfilltable_authorize_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XfilltableAuthorizeContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run appName, authInfo, authTime, icon, mcbSource; the id is set before each search,
    // so if icon and mcbSource are both absent the error names icon.
    missingId: {
      id = R.id.appName;
      HwTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.authInfo;
      HwTextView authInfo = ViewBindings.findChildViewById(rootView, id);
      if (authInfo == null) {
        break missingId;
      }

      id = R.id.authTime;
      HwTextView authTime = ViewBindings.findChildViewById(rootView, id);
      if (authTime == null) {
        break missingId;
      }

      id = R.id.icon;
      HwImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mcb_source;
      MultiCheckBox mcbSource = ViewBindings.findChildViewById(rootView, id);
      if (mcbSource == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new XfilltableAuthorizeContainerBinding((LinearLayout) rootView, appName, authInfo,
          authTime, icon, mcbSource);
    }
    // The missing view is reported by its full "package:type/entry" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
