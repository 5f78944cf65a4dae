/*
 * Wraps the floating-view layout, whose root is itself the content frame, in a typed binding. The
 * inflate methods inflate the layout, optionally attach it, and then hand the root to bind.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.filltable.R;

public final class XfilltableFloatViewBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout floatContent;

    public XfilltableFloatViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout floatContent) {
        this.rootView = rootView;
        this.floatContent = floatContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below and requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.xfilltable_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableFloatViewBinding bind(@NonNull View rootView) {
        // This explicit check is needed because no child lookup exists that would otherwise fail
        // first on a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // floatContent and rootView are the same FrameLayout; a root of any other type throws
        // ClassCastException here.
        FrameLayout floatContent = (FrameLayout) rootView;

        return new XfilltableFloatViewBinding((FrameLayout) rootView, floatContent);
    }
}
