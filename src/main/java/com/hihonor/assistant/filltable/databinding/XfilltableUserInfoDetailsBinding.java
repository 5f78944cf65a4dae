/*
 * Binds the xfilltable_user_info_details layout to typed references. inflate creates the tree from
 * that layout and hands the root to bind. bind finds four required children, the three blur
 * pattern containers and the recycler view, and keeps them with the root cast to RelativeLayout.
 * The fields are final and set only in the constructor, so a binding never changes which views it
 * points at. A tree missing any of the four ids yields an exception instead of a binding.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class XfilltableUserInfoDetailsBinding implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HnBlurBottomContainer hnBlurBottomContainer;

    @NonNull
    public final HnBlurBasePattern hnBlurPattern;

    @NonNull
    public final HnBlurTopContainer hnBlurTopContainer;

    @NonNull
    public final HwRecyclerView hwRecyclerview;

    public XfilltableUserInfoDetailsBinding(@NonNull RelativeLayout rootView,
            @NonNull HnBlurBottomContainer hnBlurBottomContainer,
            @NonNull HnBlurBasePattern hnBlurPattern,
            @NonNull HnBlurTopContainer hnBlurTopContainer,
            @NonNull HwRecyclerView hwRecyclerview) {
        this.rootView = rootView;
        this.hnBlurBottomContainer = hnBlurBottomContainer;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.hwRecyclerview = hwRecyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returned as RelativeLayout so callers need no cast from ViewBinding's View.
        return rootView;
    }

    @NonNull
    public static XfilltableUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-derived layout params and stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableUserInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent only shapes the layout params; false keeps the inflater from attaching,
        // so root is the layout's own view, not parent. With attachToParent true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.xfilltable_user_info_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableUserInfoDetailsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order hn_blur_bottom_container, hn_blur_pattern,
        // hn_blur_top_container, hw_recyclerview. The first null result breaks out with id naming
        // that view, so a missing recycler view leaves id at R.id.hw_recyclerview after the three
        // containers were found.
        missingId: {
            id = R.id.hn_blur_bottom_container;
            HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurBottomContainer == null) {
                break missingId;
            }

            id = R.id.hn_blur_pattern;
            HnBlurBasePattern hnBlurPattern = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurPattern == null) {
                break missingId;
            }

            id = R.id.hn_blur_top_container;
            HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurTopContainer == null) {
                break missingId;
            }

            id = R.id.hw_recyclerview;
            HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (hwRecyclerview == null) {
                break missingId;
            }

            // Reached only when all four views exist; a root that is not a RelativeLayout throws
            // ClassCastException here.
            return new XfilltableUserInfoDetailsBinding((RelativeLayout) rootView,
                    hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer, hwRecyclerview);
        }
        // Turns the int id into its package:type/entry resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
