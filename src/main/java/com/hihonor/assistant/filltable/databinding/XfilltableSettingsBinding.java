/*
 * Binds the settings screen layout to typed references for its RelativeLayout root and five
 * children: a blur top container, a blur bottom container, a blur base pattern, a recycler view
 * and a progress bar. Callers either inflate the layout through an inflate overload, which always
 * ends in bind, or call bind on a view they already hold. bind resolves each child by id once, so
 * later code reads the public fields instead of searching the view tree again.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * Settings layout
 */
public final class XfilltableSettingsBinding implements ViewBinding {
    /**
     * Every view field is final and set once, from bind or the constructor, so it keeps pointing
     * at the same view for the life of this binding.
     */
    @NonNull
    public final HnBlurBottomContainer hnBlurBottomContainer;
    @NonNull
    public final HnBlurBasePattern hnBlurPattern;
    @NonNull
    public final HnBlurTopContainer hnBlurTopContainer;
    @NonNull
    public final HwRecyclerView hwRecyclerview;
    @NonNull
    public final HwProgressBar loading;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Stores the views without any lookup or check; bind is the path that confirms each view
     * exists before calling this.
     */
    public XfilltableSettingsBinding(@NonNull RelativeLayout rootView,
        @NonNull HnBlurBottomContainer hnBlurBottomContainer, @NonNull HnBlurBasePattern hnBlurPattern,
        @NonNull HnBlurTopContainer hnBlurTopContainer, @NonNull HwRecyclerView hwRecyclerview,
        @NonNull HwProgressBar loading) {
        this.rootView = rootView;
        this.hnBlurBottomContainer = hnBlurBottomContainer;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.hwRecyclerview = hwRecyclerview;
        this.loading = loading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attach, so the root is left unattached and gets no layout params
     * derived from a container.
     */
    @NonNull
    public static XfilltableSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attach is always false here; a non-null parent only supplies layout params, and
        // attaching happens through addView below. If attachToParent is true, parent must be
        // non-null, or addView throws a NullPointerException.
        final View root = inflater.inflate(R.layout.xfilltable_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the root of this layout; it searches for the five children in the order written and
     * stops at the first one missing, so only one absent view is ever reported.
     */
    @NonNull
    public static XfilltableSettingsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Any failed lookup breaks out of this labelled block, skipping the return and reaching
        // the throw with id still set to the view that was not found.
        missingId:
        {
            id = R.id.hn_blur_bottom_container;
            // findChildViewById takes its result type from the assignment, so a view with this id
            // but of another class fails with ClassCastException rather than returning null.
            final HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurBottomContainer == null) {
                break missingId;
            }

            // Example: if only the blur pattern is absent, the first lookup passes, id becomes
            // R.id.hn_blur_pattern, this call returns null, and the message ends with that id's
            // resource name.
            id = R.id.hn_blur_pattern;
            final HnBlurBasePattern hnBlurPattern = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurPattern == null) {
                break missingId;
            }

            id = R.id.hn_blur_top_container;
            final HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurTopContainer == null) {
                break missingId;
            }

            id = R.id.hw_recyclerview;
            final HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (hwRecyclerview == null) {
                break missingId;
            }

            id = R.id.loading;
            final HwProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException here.
            return new XfilltableSettingsBinding((RelativeLayout) rootView, hnBlurBottomContainer, hnBlurPattern,
                hnBlurTopContainer, hwRecyclerview, loading);
        }
        // getResourceName turns the int id into its package:type/entry form, so the message names
        // the missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
