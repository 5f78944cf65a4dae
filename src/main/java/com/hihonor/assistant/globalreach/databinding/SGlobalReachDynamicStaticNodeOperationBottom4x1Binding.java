/*
 * Binds the 4x1 static-node operation layout, a RelativeLayout root with an operation button and a
 * static-node container. inflate creates the tree and passes the root to bind. bind resolves the
 * button, then the container, and throws naming the first one missing. The progress layout field
 * is the root itself and is never looked up.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachDynamicStaticNodeOperationBottom4x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button globalReachOperationButton;

    /**
     * Always the same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout globalReachProgressLayout;

    @NonNull
    public final LinearLayout globalReachStaticNodeLayout;

    /**
     * Stores references only; bind does the lookups that guarantee they are non-null.
     */
    public SGlobalReachDynamicStaticNodeOperationBottom4x1Binding(@NonNull RelativeLayout rootView, @NonNull Button globalReachOperationButton, @NonNull RelativeLayout globalReachProgressLayout, @NonNull LinearLayout globalReachStaticNodeLayout) {
        this.rootView = rootView;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachProgressLayout = globalReachProgressLayout;
        this.globalReachStaticNodeLayout = globalReachStaticNodeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeOperationBottom4x1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeOperationBottom4x1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching and attaches explicitly below, so a null viewGroup is fine
        // unless attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_static_node_operation_bottom_4x1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeOperationBottom4x1Binding bind(@NonNull View view) {
        // i starts at the button ID. If the button is missing, the throw reports
        // globalReach_operation_button and the root is never cast.
        int i = R.id.globalReach_operation_button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            // The cast is done only after the button is found; a non-RelativeLayout root with a
            // present button throws ClassCastException here.
            RelativeLayout relativeLayout = (RelativeLayout) view;
            i = R.id.globalReach_static_node_layout;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                // relativeLayout fills both rootView and globalReachProgressLayout.
                return new SGlobalReachDynamicStaticNodeOperationBottom4x1Binding(relativeLayout, button, relativeLayout, linearLayout);
            }
        }
        // Reports whichever of the two IDs failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
