/*
 * Inflates the default variant of a single-card layout and exposes its HnCardLayout root through a
 * binding object. Inflation always goes through bind, which casts the root once and stores that
 * one view in both fields, so no child lookups happen and nothing else can be missing.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding implements ViewBinding {

    /**
     * Set to the same instance as rootView whenever the binding comes from bind.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    @NonNull
    public final HnCardLayout rootView;

    public SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding(@NonNull HnCardLayout rootView,
            @NonNull HnCardLayout globalReachDynamicCard4x1) {
        this.rootView = rootView;
        this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding inflate(
            @NonNull LayoutInflater inflater) {
        // A null parent means the root receives no layout params from a container and is left
        // detached.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding inflate(@NonNull LayoutInflater inflater,
                                                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value; attaching is done separately
        // below so the binding still wraps the layout root.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x1_default, parent, false);
        if (attachToParent) {
            // Calling with attachToParent true and a null parent throws NullPointerException here.
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Rejects null up front, since the cast below would otherwise let a null root into
            // both fields.
            throw new NullPointerException("rootView");
        } else {
            HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultBinding(globalReachDynamicCard4x1, globalReachDynamicCard4x1);
        }
    }
}
