/*
 * Wraps the 2x2 widget card layout, whose RelativeLayout root is the only view exposed, under both
 * rootView and taxiDynamicCard2x2. No child lookups are made, so bind succeeds for any
 * RelativeLayout.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.taxi.R;

/**
 * View binding for the taxi_dynamic_widget_layout2x2.xml layout.
 */
public final class TaxiDynamicWidgetLayout2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout taxiDynamicCard2x2;

    public TaxiDynamicWidgetLayout2x2Binding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout taxiDynamicCard2x2) {
        this.rootView = rootView;
        this.taxiDynamicCard2x2 = taxiDynamicCard2x2;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout's own root. When attachToParent is true
        // it is added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.taxi_dynamic_widget_layout2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayout2x2Binding bind(@NonNull View rootView) {
        // A null view is rejected here with the message rootView, because the cast below would let
        // null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of another type throws ClassCastException here.
        RelativeLayout taxiDynamicCard2x2 = (RelativeLayout) rootView;

        return new TaxiDynamicWidgetLayout2x2Binding((RelativeLayout) rootView, taxiDynamicCard2x2);
    }
}
