/*
 * Wraps the illustration 4x1 layout, a LinearLayout root with one required ImageView, in a typed
 * holder. Both inflate overloads end in bind, which finds the icon under the root and returns a
 * holder with both references, or throws naming the missing ID.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;

public final class Train12306WidgetLayoutIllustration4x1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView train12306Widget4x1Icon;

  public Train12306WidgetLayoutIllustration4x1Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView train12306Widget4x1Icon) {
    this.rootView = rootView;
    this.train12306Widget4x1Icon = train12306Widget4x1Icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Train12306WidgetLayoutIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Train12306WidgetLayoutIllustration4x1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.train_12306_widget_layout_illustration_4x1, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it directly;
    // inflation passes false so the view is added once, here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Train12306WidgetLayoutIllustration4x1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.train_12306_widget_4x1_icon;
      ImageView train12306Widget4x1Icon = ViewBindings.findChildViewById(rootView, id);
      if (train12306Widget4x1Icon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new Train12306WidgetLayoutIllustration4x1Binding((LinearLayout) rootView,
          train12306Widget4x1Icon);
    }
    // id still holds the ID whose lookup failed, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
