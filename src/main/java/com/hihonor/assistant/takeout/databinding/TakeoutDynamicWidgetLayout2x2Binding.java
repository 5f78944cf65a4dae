/*
 * Binds a layout whose only tracked view is its own root HnCardLayout. bind does no child lookups:
 * it checks the root for null and stores the same object as both rootView and
 * takeoutDynamicCard2x2. inflate inflates without attaching, adds the root to the parent only when
 * asked, then calls bind.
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
 * View Binding for 'takeout_dynamic_widget_layout_2x2'.
 */
public final class TakeoutDynamicWidgetLayout2x2Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Refers to the same object as rootView.
     */
    @NonNull
    public final HnCardLayout takeoutDynamicCard2x2;

    public TakeoutDynamicWidgetLayout2x2Binding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout takeoutDynamicCard2x2) {
        this.rootView = rootView;
        this.takeoutDynamicCard2x2 = takeoutDynamicCard2x2;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false, so the value given to bind is the inflated card, not the parent.
        View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout2x2Binding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this explicit check is the only guard; a null
        // root fails with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must itself be an HnCardLayout, or this cast throws ClassCastException.
        HnCardLayout takeoutDynamicCard2x2 = (HnCardLayout) rootView;

        // The same view object fills both fields of the binding.
        return new TakeoutDynamicWidgetLayout2x2Binding((HnCardLayout) rootView, takeoutDynamicCard2x2);
    }
}
