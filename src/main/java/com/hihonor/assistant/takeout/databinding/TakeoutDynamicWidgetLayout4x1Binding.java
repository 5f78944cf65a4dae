/*
 * Binds a single-view layout whose root HnCardLayout is also the card itself. bind only checks the
 * root for null and casts it, so no child lookup can fail. The result exposes that one view twice,
 * as rootView and as takeoutDynamicCard4x1. inflate never passes attachToRoot as true and adds the
 * root to the parent itself when attachToParent is set.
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
 * View Binding for 'takeout_dynamic_widget_layout_4x1.xml'.
 */
public final class TakeoutDynamicWidgetLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Refers to the same object as rootView.
     */
    @NonNull
    public final HnCardLayout takeoutDynamicCard4x1;

    public TakeoutDynamicWidgetLayout4x1Binding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout takeoutDynamicCard4x1) {
        this.rootView = rootView;
        this.takeoutDynamicCard4x1 = takeoutDynamicCard4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflating without attaching keeps the card as the returned root; the parent is handled
        // on the next lines.
        View root = inflater.inflate(R.layout.takeout_dynamic_widget_layout_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicWidgetLayout4x1Binding bind(@NonNull View rootView) {
        // A null root ends here with a NullPointerException whose message is "rootView", before
        // any cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than HnCardLayout fails this cast with ClassCastException.
        HnCardLayout takeoutDynamicCard4x1 = (HnCardLayout) rootView;

        return new TakeoutDynamicWidgetLayout4x1Binding((HnCardLayout) rootView, takeoutDynamicCard4x1);
    }
}
