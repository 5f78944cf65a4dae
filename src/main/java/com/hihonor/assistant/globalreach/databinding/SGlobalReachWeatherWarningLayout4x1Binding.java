/*
 * Holds the root of a 4x1 card layout: the inflate overloads inflate it, attach it to a parent if
 * asked and pass it to bind, which only casts it and stores it in two fields.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;

/**
 * This layout binds no child views. The root FrameLayout fills both rootView and
 * globalReachDynamicCard4x1.
 */
public final class SGlobalReachWeatherWarningLayout4x1Binding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout globalReachDynamicCard4x1;

    /**
     * Does no checks, so the non-null guarantee holds only for instances made by bind.
     */
    public SGlobalReachWeatherWarningLayout4x1Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout globalReachDynamicCard4x1) {
        this.rootView = rootView;
        this.globalReachDynamicCard4x1 = globalReachDynamicCard4x1;
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout4x1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout4x1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so LayoutParams can be built for the root. When attachToParent is
        // true it must also be non-null, since the addView below is called on it unchecked.
        View inflate = layoutInflater.inflate(2131493646, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Only null input is rejected, with the bare message "rootView". A root that is not an
     * FrameLayout fails the cast with ClassCastException instead.
     */
    @NonNull
    public static SGlobalReachWeatherWarningLayout4x1Binding bind(@NonNull View view) {
        if (view != null) {
            FrameLayout hnCardLayout = (FrameLayout) view;
            return new SGlobalReachWeatherWarningLayout4x1Binding(hnCardLayout, hnCardLayout);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
