/*
 * Gives typed access to the views of the train_12306_carlife_widget_2 layout. The inflate methods
 * build that layout and pass its root to bind. bind finds thirteen required children by ID and
 * reuses the root itself for one more field, then either returns a binding with all fifteen
 * references or throws naming the first absent ID. All fields are final and fixed at construction,
 * so the binding holds no mutable state.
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

public final class Train12306CarlifeWidget2Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final HwTextView card12306MsgLabel;

  @NonNull
  public final HwTextView card12306MsgLabel1;

  @NonNull
  public final HwTextView cardMsgLabel2;

  @NonNull
  public final HwTextView comingArrive;

  @NonNull
  public final RelativeLayout logoLayout;

  /**
   * Same object as rootView: bind assigns the root to both fields, so they are two names for one
   * view.
   */
  @NonNull
  public final RelativeLayout rootCarlifeLayout;

  @NonNull
  public final HwTextView ticket12306StartStationLabel;

  @NonNull
  public final HwTextView ticket12306StartTimeLabel;

  @NonNull
  public final ImageView titleIconIv;

  @NonNull
  public final RelativeLayout titleIconRl;

  /**
   * A different class from titleIconIv's android.widget.ImageView, hence the fully qualified name;
   * the view under train_12306_right_icon must be an instance of this class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final com.hihonor.android.widget.ImageView train12306RightIcon;

  @NonNull
  public final LinearLayout train12306TitleLayout;

  @NonNull
  public final HwTextView trainNumberDate;

  public Train12306CarlifeWidget2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull HwTextView card12306MsgLabel,
      @NonNull HwTextView card12306MsgLabel1, @NonNull HwTextView cardMsgLabel2,
      @NonNull HwTextView comingArrive, @NonNull RelativeLayout logoLayout,
      @NonNull RelativeLayout rootCarlifeLayout, @NonNull HwTextView ticket12306StartStationLabel,
      @NonNull HwTextView ticket12306StartTimeLabel, @NonNull ImageView titleIconIv,
      @NonNull RelativeLayout titleIconRl,
      @NonNull com.hihonor.android.widget.ImageView train12306RightIcon,
      @NonNull LinearLayout train12306TitleLayout, @NonNull HwTextView trainNumberDate) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.card12306MsgLabel = card12306MsgLabel;
    this.card12306MsgLabel1 = card12306MsgLabel1;
    this.cardMsgLabel2 = cardMsgLabel2;
    this.comingArrive = comingArrive;
    this.logoLayout = logoLayout;
    this.rootCarlifeLayout = rootCarlifeLayout;
    this.ticket12306StartStationLabel = ticket12306StartStationLabel;
    this.ticket12306StartTimeLabel = ticket12306StartTimeLabel;
    this.titleIconIv = titleIconIv;
    this.titleIconRl = titleIconRl;
    this.train12306RightIcon = train12306RightIcon;
    this.train12306TitleLayout = train12306TitleLayout;
    this.trainNumberDate = trainNumberDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306CarlifeWidget2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306CarlifeWidget2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is done by the
    // explicit addView so bind always gets the inflated root, and attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.train_12306_carlife_widget_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306CarlifeWidget2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in the order of the field declarations; the first absent child breaks out with
    // its ID still in id, so later children are never searched.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_12306_msg_label;
      HwTextView card12306MsgLabel = ViewBindings.findChildViewById(rootView, id);
      if (card12306MsgLabel == null) {
        break missingId;
      }

      id = R.id.card_12306_msg_label_1;
      HwTextView card12306MsgLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (card12306MsgLabel1 == null) {
        break missingId;
      }

      id = R.id.card_msg_label_2;
      HwTextView cardMsgLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (cardMsgLabel2 == null) {
        break missingId;
      }

      id = R.id.coming_arrive;
      HwTextView comingArrive = ViewBindings.findChildViewById(rootView, id);
      if (comingArrive == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      RelativeLayout logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      // The root is reused for this field instead of looked up; findChildViewById searches only
      // the root's descendants, so it would not return the root. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before any later lookup runs.
      RelativeLayout rootCarlifeLayout = (RelativeLayout) rootView;

      id = R.id.ticket12306_start_station_label;
      HwTextView ticket12306StartStationLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306StartStationLabel == null) {
        break missingId;
      }

      id = R.id.ticket12306_start_time_label;
      HwTextView ticket12306StartTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (ticket12306StartTimeLabel == null) {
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

      id = R.id.train_12306_right_icon;
      com.hihonor.android.widget.ImageView train12306RightIcon =
          ViewBindings.findChildViewById(rootView, id);
      if (train12306RightIcon == null) {
        break missingId;
      }

      id = R.id.train_12306_title_layout;
      LinearLayout train12306TitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (train12306TitleLayout == null) {
        break missingId;
      }

      id = R.id.train_number_date;
      HwTextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
      if (trainNumberDate == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as rootCarlifeLayout.
      return new Train12306CarlifeWidget2Binding((RelativeLayout) rootView, bottomLayout,
          card12306MsgLabel, card12306MsgLabel1, cardMsgLabel2, comingArrive, logoLayout,
          rootCarlifeLayout, ticket12306StartStationLabel, ticket12306StartTimeLabel, titleIconIv,
          titleIconRl, train12306RightIcon, train12306TitleLayout, trainNumberDate);
    }
    // Converts the stored ID to its package:id/entry name, e.g. ending in id/train_number_date
    // when that text view is absent, and throws NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
