/*
 * Binds the dialog_close_log layout, whose LinearLayout root holds one required HwTextView found
 * under the pay_error_text ID. inflate builds the layout, optionally adds it to a parent, and
 * passes the root to bind, which throws a NullPointerException naming that ID if the text view is
 * absent.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class DialogCloseLogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwTextView payErrorText;

  public DialogCloseLogBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView payErrorText) {
    this.rootView = rootView;
    this.payErrorText = payErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached with addView rather than by the inflater, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialog_close_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseLogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_error_text;
      HwTextView payErrorText = ViewBindings.findChildViewById(rootView, id);
      if (payErrorText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogCloseLogBinding((LinearLayout) rootView, payErrorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
