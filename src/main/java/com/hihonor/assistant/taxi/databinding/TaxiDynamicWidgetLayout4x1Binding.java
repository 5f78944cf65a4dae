/*
 * Wraps the 4x1 widget card layout, whose HnCardLayout root is exposed both as rootView and as
 * taxiDynamicCard4x1. bind performs no child lookups, so any non-null HnCardLayout root binds
 * successfully.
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
 * View binding for the taxi_dynamic_widget_layout4x1.xml layout.
 */
public final class TaxiDynamicWidgetLayout4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final HnCardLayout taxiDynamicCard4x1;

    public TaxiDynamicWidgetLayout4x1Binding(@NonNull HnCardLayout rootView,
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
    public static TaxiDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, leaving the card unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind gets the card itself rather than the
        // container. A true attachToParent then adds it to parent, which must be non-null.
        View root = inflater.inflate(R.layout.taxi_dynamic_widget_layout4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout4x1Binding bind(@NonNull View rootView) {
        // Null is rejected explicitly with the message rootView, since casting null would succeed
        // silently.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an HnCardLayout throws ClassCastException here.
        HnCardLayout taxiDynamicCard4x1 = (HnCardLayout) rootView;

        return new TaxiDynamicWidgetLayout4x1Binding((HnCardLayout) rootView, taxiDynamicCard4x1);
    }
}
