/*
 * Binds the dark default variant of a single-card layout to a typed wrapper around its
 * HnCardLayout root. The two inflate overloads inflate without attaching, optionally add the view
 * to parent, then call bind; bind casts the root and hands the same instance to both constructor
 * parameters.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding implements ViewBinding {

    /**
     * Same view as rootView once built by bind; kept under the card's own id name.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    @NonNull
    public final HnCardLayout rootView;

    public SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding(@NonNull HnCardLayout rootView,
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
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller places the returned root
        // itself.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding inflate(@NonNull LayoutInflater inflater,
                                                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the card itself, and parent, if
        // given, only provides layout params.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x1_default_dark, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // Makes a null argument fail immediately with a message naming the parameter.
            throw new NullPointerException("rootView");
        } else {
            // ClassCastException results if the passed view is not an HnCardLayout.
            HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x1DefaultDarkBinding(globalReachDynamicCard4x1, globalReachDynamicCard4x1);
        }
    }
}
