/*
 * Binds the three required views of a title layout that has no label text to typed fields. The
 * inflate methods create the layout and hand its root to bind, which checks each id in turn and
 * throws naming the first one missing. The icon area is wrapped in its own nested binding, not
 * kept as a plain view.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TrainWidgetIncludeTitleWithoutLabel2x4Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * A nested binding created by calling bind on the view found under this id.
   */
  @NonNull
  public final TrainWidgetIncludeCardLogoBinding titleIconRl;

  @NonNull
  public final TextView trainCardTip;

  @NonNull
  public final TextView trainTitle;

  public TrainWidgetIncludeTitleWithoutLabel2x4Binding(@NonNull RelativeLayout rootView,
      @NonNull TrainWidgetIncludeCardLogoBinding titleIconRl, @NonNull TextView trainCardTip,
      @NonNull TextView trainTitle) {
    this.rootView = rootView;
    this.titleIconRl = titleIconRl;
    this.trainCardTip = trainCardTip;
    this.trainTitle = trainTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainWidgetIncludeTitleWithoutLabel2x4Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainWidgetIncludeTitleWithoutLabel2x4Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attachToParent then decides whether
    // it is added, and parent must be non-null for that.
    View root = inflater.inflate(2131494015, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainWidgetIncludeTitleWithoutLabel2x4Binding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = 2131298920;
      View titleIconRl = ViewBindings.findChildViewById(rootView, id);
      if (titleIconRl == null) {
        break missingId;
      }
      // A child missing inside the nested layout throws from that bind, before trainCardTip or
      // trainTitle is looked up.
      TrainWidgetIncludeCardLogoBinding binding_titleIconRl = TrainWidgetIncludeCardLogoBinding.bind(titleIconRl);

      id = 2131298964;
      TextView trainCardTip = ViewBindings.findChildViewById(rootView, id);
      if (trainCardTip == null) {
        break missingId;
      }

      id = 2131298992;
      TextView trainTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a RelativeLayout.
      return new TrainWidgetIncludeTitleWithoutLabel2x4Binding((RelativeLayout) rootView,
          binding_titleIconRl, trainCardTip, trainTitle);
    }
    // For example, if titleIconRl and trainCardTip are found but trainTitle is not, id holds
    // trainTitle's value and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
