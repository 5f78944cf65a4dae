/*
 * Binds the progress-free variant of the 4x1 card layout, whose only tracked view is its root
 * HnCardLayout. bind checks the root for null, casts it and returns a binding that exposes the
 * same object as rootView and as takeoutDynamicCard4x1. Both inflate overloads go through bind.
 * The root is added to a parent only when attachToParent is true.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.takeout.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

/**
 * This class is View binding for 'takeout_dynamic_widget_layout_4x1_progress_none.xml'.
 */
public final class TakeoutDynamicWidgetLayout4x1ProgressNoneBinding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Refers to the same object as rootView, under the same field name the 4x1 binding uses.
     */
    @NonNull
    public final HnCardLayout takeoutDynamicCard4x1;

    public TakeoutDynamicWidgetLayout4x1ProgressNoneBinding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout takeoutDynamicCard4x1) {
        this.rootView = rootView;
        this.takeoutDynamicCard4x1 = takeoutDynamicCard4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1ProgressNoneBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1ProgressNoneBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the inflated card; attaching happens on
        // the next lines only when requested.
        View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_4x1_progress_none, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1ProgressNoneBinding bind(@NonNull View rootView) {
        // Guards against a null root even though the parameter is marked @NonNull, since that
        // annotation is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the root itself to be an HnCardLayout; any other type throws
        // ClassCastException.
        HnCardLayout takeoutDynamicCard4x1 = (HnCardLayout) rootView;

        // Both fields receive the same root, so no child lookup is made and no missing-view error
        // is possible.
        return new TakeoutDynamicWidgetLayout4x1ProgressNoneBinding((HnCardLayout) rootView,
            takeoutDynamicCard4x1);
    }
}
