/*
 * Wraps the 4x1 timer card layout, whose root is an HnCardLayout and which has no child views
 * bound by id. The inflate overloads build the tree from the layout resource and pass it to bind.
 * Bind only checks the root for null, casts it and stores it in both fields.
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

/**
 * SGlobalReachDynamicWidgetTimerLayout4x1Binding
 */
public final class SGlobalReachDynamicWidgetTimerLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * The same object as rootView; bind casts the root into both fields.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    public SGlobalReachDynamicWidgetTimerLayout4x1Binding(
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

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Without a parent the card is returned detached, and its root layout attributes do not
        // become layout params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x1Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflated card as the returned view; when attachToParent is true
        // it is added afterwards, so bind still receives the card rather than the parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_timer_layout_4x_1,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x1Binding bind(@NonNull View rootView) {
        // With no child lookups, this guard is the only check on the input before the cast, and a
        // null root is reported with the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type fails this cast with ClassCastException.
        HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;

        return new SGlobalReachDynamicWidgetTimerLayout4x1Binding(
                (HnCardLayout) rootView,
                globalReachDynamicCard4x1);
    }
}
