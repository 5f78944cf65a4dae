/*
 * Binds the train_include_loading_container layout by keeping only its LinearLayout root. No child
 * views are looked up, so bind succeeds for any LinearLayout, whatever it contains.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

/**
 * 加载中布局
 */
public final class TrainIncludeLoadingContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Holds the root alone; anything inside it has to be found through getRoot().
     */
    public TrainIncludeLoadingContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainIncludeLoadingContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainIncludeLoadingContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false means parent only contributes layout params; attaching follows only when
        // requested, and then parent must be non-null.
        View root = inflater.inflate(R.layout.train_include_loading_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainIncludeLoadingContainerBinding bind(@NonNull View rootView) {
        // The explicit check is the only guard against a null root, since nothing else
        // dereferences it.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new TrainIncludeLoadingContainerBinding((LinearLayout) rootView);
    }
}
