/*
 * Binds the train_float_top layout, made of one TextView that serves as both rootView and tvTop.
 * bind does no id lookups, so its only checks are the null test and the cast.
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

/**
 * 悬浮
 */
public final class TrainFloatTopBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView tvTop;

    public TrainFloatTopBinding(@NonNull TextView rootView, @NonNull TextView tvTop) {
        this.rootView = rootView;
        this.tvTop = tvTop;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainFloatTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainFloatTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only supplies layout params; attachToParent true
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.train_float_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainFloatTopBinding bind(@NonNull View rootView) {
        // Without this test a null root would pass the casts below and produce a binding whose
        // fields are both null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Refers to the same object as rootView; a root that is not a TextView throws
        // ClassCastException here.
        TextView tvTop = (TextView) rootView;

        return new TrainFloatTopBinding((TextView) rootView, tvTop);
    }
}
