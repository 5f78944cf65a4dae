/*
 * Holds typed references to an inflated layout whose FrameLayout root contains one required
 * Button. bind resolves the button by ID and reuses the root as the bottom operation area. When
 * built by bind, the rootView and hncardLayoutAreaOperationBottom fields are the same FrameLayout.
 * The two inflate overloads both finish by calling bind.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * View binding for the {@code s_global_reach_dynamic_normal_operation_4x1} layout.
 */
public final class SGlobalReachDynamicNormalOperation4x1Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final Button globalReachOperationButton;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final FrameLayout hncardLayoutAreaOperationBottom;

    public SGlobalReachDynamicNormalOperation4x1Binding(@NonNull FrameLayout rootView, @NonNull Button globalReachOperationButton, @NonNull FrameLayout hncardLayoutAreaOperationBottom) {
        this.rootView = rootView;
        this.globalReachOperationButton = globalReachOperationButton;
        this.hncardLayoutAreaOperationBottom = hncardLayoutAreaOperationBottom;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicNormalOperation4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent leaves the inflated root unattached and without parent-derived
        // layout parameters; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicNormalOperation4x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_normal_operation_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicNormalOperation4x1Binding bind(@NonNull View rootView) {

        int id = R.id.global_reach_operation_button;
        // The lookup is typed by the assignment, so a view with this ID that is not a Button
        // throws ClassCastException here instead of producing null.
        Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
        if (globalReachOperationButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is the bottom operation area
        FrameLayout hncardLayoutAreaOperationBottom = (FrameLayout) rootView;
        // The root must be a FrameLayout; it is cast twice and passed as both the root and the
        // bottom area.
        return new SGlobalReachDynamicNormalOperation4x1Binding((FrameLayout) rootView, globalReachOperationButton, hncardLayoutAreaOperationBottom);
    }
}
