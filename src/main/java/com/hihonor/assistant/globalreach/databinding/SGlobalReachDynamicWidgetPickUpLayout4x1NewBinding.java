/*
 * Wraps the 4x1 pick-up layout, whose single bound view is the HnCardLayout root. Both inflate
 * overloads inflate detached, attach only on request, and delegate to bind. bind performs no child
 * lookups: it throws on a null root and casts it, so rootView and globalReachDynamicCard4x1 hold
 * the same card.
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
 * Binding class for the dynamic widget pick-up layout.
 */
public final class SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Never a separate child; bind assigns the root here as well as to rootView.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    public SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding(@NonNull HnCardLayout rootView, @NonNull HnCardLayout
        globalReachDynamicCard4x1) {
        this.rootView = rootView;
        this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    }

    @NonNull
    @Override
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation plus a manual addView means a true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_pick_up_layout_4x1_new, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding bind(@NonNull View rootView) {
        // Guards against a null root, which the cast below would let through silently and which
        // would leave both fields null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException when the inflated root is not an HnCardLayout; no other
        // check is made on the layout.
        HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;

        return new SGlobalReachDynamicWidgetPickUpLayout4x1NewBinding((HnCardLayout) rootView,
            globalReachDynamicCard4x1);
    }
}
