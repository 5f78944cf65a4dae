/*
 * Holds typed references to a description section: a root RelativeLayout, a counter text view and
 * an editable details field. Both inflate overloads inflate include_describe and hand the result
 * to bind. bind resolves each required child by ID and builds the holder, or throws naming the
 * first ID it could not find.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class IncludeDescribeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwTextView feedbackCounter;

  @NonNull
  public final EditText feedbackDetails;

  public IncludeDescribeBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView feedbackCounter, @NonNull EditText feedbackDetails) {
    this.rootView = rootView;
    this.feedbackCounter = feedbackCounter;
    this.feedbackDetails = feedbackDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDescribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDescribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params of the right type, since attachToRoot
    // stays false. Attaching happens through addView, so the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_describe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDescribeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed. For
    // example, if feedback_counter is found but feedback_details is not, the message names
    // feedback_details.
    missingId: {
      id = R.id.feedback_counter;
      HwTextView feedbackCounter = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCounter == null) {
        break missingId;
      }
      id = R.id.feedback_details;
      EditText feedbackDetails = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetails == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new IncludeDescribeBinding((RelativeLayout) rootView, feedbackCounter,
          feedbackDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
