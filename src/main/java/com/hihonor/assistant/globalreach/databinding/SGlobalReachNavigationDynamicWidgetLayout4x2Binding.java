/*
 * Gives callers typed references to the seventeen views of the 4x2 navigation card layout: the
 * HnCardLayout root plus sixteen children found by id. inflate builds the hierarchy from the
 * layout resource and passes its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind checks each child id in turn and throws a NullPointerException naming the first
 * one not found. So a binding it returns has no null fields. globalReachNavigationDynamicCard4x2
 * is not looked up but is taken from the root itself, so it and rootView are one object.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachNavigationDynamicWidgetLayout4x2Binding implements ViewBinding {
  /**
   * Layout root and the value getRoot returns; identical to globalReachNavigationDynamicCard4x2
   * when built by bind.
   */
  @NonNull
  public final HnCardLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cardForeBg;

  @NonNull
  public final ImageView globalReachLeftIllustrationIcon;

  @NonNull
  public final TextView globalReachMessageText1;

  @NonNull
  public final TextView globalReachMessageText2;

  /**
   * Aliases rootView; bind assigns it the cast root instead of searching for a child.
   */
  @NonNull
  public final HnCardLayout globalReachNavigationDynamicCard4x2;

  @NonNull
  public final TextView globalReachNavigationTextFooter;

  @NonNull
  public final Button globalReachOperationButton;

  @NonNull
  public final FrameLayout hncardLayoutAreaIcon;

  @NonNull
  public final FrameLayout hncardLayoutAreaIllustration2;

  @NonNull
  public final RelativeLayout hncardLayoutAreaMessage;

  @NonNull
  public final FrameLayout hncardLayoutAreaOperation;

  @NonNull
  public final LinearLayout hncardLayoutAreaOperationAndIllustration;

  @NonNull
  public final RelativeLayout hncardLayoutMainContentArea;

  @NonNull
  public final LinearLayout hncardLayoutTemplateRoot;

  @NonNull
  public final LinearLayout hncardLayoutTitleLayout;

  @NonNull
  public final ImageView imageArea;

  /**
   * Only stores the eighteen references. Nothing here checks that they are non-null or belong to
   * one hierarchy, so callers who build an instance directly take on what bind otherwise verifies.
   */
  public SGlobalReachNavigationDynamicWidgetLayout4x2Binding(@NonNull HnCardLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg,
      @NonNull ImageView globalReachLeftIllustrationIcon, @NonNull TextView globalReachMessageText1,
      @NonNull TextView globalReachMessageText2,
      @NonNull HnCardLayout globalReachNavigationDynamicCard4x2,
      @NonNull TextView globalReachNavigationTextFooter, @NonNull Button globalReachOperationButton,
      @NonNull FrameLayout hncardLayoutAreaIcon, @NonNull FrameLayout hncardLayoutAreaIllustration2,
      @NonNull RelativeLayout hncardLayoutAreaMessage,
      @NonNull FrameLayout hncardLayoutAreaOperation,
      @NonNull LinearLayout hncardLayoutAreaOperationAndIllustration,
      @NonNull RelativeLayout hncardLayoutMainContentArea,
      @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout,
      @NonNull ImageView imageArea) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardForeBg = cardForeBg;
    this.globalReachLeftIllustrationIcon = globalReachLeftIllustrationIcon;
    this.globalReachMessageText1 = globalReachMessageText1;
    this.globalReachMessageText2 = globalReachMessageText2;
    this.globalReachNavigationDynamicCard4x2 = globalReachNavigationDynamicCard4x2;
    this.globalReachNavigationTextFooter = globalReachNavigationTextFooter;
    this.globalReachOperationButton = globalReachOperationButton;
    this.hncardLayoutAreaIcon = hncardLayoutAreaIcon;
    this.hncardLayoutAreaIllustration2 = hncardLayoutAreaIllustration2;
    this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    this.hncardLayoutAreaOperation = hncardLayoutAreaOperation;
    this.hncardLayoutAreaOperationAndIllustration = hncardLayoutAreaOperationAndIllustration;
    this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
    this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
    this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
    this.imageArea = imageArea;
  }

  @Override
  @NonNull
  public HnCardLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the layout params in the root's XML are not applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflater returns the layout root and not parent,
    // which bind needs; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.s_global_reach_navigation_dynamic_widget_layout_4x2, parent, false);
    // A true attachToParent with a null parent fails on addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SGlobalReachNavigationDynamicWidgetLayout4x2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if bottomLayout through globalReachMessageText2 are found but
    // globalReachNavigationTextFooter is not, the break happens with id set to
    // R.id.globalReachNavigationTextFooter, and the thrown message names that resource.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cardForeBg;
      ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
      if (cardForeBg == null) {
        break missingId;
      }

      id = R.id.globalReachLeftIllustrationIcon;
      ImageView globalReachLeftIllustrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (globalReachLeftIllustrationIcon == null) {
        break missingId;
      }

      id = R.id.globalReachMessageText1;
      TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText1 == null) {
        break missingId;
      }

      id = R.id.globalReachMessageText2;
      TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (globalReachMessageText2 == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not an HnCardLayout raises
      // ClassCastException only once the first five children were found, and for such a root any
      // missing later child is never reported.
      HnCardLayout globalReachNavigationDynamicCard4x2 = (HnCardLayout) rootView;

      // From here on, each lookup searches the root's subtree; the lookups keep the same order as
      // the constructor arguments, so the first missing id in that order is the one reported.
      id = R.id.globalReachNavigationTextFooter;
      TextView globalReachNavigationTextFooter = ViewBindings.findChildViewById(rootView, id);
      if (globalReachNavigationTextFooter == null) {
        break missingId;
      }

      id = R.id.globalReachOperationButton;
      Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
      if (globalReachOperationButton == null) {
        break missingId;
      }

      id = R.id.hncard_layout_areaIcon;
      FrameLayout hncardLayoutAreaIcon = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaIcon == null) {
        break missingId;
      }

      id = R.id.hncard_layout_areaIllustration2;
      FrameLayout hncardLayoutAreaIllustration2 = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaIllustration2 == null) {
        break missingId;
      }

      id = R.id.hncard_layout_areaMessage;
      RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaMessage == null) {
        break missingId;
      }

      id = R.id.hncard_layout_areaOperation;
      FrameLayout hncardLayoutAreaOperation = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaOperation == null) {
        break missingId;
      }

      id = R.id.hncard_layout_areaOperationAndIllustration;
      LinearLayout hncardLayoutAreaOperationAndIllustration = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutAreaOperationAndIllustration == null) {
        break missingId;
      }

      id = R.id.hncard_layout_mainContentArea;
      RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutMainContentArea == null) {
        break missingId;
      }

      id = R.id.hncard_layout_templateRoot;
      LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTemplateRoot == null) {
        break missingId;
      }

      id = R.id.hncard_layout_titleLayout;
      LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (hncardLayoutTitleLayout == null) {
        break missingId;
      }

      id = R.id.image_area;
      ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
      if (imageArea == null) {
        break missingId;
      }

      // The root is cast again here; both casts act on the same object, so rootView and
      // globalReachNavigationDynamicCard4x2 end up equal.
      return new SGlobalReachNavigationDynamicWidgetLayout4x2Binding((HnCardLayout) rootView,
          bottomLayout, cardForeBg, globalReachLeftIllustrationIcon, globalReachMessageText1,
          globalReachMessageText2, globalReachNavigationDynamicCard4x2,
          globalReachNavigationTextFooter, globalReachOperationButton, hncardLayoutAreaIcon,
          hncardLayoutAreaIllustration2, hncardLayoutAreaMessage, hncardLayoutAreaOperation,
          hncardLayoutAreaOperationAndIllustration, hncardLayoutMainContentArea,
          hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea);
    }
    // Reached only by a break. id holds the last id tried, and getResourceName turns it into the
    // full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
