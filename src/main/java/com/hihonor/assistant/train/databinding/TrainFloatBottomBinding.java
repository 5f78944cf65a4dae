/*
 * Binds the train_float_bottom layout, whose whole tree is a single TextView, and exposes that
 * view twice, as rootView and as tvBottom. No id lookups happen, so bind only checks for null and
 * casts.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class TrainFloatBottomBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView tvBottom;

    public TrainFloatBottomBinding(@NonNull TextView rootView, @NonNull TextView tvBottom) {
        this.rootView = rootView;
        this.tvBottom = tvBottom;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainFloatBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainFloatBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the view detached while still using parent's layout params; attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.train_float_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainFloatBottomBinding bind(@NonNull View rootView) {
        // Needed because no child lookup dereferences rootView; without it a null root would be
        // cast without error and yield a binding holding nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Same instance as rootView; the cast throws ClassCastException if the layout's root is
        // not a TextView.
        TextView tvBottom = (TextView) rootView;

        return new TrainFloatBottomBinding((TextView) rootView, tvBottom);
    }
}
