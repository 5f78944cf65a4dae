/*
 * Wraps the 4x1 card layout, whose root view is itself the only bound view. The inflate overloads
 * turn the layout resource into a view, attach it to the parent if asked, and pass it to bind.
 * bind casts that root to HnCardLayout and stores it twice, once as rootView and once as
 * globalReachDynamicCard4x1.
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

public final class SGlobalReachDynamicWidgetNodeLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    public SGlobalReachDynamicWidgetNodeLayout4x1Binding(@NonNull HnCardLayout rootView, @NonNull HnCardLayout globalReachDynamicCard4x1) {
        this.rootView = rootView;
        this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be made for it; attaching
        // happens separately below, so attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_node_layout4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x1Binding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null argument is rejected here by hand.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // There is no child lookup: the cast throws ClassCastException if the root is not an
        // HnCardLayout.
        HnCardLayout globalReachDynamicCard4x1 = (HnCardLayout) rootView;
        return new SGlobalReachDynamicWidgetNodeLayout4x1Binding(globalReachDynamicCard4x1, globalReachDynamicCard4x1);
    }
}
