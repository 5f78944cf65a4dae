/*
 * Wraps the suggestion-type row from include_suggestion_type: an arrow image, a check text, a name
 * text and tvSuggestionId, inside a LinearLayout root. inflate creates the views and calls bind.
 * bind checks the children in order and fails on the first absent one with a NullPointerException
 * carrying its resource name. The suggestionType field and rootView point to the same root view.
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

public final class IncludeSuggestionTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView suggestionArrow;

  @NonNull
  public final LinearLayout suggestionType;

  @NonNull
  public final TextView suggestionTypeCheck;

  @NonNull
  public final TextView suggestionTypeName;

  @NonNull
  public final TextView tvSuggestionId;

  public IncludeSuggestionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView suggestionArrow, @NonNull LinearLayout suggestionType,
      @NonNull TextView suggestionTypeCheck, @NonNull TextView suggestionTypeName,
      @NonNull TextView tvSuggestionId) {
    this.rootView = rootView;
    this.suggestionArrow = suggestionArrow;
    this.suggestionType = suggestionType;
    this.suggestionTypeCheck = suggestionTypeCheck;
    this.suggestionTypeName = suggestionTypeName;
    this.tvSuggestionId = tvSuggestionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSuggestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the view for that parent
    // without adding it. addView adds it only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.include_suggestion_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSuggestionTypeBinding bind(@NonNull View rootView) {
    int id;
    // Before each findChildViewById call, id takes that view's ID, so a break leaves id naming the
    // view that was not found. With suggestion_arrow missing, the method fails before checking
    // anything else.
    missingId: {
      id = R.id.suggestion_arrow;
      HwImageView suggestionArrow = ViewBindings.findChildViewById(rootView, id);
      if (suggestionArrow == null) {
        break missingId;
      }

      // suggestionType is the root cast to LinearLayout, as the child search skips the root. Any
      // other root type throws ClassCastException.
      LinearLayout suggestionType = (LinearLayout) rootView;

      id = R.id.suggestion_type_check;
      TextView suggestionTypeCheck = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTypeCheck == null) {
        break missingId;
      }

      id = R.id.suggestion_type_name;
      TextView suggestionTypeName = ViewBindings.findChildViewById(rootView, id);
      if (suggestionTypeName == null) {
        break missingId;
      }

      // If both tv_suggestion_id and an earlier view are missing, the earlier one is reported
      // because the first break wins.
      id = R.id.tv_suggestion_id;
      TextView tvSuggestionId = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionId == null) {
        break missingId;
      }

      return new IncludeSuggestionTypeBinding((LinearLayout) rootView, suggestionArrow,
          suggestionType, suggestionTypeCheck, suggestionTypeName, tvSuggestionId);
    }
    // The resource name in package:type/entry form makes the failure message readable instead of a
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
