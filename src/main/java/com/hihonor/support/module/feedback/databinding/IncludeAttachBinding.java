/*
 * Binds the include_attach layout: a LinearLayout root with a divider, a title, the feedback_pics
 * RecyclerView, a tips label and an ID label. bind looks each child up by ID in order and throws a
 * NullPointerException naming the first one it cannot find. ActivitySupportFeedbackBinding calls
 * bind on its attach_ll view, so these failures also surface while the whole feedback screen is
 * bound.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;

public final class IncludeAttachBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View attachIdDivide;

  @NonNull
  public final TextView attachedTitleName;

  @NonNull
  public final RecyclerView feedbackPics;

  @NonNull
  public final TextView feedbackPicsTips;

  /**
   * The same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final LinearLayout problemAttach;

  @NonNull
  public final TextView tvAttachId;

  public IncludeAttachBinding(@NonNull LinearLayout rootView, @NonNull View attachIdDivide,
      @NonNull TextView attachedTitleName, @NonNull RecyclerView feedbackPics,
      @NonNull TextView feedbackPicsTips, @NonNull LinearLayout problemAttach,
      @NonNull TextView tvAttachId) {
    this.rootView = rootView;
    this.attachIdDivide = attachIdDivide;
    this.attachedTitleName = attachedTitleName;
    this.feedbackPics = feedbackPics;
    this.feedbackPicsTips = feedbackPicsTips;
    this.problemAttach = problemAttach;
    this.tvAttachId = tvAttachId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_attach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attach_id_divide;
      View attachIdDivide = ViewBindings.findChildViewById(rootView, id);
      if (attachIdDivide == null) {
        break missingId;
      }

      id = R.id.attached_title_name;
      TextView attachedTitleName = ViewBindings.findChildViewById(rootView, id);
      if (attachedTitleName == null) {
        break missingId;
      }

      id = R.id.feedback_pics;
      // The RecyclerView is only located here; bind sets no adapter or layout manager on it.
      RecyclerView feedbackPics = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPics == null) {
        break missingId;
      }

      id = R.id.feedback_pics_tips;
      TextView feedbackPicsTips = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPicsTips == null) {
        break missingId;
      }

      // No lookup is needed because this view is the root itself; the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout problemAttach = (LinearLayout) rootView;

      id = R.id.tv_attach_id;
      TextView tvAttachId = ViewBindings.findChildViewById(rootView, id);
      if (tvAttachId == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as problemAttach, so getRoot and
      // problemAttach point at one view.
      return new IncludeAttachBinding((LinearLayout) rootView, attachIdDivide, attachedTitleName,
          feedbackPics, feedbackPicsTips, problemAttach, tvAttachId);
    }
    // id still holds the last ID tried, e.g. tv_attach_id when only that label is missing, so the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
