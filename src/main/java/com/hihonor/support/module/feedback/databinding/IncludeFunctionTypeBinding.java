/*
 * Gives typed access to the function-type section from include_function_type. Its children are a
 * category title row, two radio buttons, a text tvCategoryRequiredId and a text type. bind checks
 * the children in a fixed order and stops at the first absent one. A success yields a holder whose
 * functionType field is the same LinearLayout as rootView.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;

public final class IncludeFunctionTypeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoryTitleLl;

  @NonNull
  public final LinearLayout functionType;

  @NonNull
  public final RadioButton radioError;

  @NonNull
  public final RadioButton radioSuggest;

  @NonNull
  public final TextView tvCategoryRequiredId;

  @NonNull
  public final TextView type;

  public IncludeFunctionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoryTitleLl, @NonNull LinearLayout functionType,
      @NonNull RadioButton radioError, @NonNull RadioButton radioSuggest,
      @NonNull TextView tvCategoryRequiredId, @NonNull TextView type) {
    this.rootView = rootView;
    this.categoryTitleLl = categoryTitleLl;
    this.functionType = functionType;
    this.radioError = radioError;
    this.radioSuggest = radioSuggest;
    this.tvCategoryRequiredId = tvCategoryRequiredId;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFunctionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFunctionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params, with attachToRoot false. addView does
    // the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_function_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFunctionTypeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, which the code after the block uses if a break leaves
    // early. With radio_error present but radio_suggest absent, id is radio_suggest at the break.
    missingId: {
      id = R.id.category_title_ll;
      LinearLayout categoryTitleLl = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitleLl == null) {
        break missingId;
      }

      // functionType is the root view itself, cast rather than searched for, because
      // findChildViewById only looks at descendants. A root that is not a LinearLayout makes this
      // throw ClassCastException.
      LinearLayout functionType = (LinearLayout) rootView;

      id = R.id.radio_error;
      RadioButton radioError = ViewBindings.findChildViewById(rootView, id);
      if (radioError == null) {
        break missingId;
      }

      id = R.id.radio_suggest;
      RadioButton radioSuggest = ViewBindings.findChildViewById(rootView, id);
      if (radioSuggest == null) {
        break missingId;
      }

      id = R.id.tv_category_required_id;
      TextView tvCategoryRequiredId = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryRequiredId == null) {
        break missingId;
      }

      // type is checked last, so it is reported only when every earlier view was found.
      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new IncludeFunctionTypeBinding((LinearLayout) rootView, categoryTitleLl,
          functionType, radioError, radioSuggest, tvCategoryRequiredId, type);
    }
    // Only the first missing ID is reported, even when several are absent. The name comes from
    // Resources as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
