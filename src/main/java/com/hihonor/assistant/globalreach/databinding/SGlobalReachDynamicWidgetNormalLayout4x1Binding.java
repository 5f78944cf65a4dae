/*
 * Wraps the 4x1 card layout, whose only bound view is its root HnCardLayout, in a ViewBinding.
 * inflate creates the tree from the layout resource and passes it to bind. bind casts the root and
 * stores it twice, as rootView and as globalReachDynamicCard4x1, with no child lookups.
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

public final class SGlobalReachDynamicWidgetNormalLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    public SGlobalReachDynamicWidgetNormalLayout4x1Binding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout globalReachDynamicCard4x1) {
        this.rootView = rootView;
        this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x1Binding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x1Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root. Attaching, if asked,
        // happens on the next line and needs a non-null parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_layout4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x1Binding bind(@NonNull View rootView) {
        // Casting null succeeds, so without this check a null root would pass unnoticed and yield
        // a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;

        return new SGlobalReachDynamicWidgetNormalLayout4x1Binding((HnCardLayout) rootView,
            globalReachDynamicCard4x1);
    }
}
