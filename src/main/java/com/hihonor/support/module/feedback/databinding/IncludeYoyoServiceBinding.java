/*
 * Binds the row from include_yoyo_service: an image tips1 and a text yoyoTips under a LinearLayout
 * root, which is also exposed as yoyoService. inflate builds the tree and bind resolves the two
 * children. bind throws NullPointerException naming the first missing one.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class IncludeYoyoServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView tips1;

  @NonNull
  public final LinearLayout yoyoService;

  @NonNull
  public final TextView yoyoTips;

  public IncludeYoyoServiceBinding(@NonNull LinearLayout rootView, @NonNull HwImageView tips1,
      @NonNull LinearLayout yoyoService, @NonNull TextView yoyoTips) {
    this.rootView = rootView;
    this.tips1 = tips1;
    this.yoyoService = yoyoService;
    this.yoyoTips = yoyoTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeYoyoServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the addView below attaches the view only on request and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.include_yoyo_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeYoyoServiceBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if yoyo_tips is missing after tips1 was found, the
    // error names yoyo_tips.
    missingId: {
      id = R.id.tips1;
      HwImageView tips1 = ViewBindings.findChildViewById(rootView, id);
      if (tips1 == null) {
        break missingId;
      }

      // yoyoService is the root itself, cast because the child search never checks the root. A
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout yoyoService = (LinearLayout) rootView;

      id = R.id.yoyo_tips;
      TextView yoyoTips = ViewBindings.findChildViewById(rootView, id);
      if (yoyoTips == null) {
        break missingId;
      }

      return new IncludeYoyoServiceBinding((LinearLayout) rootView, tips1, yoyoService, yoyoTips);
    }
    // The failing ID is turned into its resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
