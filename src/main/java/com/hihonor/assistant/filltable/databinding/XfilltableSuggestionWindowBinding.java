/*
 * Binds the suggestion window layout to typed fields: inflate builds the view tree and passes its
 * root to bind, bind finds the four required children by id, and the constructor keeps them with
 * the root. Binding throws instead of returning a partly filled object when a child is absent or
 * the root is not a FillTableGroupView.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.view.FillTableGroupView;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class XfilltableSuggestionWindowBinding implements ViewBinding {
  @NonNull
  public final FillTableGroupView rootView;

  @NonNull
  public final HwCardView closeIcon;

  @NonNull
  public final HwImageView otherImg;

  @NonNull
  public final HwCardView otherLayout;

  @NonNull
  public final HwRecyclerView recycler;

  /**
   * Only assigns; the non-null guarantee comes from bind, which calls this once every lookup has
   * succeeded.
   */
  public XfilltableSuggestionWindowBinding(@NonNull FillTableGroupView rootView,
      @NonNull HwCardView closeIcon, @NonNull HwImageView otherImg,
      @NonNull HwCardView otherLayout, @NonNull HwRecyclerView recycler) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.otherImg = otherImg;
    this.otherLayout = otherLayout;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public FillTableGroupView getRoot() {
    return rootView;
  }

  @NonNull
  public static XfilltableSuggestionWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XfilltableSuggestionWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the third argument stays false so the
    // inflated view itself is returned; attaching is done by hand below, so a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.xfilltable_suggestion_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order close_icon, other_img, other_layout, recycler; if other_img and
   * recycler are both absent, the message names other_img.
   */
  @NonNull
  public static XfilltableSuggestionWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.close_icon;
      HwCardView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.other_img;
      HwImageView otherImg = ViewBindings.findChildViewById(rootView, id);
      if (otherImg == null) {
        break missingId;
      }

      id = R.id.other_layout;
      HwCardView otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      HwRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FillTableGroupView, even though
      // all four children were found.
      return new XfilltableSuggestionWindowBinding((FillTableGroupView) rootView, closeIcon,
          otherImg, otherLayout, recycler);
    }
    // Reached only by a break, so id holds the failed lookup; getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
