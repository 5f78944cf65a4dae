/*
 * Inflates a layout whose root is one HnCardLayout and wraps that root in a typed binding. Both
 * inflate overloads end in bind, which casts the inflated root and passes it as both constructor
 * arguments, so rootView and globalReachDynamicCard4x1 refer to the same view.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding implements ViewBinding {

    /**
     * After bind this is the same object as rootView, because bind looks up no child views.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    @NonNull
    public final HnCardLayout rootView;

    public SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding(@NonNull HnCardLayout rootView,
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
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding inflate(@NonNull LayoutInflater inflater,
                                                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so parent only supplies layout params and
        // the returned view is the layout's own root rather than parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x19_dark, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null or this call throws
            // NullPointerException.
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            // A root that is not an HnCardLayout fails here with ClassCastException.
            HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x19DarkBinding(globalReachDynamicCard4x1, globalReachDynamicCard4x1);
        }
    }
}
