/*
 * Binds a card layout whose root is the only view it exposes: bind checks for null, casts the root
 * to HnCardLayout and stores it as both rootView and globalReachDynamicCard4x1. The inflate
 * overloads inflate the layout resource and pass the result to bind.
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

public final class SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Always the same object as rootView when built through bind.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    public SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding(
                                                                @NonNull HnCardLayout rootView,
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
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout's root is returned; a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_static_node_layout_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast below and yield a binding whose
        // fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The only requirement on the layout is that its root is an HnCardLayout; anything else
        // throws a ClassCastException.
        HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;

        return new SGlobalReachDynamicWidgetStaticNodeLayout4x1Binding(globalReachDynamicCard4x1,
                globalReachDynamicCard4x1);
    }
}
