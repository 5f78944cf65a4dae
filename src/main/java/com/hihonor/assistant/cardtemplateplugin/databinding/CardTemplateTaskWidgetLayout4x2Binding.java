/*
 * Wraps the views of the 4x2 task card layout in one object whose fields hold every named child,
 * so callers reach them without repeated ID lookups. Control enters through inflate, which builds
 * the view tree and may attach it to a parent, and always ends in bind. bind looks up each
 * required child by its resource ID in a fixed order and stops at the first one absent. Only when
 * all are found does it call the constructor, so a binding it returns carries a non-null view in
 * every field.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.cardtemplateplugin.R;

/**
 * Immutable holder: every field is final and set once by the constructor, and nothing here changes
 * afterwards.
 */
public final class CardTemplateTaskWidgetLayout4x2Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind fills it and rlMain with the same
   * object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMainContainer1;

  @NonNull
  public final LinearLayout llMainContainer2;

  @NonNull
  public final LinearLayout llSupContainer1;

  @NonNull
  public final LinearLayout llSupContainer2;

  @NonNull
  public final LinearLayout llTaskContainer;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so rlMain and rootView
   * refer to one view.
   */
  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final ImageView task4x2Bg;

  @NonNull
  public final LinearLayout taskContentContainer;

  @NonNull
  public final TextView taskFooter;

  @NonNull
  public final ImageView taskIndicateMain1;

  @NonNull
  public final ImageView taskIndicateMain2;

  @NonNull
  public final ImageView taskIndicateStart;

  @NonNull
  public final ImageView taskIndicateSub1;

  @NonNull
  public final ImageView taskIndicateSub2;

  @NonNull
  public final LinearLayout taskMainContainer;

  @NonNull
  public final TextView taskMainText1;

  @NonNull
  public final TextView taskMainText2;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView taskNum;

  @NonNull
  public final LinearLayout taskNumContainer;

  @NonNull
  public final TextView taskStatus;

  @NonNull
  public final LinearLayout taskSupContainer1;

  @NonNull
  public final LinearLayout taskSupContainer2;

  @NonNull
  public final TextView taskSupDesc1;

  @NonNull
  public final TextView taskSupDesc2;

  @NonNull
  public final ImageView taskSupIcon1;

  @NonNull
  public final ImageView taskSupIcon2;

  @NonNull
  public final TextView taskSupTag1;

  @NonNull
  public final TextView taskSupTag2;

  /**
   * Typed as the platform HwTextView, not a plain TextView, so the view under task_title must be
   * that class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final HwTextView taskTitle;

  @NonNull
  public final LinearLayout taskTitleContainer;

  @NonNull
  public final ImageView taskTitleIcon;

  public CardTemplateTaskWidgetLayout4x2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMainContainer1, @NonNull LinearLayout llMainContainer2,
      @NonNull LinearLayout llSupContainer1, @NonNull LinearLayout llSupContainer2,
      @NonNull LinearLayout llTaskContainer, @NonNull RelativeLayout rlMain,
      @NonNull ImageView task4x2Bg, @NonNull LinearLayout taskContentContainer,
      @NonNull TextView taskFooter, @NonNull ImageView taskIndicateMain1,
      @NonNull ImageView taskIndicateMain2, @NonNull ImageView taskIndicateStart,
      @NonNull ImageView taskIndicateSub1, @NonNull ImageView taskIndicateSub2,
      @NonNull LinearLayout taskMainContainer, @NonNull TextView taskMainText1,
      @NonNull TextView taskMainText2, @NonNull TextView taskName, @NonNull TextView taskNum,
      @NonNull LinearLayout taskNumContainer, @NonNull TextView taskStatus,
      @NonNull LinearLayout taskSupContainer1, @NonNull LinearLayout taskSupContainer2,
      @NonNull TextView taskSupDesc1, @NonNull TextView taskSupDesc2,
      @NonNull ImageView taskSupIcon1, @NonNull ImageView taskSupIcon2,
      @NonNull TextView taskSupTag1, @NonNull TextView taskSupTag2, @NonNull HwTextView taskTitle,
      @NonNull LinearLayout taskTitleContainer, @NonNull ImageView taskTitleIcon) {
    this.rootView = rootView;
    this.llMainContainer1 = llMainContainer1;
    this.llMainContainer2 = llMainContainer2;
    this.llSupContainer1 = llSupContainer1;
    this.llSupContainer2 = llSupContainer2;
    this.llTaskContainer = llTaskContainer;
    this.rlMain = rlMain;
    this.task4x2Bg = task4x2Bg;
    this.taskContentContainer = taskContentContainer;
    this.taskFooter = taskFooter;
    this.taskIndicateMain1 = taskIndicateMain1;
    this.taskIndicateMain2 = taskIndicateMain2;
    this.taskIndicateStart = taskIndicateStart;
    this.taskIndicateSub1 = taskIndicateSub1;
    this.taskIndicateSub2 = taskIndicateSub2;
    this.taskMainContainer = taskMainContainer;
    this.taskMainText1 = taskMainText1;
    this.taskMainText2 = taskMainText2;
    this.taskName = taskName;
    this.taskNum = taskNum;
    this.taskNumContainer = taskNumContainer;
    this.taskStatus = taskStatus;
    this.taskSupContainer1 = taskSupContainer1;
    this.taskSupContainer2 = taskSupContainer2;
    this.taskSupDesc1 = taskSupDesc1;
    this.taskSupDesc2 = taskSupDesc2;
    this.taskSupIcon1 = taskSupIcon1;
    this.taskSupIcon2 = taskSupIcon2;
    this.taskSupTag1 = taskSupTag1;
    this.taskSupTag2 = taskSupTag2;
    this.taskTitle = taskTitle;
    this.taskTitleContainer = taskTitleContainer;
    this.taskTitleIcon = taskTitleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static CardTemplateTaskWidgetLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the new tree detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTemplateTaskWidgetLayout4x2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachToRoot is
    // always false, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.card_template_task_widget_layout_4x2, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so a freshly inflated tree is checked for all required
    // children before any binding is returned.
    return bind(root);
  }

  /**
   * Builds a binding over an existing view tree, which must already contain every required child
   * and have a RelativeLayout root, or it throws.
   */
  @NonNull
  public static CardTemplateTaskWidgetLayout4x2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error message then names.
    int id;
    // Each failed lookup breaks out to the throw below, and only a fully successful run returns
    // from inside. The lookups run in the order written, so when several views are missing, the
    // first one in this order is reported. For example, with both task_footer and task_name
    // absent, the message names task_footer.
    missingId: {
      id = R.id.ll_main_container1;
      // ViewBindings.findChildViewById searches the children beneath rootView, and its result is
      // cast to the declared type of each local.
      LinearLayout llMainContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer1 == null) {
        break missingId;
      }

      id = R.id.ll_main_container2;
      LinearLayout llMainContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer2 == null) {
        break missingId;
      }

      id = R.id.ll_sup_container1;
      LinearLayout llSupContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (llSupContainer1 == null) {
        break missingId;
      }

      id = R.id.ll_sup_container2;
      LinearLayout llSupContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (llSupContainer2 == null) {
        break missingId;
      }

      id = R.id.ll_task_container;
      LinearLayout llTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTaskContainer == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot yield null; a root that is not a RelativeLayout
      // throws a ClassCastException here instead of the missing-view error.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.task_4x2_bg;
      ImageView task4x2Bg = ViewBindings.findChildViewById(rootView, id);
      if (task4x2Bg == null) {
        break missingId;
      }

      id = R.id.task_content_container;
      LinearLayout taskContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskContentContainer == null) {
        break missingId;
      }

      id = R.id.task_footer;
      TextView taskFooter = ViewBindings.findChildViewById(rootView, id);
      if (taskFooter == null) {
        break missingId;
      }

      id = R.id.task_indicate_main1;
      ImageView taskIndicateMain1 = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicateMain1 == null) {
        break missingId;
      }

      id = R.id.task_indicate_main2;
      ImageView taskIndicateMain2 = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicateMain2 == null) {
        break missingId;
      }

      id = R.id.task_indicate_start;
      ImageView taskIndicateStart = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicateStart == null) {
        break missingId;
      }

      id = R.id.task_indicate_sub1;
      ImageView taskIndicateSub1 = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicateSub1 == null) {
        break missingId;
      }

      id = R.id.task_indicate_sub2;
      ImageView taskIndicateSub2 = ViewBindings.findChildViewById(rootView, id);
      if (taskIndicateSub2 == null) {
        break missingId;
      }

      id = R.id.task_main_container;
      LinearLayout taskMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskMainContainer == null) {
        break missingId;
      }

      id = R.id.task_main_text1;
      TextView taskMainText1 = ViewBindings.findChildViewById(rootView, id);
      if (taskMainText1 == null) {
        break missingId;
      }

      id = R.id.task_main_text2;
      TextView taskMainText2 = ViewBindings.findChildViewById(rootView, id);
      if (taskMainText2 == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_num;
      TextView taskNum = ViewBindings.findChildViewById(rootView, id);
      if (taskNum == null) {
        break missingId;
      }

      id = R.id.task_num_container;
      LinearLayout taskNumContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskNumContainer == null) {
        break missingId;
      }

      id = R.id.task_status;
      TextView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.task_sup_container1;
      LinearLayout taskSupContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupContainer1 == null) {
        break missingId;
      }

      id = R.id.task_sup_container2;
      LinearLayout taskSupContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupContainer2 == null) {
        break missingId;
      }

      id = R.id.task_sup_desc1;
      TextView taskSupDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupDesc1 == null) {
        break missingId;
      }

      id = R.id.task_sup_desc2;
      TextView taskSupDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupDesc2 == null) {
        break missingId;
      }

      id = R.id.task_sup_icon1;
      ImageView taskSupIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupIcon1 == null) {
        break missingId;
      }

      id = R.id.task_sup_icon2;
      ImageView taskSupIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupIcon2 == null) {
        break missingId;
      }

      id = R.id.task_sup_tag1;
      TextView taskSupTag1 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupTag1 == null) {
        break missingId;
      }

      id = R.id.task_sup_tag2;
      TextView taskSupTag2 = ViewBindings.findChildViewById(rootView, id);
      if (taskSupTag2 == null) {
        break missingId;
      }

      id = R.id.task_title;
      HwTextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.task_title_container;
      LinearLayout taskTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleContainer == null) {
        break missingId;
      }

      id = R.id.task_title_icon;
      ImageView taskTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskTitleIcon == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast to RelativeLayout
      // again for the rootView field.
      return new CardTemplateTaskWidgetLayout4x2Binding((RelativeLayout) rootView, llMainContainer1,
          llMainContainer2, llSupContainer1, llSupContainer2, llTaskContainer, rlMain, task4x2Bg,
          taskContentContainer, taskFooter, taskIndicateMain1, taskIndicateMain2, taskIndicateStart,
          taskIndicateSub1, taskIndicateSub2, taskMainContainer, taskMainText1, taskMainText2,
          taskName, taskNum, taskNumContainer, taskStatus, taskSupContainer1, taskSupContainer2,
          taskSupDesc1, taskSupDesc2, taskSupIcon1, taskSupIcon2, taskSupTag1, taskSupTag2,
          taskTitle, taskTitleContainer, taskTitleIcon);
    }
    // Resources.getResourceName turns the numeric ID back into its full resource name, ending in,
    // say, id/task_footer, so the message tells which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, not a checked exception, so callers need no try block
    // but crash if the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
