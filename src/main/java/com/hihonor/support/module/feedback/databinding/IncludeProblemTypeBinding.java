/*
 * Holds the views of the problem-type row from include_problem_type: an arrow image, a check text,
 * a name text and tvProblemId, under a LinearLayout root. The two inflate overloads feed bind,
 * which either returns a full holder or throws NullPointerException naming the first ID it failed
 * to find. problemType and rootView refer to the same LinearLayout.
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

public final class IncludeProblemTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView problemArrow;

  @NonNull
  public final LinearLayout problemType;

  @NonNull
  public final TextView problemTypeCheck;

  @NonNull
  public final TextView problemTypeName;

  @NonNull
  public final TextView tvProblemId;

  public IncludeProblemTypeBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView problemArrow, @NonNull LinearLayout problemType,
      @NonNull TextView problemTypeCheck, @NonNull TextView problemTypeName,
      @NonNull TextView tvProblemId) {
    this.rootView = rootView;
    this.problemArrow = problemArrow;
    this.problemType = problemType;
    this.problemTypeCheck = problemTypeCheck;
    this.problemTypeName = problemTypeName;
    this.tvProblemId = tvProblemId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProblemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the parent serves only for layout params. Attaching happens in the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_problem_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProblemTypeBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code with id still set to the
    // failing ID. For example, a layout lacking problem_type_name breaks with id equal to that ID.
    missingId: {
      id = R.id.problem_arrow;
      HwImageView problemArrow = ViewBindings.findChildViewById(rootView, id);
      if (problemArrow == null) {
        break missingId;
      }

      // problemType is the root itself, taken by cast because the child lookup never examines the
      // root. This throws ClassCastException if the root is another type.
      LinearLayout problemType = (LinearLayout) rootView;

      id = R.id.problem_type_check;
      TextView problemTypeCheck = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeCheck == null) {
        break missingId;
      }

      id = R.id.problem_type_name;
      TextView problemTypeName = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeName == null) {
        break missingId;
      }

      // tv_problem_id is the last check, so it is reported only when every earlier view was found.
      id = R.id.tv_problem_id;
      TextView tvProblemId = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemId == null) {
        break missingId;
      }

      return new IncludeProblemTypeBinding((LinearLayout) rootView, problemArrow, problemType,
          problemTypeCheck, problemTypeName, tvProblemId);
    }
    // Turns the failing int ID into its resource name for the message; only one ID is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
