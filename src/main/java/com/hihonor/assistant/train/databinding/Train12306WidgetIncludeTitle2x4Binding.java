/*
 * Gives typed access to the train_12306_widget_include_title_2x4 layout, whose root is a
 * RelativeLayout and whose seven required children are plain TextView, ImageView, LinearLayout and
 * RelativeLayout views. inflate builds the layout and passes the root to bind, which looks the
 * children up by ID in declaration order. bind returns a binding only when all are found;
 * otherwise it throws naming the first missing ID. The fields are final and assigned once.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;

public final class Train12306WidgetIncludeTitle2x4Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as android.widget.TextView, so any TextView subclass under the coming_arrive ID binds
   * here; a view that is not a TextView makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView comingArrive;

  @NonNull
  public final LinearLayout llTitleContainer;

  @NonNull
  public final RelativeLayout logoLayout;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final RelativeLayout titleIconRl;

  @NonNull
  public final TextView trainNumberDate;

  @NonNull
  public final TextView tvDataSource;

  public Train12306WidgetIncludeTitle2x4Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView comingArrive, @NonNull LinearLayout llTitleContainer,
      @NonNull RelativeLayout logoLayout, @NonNull ImageView titleIconIv,
      @NonNull RelativeLayout titleIconRl, @NonNull TextView trainNumberDate,
      @NonNull TextView tvDataSource) {
    this.rootView = rootView;
    this.comingArrive = comingArrive;
    this.llTitleContainer = llTitleContainer;
    this.logoLayout = logoLayout;
    this.titleIconIv = titleIconIv;
    this.titleIconRl = titleIconRl;
    this.trainNumberDate = trainNumberDate;
    this.tvDataSource = tvDataSource;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetIncludeTitle2x4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the caller must
    // attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetIncludeTitle2x4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind. The parent only
    // shapes layout params, and the addView below requires it to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.train_12306_widget_include_title_2x4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetIncludeTitle2x4Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id tracks the lookup in progress; if tv_data_source alone were absent, the first six lookups
    // succeed and the exception names only that last ID.
    missingId: {
      id = R.id.coming_arrive;
      TextView comingArrive = ViewBindings.findChildViewById(rootView, id);
      if (comingArrive == null) {
        break missingId;
      }

      id = R.id.ll_title_container;
      LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.title_icon_iv;
      ImageView titleIconIv = ViewBindings.findChildViewById(rootView, id);
      if (titleIconIv == null) {
        break missingId;
      }

      id = R.id.title_icon_rl;
      RelativeLayout titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }

      id = R.id.train_number_date;
      TextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberDate == null) {
        break missingId;
      }

      id = R.id.tv_data_source;
      TextView tvDataSource = ViewBindings.findChildViewById(rootView, id);
      if (tvDataSource == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new Train12306WidgetIncludeTitle2x4Binding((RelativeLayout) rootView, comingArrive,
          llTitleContainer, logoLayout, titleIconIv, titleIconRl, trainNumberDate, tvDataSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
