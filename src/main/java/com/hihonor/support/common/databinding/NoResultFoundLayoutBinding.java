/*
 * Binds the no_result_found_layout layout, whose only bound view is its LinearLayout root. bind
 * needs no lookups: it rejects null, then uses the same cast root for both rootView and
 * noResultFound, so both fields always point to one object.
 */
package com.hihonor.support.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.support.common.R;

public final class NoResultFoundLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout noResultFound;

  public NoResultFoundLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noResultFound) {
    this.rootView = rootView;
    this.noResultFound = noResultFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_result_found_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultFoundLayoutBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup runs here that would otherwise fail. A
    // null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    LinearLayout noResultFound = (LinearLayout) rootView;

    return new NoResultFoundLayoutBinding((LinearLayout) rootView, noResultFound);
  }
}
