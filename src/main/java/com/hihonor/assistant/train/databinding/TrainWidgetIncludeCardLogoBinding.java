/*
 * Binds a layout made of a RelativeLayout root and nothing else that the binding exposes. inflate
 * inflates the resource and passes the root to bind, which performs only a null check and a cast,
 * so no id lookup can fail.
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
 * TrainWidgetIncludeCardLogoBinding类
 */
public final class TrainWidgetIncludeCardLogoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    public TrainWidgetIncludeCardLogoBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainWidgetIncludeCardLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainWidgetIncludeCardLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given for layout params only. Attaching is decided by attachToParent below
        // and needs a non-null parent when true.
        View root = inflater.inflate(2131494012, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainWidgetIncludeCardLogoBinding bind(@NonNull View rootView) {
        // Rejects a null root with the message "rootView" even though the parameter is annotated
        // NonNull.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casts to RelativeLayout; any other root type throws ClassCastException.
        return new TrainWidgetIncludeCardLogoBinding((RelativeLayout) rootView);
    }
}
