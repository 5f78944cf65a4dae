/*
 * Wraps the occurrence-frequency row from include_frequency_of_occurrence: a LinearLayout root, an
 * arrow image, a check text and a name text. inflate builds the view tree and delegates to bind.
 * bind looks up each child by ID and throws NullPointerException naming the first one that is
 * missing. problemProbability and rootView end up as the same view.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class IncludeFrequencyOfOccurrenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout problemProbability;

  @NonNull
  public final HwImageView problemProbabilityArrow;

  @NonNull
  public final TextView problemProbabilityCheck;

  @NonNull
  public final TextView problemProbabilityName;

  public IncludeFrequencyOfOccurrenceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout problemProbability,
      @NonNull HwImageView problemProbabilityArrow, @NonNull TextView problemProbabilityCheck,
      @NonNull TextView problemProbabilityName) {
    this.rootView = rootView;
    this.problemProbability = problemProbability;
    this.problemProbabilityArrow = problemProbabilityArrow;
    this.problemProbabilityCheck = problemProbabilityCheck;
    this.problemProbabilityName = problemProbabilityName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFrequencyOfOccurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFrequencyOfOccurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching is left to addView below. A null parent combined
    // with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.include_frequency_of_occurrence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFrequencyOfOccurrenceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup when a break happens, and the code after this
    // block reads it to build the error. The cast on the first line needs no ID because it cannot
    // produce a missing view.
    missingId: {
      // The child lookup does not examine the root itself, so the reference named for the row is
      // the root cast to LinearLayout. This throws ClassCastException for any other root type.
      LinearLayout problemProbability = (LinearLayout) rootView;

      id = R.id.problem_probability_arrow;
      HwImageView problemProbabilityArrow = ViewBindings.findChildViewById(rootView, id);
      if (problemProbabilityArrow == null) {
        break missingId;
      }

      id = R.id.problem_probability_check;
      TextView problemProbabilityCheck = ViewBindings.findChildViewById(rootView, id);
      if (problemProbabilityCheck == null) {
        break missingId;
      }

      // For example, if both the check and name texts are missing, the break after
      // problem_probability_check fires first and only that ID is reported.
      id = R.id.problem_probability_name;
      TextView problemProbabilityName = ViewBindings.findChildViewById(rootView, id);
      if (problemProbabilityName == null) {
        break missingId;
      }

      return new IncludeFrequencyOfOccurrenceBinding((LinearLayout) rootView,
          problemProbability, problemProbabilityArrow, problemProbabilityCheck,
          problemProbabilityName);
    }
    // On the failure path the int ID is resolved to its resource name, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
