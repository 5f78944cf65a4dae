/*
 * Wraps the 4x1 card layout variant without progress, whose HnCardLayout root is exposed both as
 * rootView and as taxiDynamicCard4x1. bind makes no child lookups, so it succeeds for any non-null
 * HnCardLayout root.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.taxi.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

/**
 * View binding for the taxi_dynamic_widget_layout4x1_progress_none.xml layout.
 */
public final class TaxiDynamicWidgetLayout4x1ProgressNoneBinding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final HnCardLayout taxiDynamicCard4x1;

    public TaxiDynamicWidgetLayout4x1ProgressNoneBinding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout taxiDynamicCard4x1) {
        this.rootView = rootView;
        this.taxiDynamicCard4x1 = taxiDynamicCard4x1;
    }

    @NonNull
    @Override
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayout4x1ProgressNoneBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout4x1ProgressNoneBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the card itself and not the parent. When
        // attachToParent is true the card is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.taxi_dynamic_widget_layout4x1_progress_none, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout4x1ProgressNoneBinding bind(@NonNull View rootView) {
        // Null is rejected with the message rootView before the cast, which on its own would
        // accept null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must be an HnCardLayout, otherwise this cast throws ClassCastException.
        HnCardLayout taxiDynamicCard4x1 = (HnCardLayout) rootView;

        return new TaxiDynamicWidgetLayout4x1ProgressNoneBinding((HnCardLayout) rootView, taxiDynamicCard4x1);
    }
}
