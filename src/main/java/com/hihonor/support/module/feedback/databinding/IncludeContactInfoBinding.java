/*
 * Binds the include_contact_info layout. Its ConstraintLayout root holds a divider, an
 * AccessibilityHwEditText input, a RelativeLayout, a title, a subtitle and an ID label. bind finds
 * each child by ID in a fixed order and exposes the root a second time as feedbackContact. It
 * throws a NullPointerException naming the first ID it cannot find. ActivitySupportFeedbackBinding
 * calls bind on its contact_info_ll view, so this check runs whenever the whole feedback screen is
 * bound.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.support.module.feedback.view.AccessibilityHwEditText;

public final class IncludeContactInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View contactDivider;

  /**
   * Typed as AccessibilityHwEditText, so the layout must use that class (or a subclass) under
   * contact_input_et, or bind throws ClassCastException.
   */
  @NonNull
  public final AccessibilityHwEditText contactInputEt;

  /**
   * The same object as rootView; bind does no separate lookup for it.
   */
  @NonNull
  public final ConstraintLayout feedbackContact;

  @NonNull
  public final RelativeLayout feedbackContactInfo;

  @NonNull
  public final TextView feedbackContactSubtitle;

  @NonNull
  public final TextView feedbackContactTitle;

  @NonNull
  public final TextView tvContactId;

  /**
   * Only stores the references; bind is the path that fills them from a single inflated root.
   */
  public IncludeContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contactDivider, @NonNull AccessibilityHwEditText contactInputEt,
      @NonNull ConstraintLayout feedbackContact, @NonNull RelativeLayout feedbackContactInfo,
      @NonNull TextView feedbackContactSubtitle, @NonNull TextView feedbackContactTitle,
      @NonNull TextView tvContactId) {
    this.rootView = rootView;
    this.contactDivider = contactDivider;
    this.contactInputEt = contactInputEt;
    this.feedbackContact = feedbackContact;
    this.feedbackContactInfo = feedbackContactInfo;
    this.feedbackContactSubtitle = feedbackContactSubtitle;
    this.feedbackContactTitle = feedbackContactTitle;
    this.tvContactId = tvContactId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attachToParent true with a null parent
    // makes addView throw.
    View root = inflater.inflate(R.layout.include_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeContactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contact_divider;
      View contactDivider = ViewBindings.findChildViewById(rootView, id);
      if (contactDivider == null) {
        break missingId;
      }

      id = R.id.contact_input_et;
      AccessibilityHwEditText contactInputEt = ViewBindings.findChildViewById(rootView, id);
      if (contactInputEt == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by ID; a root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout feedbackContact = (ConstraintLayout) rootView;

      id = R.id.feedback_contact_info;
      RelativeLayout feedbackContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactInfo == null) {
        break missingId;
      }

      id = R.id.feedback_contact_subtitle;
      TextView feedbackContactSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactSubtitle == null) {
        break missingId;
      }

      id = R.id.feedback_contact_title;
      TextView feedbackContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackContactTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_id;
      TextView tvContactId = ViewBindings.findChildViewById(rootView, id);
      if (tvContactId == null) {
        break missingId;
      }

      return new IncludeContactInfoBinding((ConstraintLayout) rootView, contactDivider,
          contactInputEt, feedbackContact, feedbackContactInfo, feedbackContactSubtitle,
          feedbackContactTitle, tvContactId);
    }
    // Example: if feedback_contact_title is the first missing view, id equals
    // R.id.feedback_contact_title here, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
