/*
 * Binds a layout that consists only of a RelativeLayout root with no child fields. inflate
 * inflates the resource and passes it to bind, which checks the root for null and casts it.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * TrainTransparentActivityBinding类
 */
public final class TrainTransparentActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public TrainTransparentActivityBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainTransparentActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainTransparentActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching. The parent, when given, affects only the layout params, and
        // a true attachToParent then requires a non-null parent.
        View root = inflater.inflate(2131494011, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainTransparentActivityBinding bind(@NonNull View rootView) {
        // Explicit null check despite the NonNull annotation, so a null root fails here with the
        // message "rootView" instead of at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only requirement bind enforces beyond non-null: the root must be a RelativeLayout,
        // or the cast throws ClassCastException.
        return new TrainTransparentActivityBinding((RelativeLayout) rootView);
    }
}
