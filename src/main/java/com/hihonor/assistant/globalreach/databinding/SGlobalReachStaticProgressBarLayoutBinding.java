/*
 * Wraps an inflated static progress-bar layout and holds direct references to its icons, fill
 * images, background layouts and empty placeholders, so callers can update them without repeated
 * lookups. Both inflate overloads lead into bind, which resolves every child id once and throws on
 * the first one that is absent. A binding that is returned therefore holds all twenty of its
 * views, none of them null. The root is exposed twice, as rootView and hncardLayoutTemplateRoot,
 * and must be a LinearLayout. Every field is final, so callers keep the binding and read the
 * fields directly.
 */
package com.hihonor.assistant.globalreach.databinding;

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

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachStaticProgressBarLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root for this field and for
   * hncardLayoutTemplateRoot, so both refer to one object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyBarOne;

  @NonNull
  public final ImageView emptyBarThree;

  @NonNull
  public final ImageView emptyBarTwo;

  @NonNull
  public final RelativeLayout emptyLayoutOne;

  @NonNull
  public final RelativeLayout emptyLayoutTwo;

  @NonNull
  public final ImageView globalReachProgressEndIcon;

  @NonNull
  public final RelativeLayout globalReachProgressLayout;

  @NonNull
  public final ImageView globalReachProgressOneIcon;

  @NonNull
  public final ImageView globalReachProgressStartIcon;

  @NonNull
  public final ImageView globalReachProgressTwoIcon;

  /**
   * bind never looks this up by id: it assigns the root view here. A change made through this
   * field or through rootView therefore affects the same view.
   */
  @NonNull
  public final LinearLayout hncardLayoutTemplateRoot;

  @NonNull
  public final RelativeLayout progressBarEndBgLayout;

  @NonNull
  public final ImageView progressBarFillArea;

  @NonNull
  public final RelativeLayout progressBarOneBgLayout;

  @NonNull
  public final ImageView progressBarOneFillArea;

  @NonNull
  public final RelativeLayout progressBarStartBgLayout;

  @NonNull
  public final RelativeLayout progressBarTwoBgLayout;

  @NonNull
  public final ImageView progressBarTwoFillArea;

  @NonNull
  public final LinearLayout progressNodeLayout;

  /**
   * Only stores references and does no lookup or validation. bind is the path that checks that
   * every argument is non-null and comes from one inflated tree.
   */
  public SGlobalReachStaticProgressBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyBarOne, @NonNull ImageView emptyBarThree,
      @NonNull ImageView emptyBarTwo, @NonNull RelativeLayout emptyLayoutOne,
      @NonNull RelativeLayout emptyLayoutTwo, @NonNull ImageView globalReachProgressEndIcon,
      @NonNull RelativeLayout globalReachProgressLayout, @NonNull ImageView globalReachProgressOneIcon,
      @NonNull ImageView globalReachProgressStartIcon, @NonNull ImageView globalReachProgressTwoIcon,
      @NonNull LinearLayout hncardLayoutTemplateRoot,
      @NonNull RelativeLayout progressBarEndBgLayout, @NonNull ImageView progressBarFillArea,
      @NonNull RelativeLayout progressBarOneBgLayout, @NonNull ImageView progressBarOneFillArea,
      @NonNull RelativeLayout progressBarStartBgLayout,
      @NonNull RelativeLayout progressBarTwoBgLayout, @NonNull ImageView progressBarTwoFillArea,
      @NonNull LinearLayout progressNodeLayout) {
    this.rootView = rootView;
    this.emptyBarOne = emptyBarOne;
    this.emptyBarThree = emptyBarThree;
    this.emptyBarTwo = emptyBarTwo;
    this.emptyLayoutOne = emptyLayoutOne;
    this.emptyLayoutTwo = emptyLayoutTwo;
    this.globalReachProgressEndIcon = globalReachProgressEndIcon;
    this.globalReachProgressLayout = globalReachProgressLayout;
    this.globalReachProgressOneIcon = globalReachProgressOneIcon;
    this.globalReachProgressStartIcon = globalReachProgressStartIcon;
    this.globalReachProgressTwoIcon = globalReachProgressTwoIcon;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.progressBarEndBgLayout = progressBarEndBgLayout;
    this.progressBarFillArea = progressBarFillArea;
    this.progressBarOneBgLayout = progressBarOneBgLayout;
    this.progressBarOneFillArea = progressBarOneFillArea;
    this.progressBarStartBgLayout = progressBarStartBgLayout;
    this.progressBarTwoBgLayout = progressBarTwoBgLayout;
    this.progressBarTwoFillArea = progressBarTwoFillArea;
    this.progressNodeLayout = progressNodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Covariant override that returns the LinearLayout type instead of View. It is the view that
    // inflate adds to the parent when attachToParent is true.
    return rootView;
  }

  @NonNull
  public static SGlobalReachStaticProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived LayoutParams and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachStaticProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // rather than parent. A non-null parent still supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.s_global_reach_static_progress_bar_layout, parent, false);
    // Because the view is attached by hand here, attachToParent true with a null parent fails with
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because bind resolves every child, inflate either returns a fully populated binding or
    // throws.
    return bind(root);
  }

  @NonNull
  public static SGlobalReachStaticProgressBarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // id is assigned before each search, so after a break it names exactly the view that failed.
    // The checks run in the fixed order below and stop at the first absence. For example, if
    // empty_bar_three and progress_node_layout are both missing, only empty_bar_three is reported.
    missingId: {
      id = R.id.empty_bar_one;
      // Returns null when no view beneath rootView has this id. The generic result is cast to the
      // declared type, so if the id sits on a view of a different class, this throws
      // ClassCastException instead of returning null.
      ImageView emptyBarOne = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarOne == null) {
        break missingId;
      }

      id = R.id.empty_bar_three;
      ImageView emptyBarThree = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarThree == null) {
        break missingId;
      }

      id = R.id.empty_bar_two;
      ImageView emptyBarTwo = ViewBindings.findChildViewById(rootView, id);
      if (emptyBarTwo == null) {
        break missingId;
      }

      id = R.id.empty_layout_one;
      RelativeLayout emptyLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutOne == null) {
        break missingId;
      }

      id = R.id.empty_layout_two;
      RelativeLayout emptyLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutTwo == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_end_icon;
      ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressEndIcon == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_layout;
      RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressLayout == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_one_icon;
      ImageView globalReachProgressOneIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressOneIcon == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_start_icon;
      ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressStartIcon == null) {
        break missingId;
      }

      id = R.id.global_reach_progress_two_icon;
      ImageView globalReachProgressTwoIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachProgressTwoIcon == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so it has no null check. A root that is not a
      // LinearLayout throws ClassCastException here, after ten lookups have already succeeded.
      LinearLayout hncardLayoutTemplateRoot = (LinearLayout) rootView;

      id = R.id.progress_bar_end_bg_layout;
      RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarEndBgLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_fill_area;
      ImageView progressBarFillArea = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFillArea == null) {
        break missingId;
      }

      id = R.id.progress_bar_one_bg_layout;
      RelativeLayout progressBarOneBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOneBgLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_one_fill_area;
      ImageView progressBarOneFillArea = ViewBindings.findChildViewById(rootView, id);
      if (progressBarOneFillArea == null) {
        break missingId;
      }

      id = R.id.progress_bar_start_bg_layout;
      RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarStartBgLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_two_bg_layout;
      RelativeLayout progressBarTwoBgLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTwoBgLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar_two_fill_area;
      ImageView progressBarTwoFillArea = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTwoFillArea == null) {
        break missingId;
      }

      id = R.id.progress_node_layout;
      LinearLayout progressNodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressNodeLayout == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The root is cast again for rootView, which
      // makes it the same object as hncardLayoutTemplateRoot.
      return new SGlobalReachStaticProgressBarLayoutBinding((LinearLayout) rootView, emptyBarOne,
          emptyBarThree, emptyBarTwo, emptyLayoutOne, emptyLayoutTwo, globalReachProgressEndIcon,
          globalReachProgressLayout, globalReachProgressOneIcon, globalReachProgressStartIcon,
          globalReachProgressTwoIcon, hncardLayoutTemplateRoot, progressBarEndBgLayout,
          progressBarFillArea, progressBarOneBgLayout, progressBarOneFillArea,
          progressBarStartBgLayout, progressBarTwoBgLayout, progressBarTwoFillArea,
          progressNodeLayout);
    }
    // Converts the numeric id held after the break into its package:type/entry resource name, so
    // the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
