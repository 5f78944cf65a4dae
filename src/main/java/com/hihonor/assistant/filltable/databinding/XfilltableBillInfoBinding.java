/*
 * Holds direct references to the eight child views of the xfilltable_bill_info layout and its
 * RelativeLayout root, so callers reach them as typed fields instead of repeated id lookups. Both
 * inflate overloads end in bind. bind resolves every child once and either returns a complete
 * instance or throws, so an instance built by bind never holds a null field. Callers attach the
 * view from getRoot themselves unless they ask inflate to attach it.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableBillInfoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final HwTextView delete;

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
    public final HwTextView selectAll;

    /**
     * Stores the views as given without checking them; only bind guarantees that each argument was
     * actually found in the layout.
     */
    public XfilltableBillInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomContainer, @NonNull HwTextView delete,
            @NonNull HnBlurBottomContainer hnBlurBottomContainer,
            @NonNull HnBlurBasePattern hnBlurPattern,
            @NonNull HnBlurTopContainer hnBlurTopContainer,
            @NonNull HwRecyclerView hwRecyclerview,
            @NonNull HwProgressBar loading, @NonNull HwTextView selectAll) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.delete = delete;
        this.hnBlurBottomContainer = hnBlurBottomContainer;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.hwRecyclerview = hwRecyclerview;
        this.loading = loading;
        this.selectAll = selectAll;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableBillInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableBillInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attachToParent is true. The inflater then
        // returns the layout root rather than the parent, which bind needs. The parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.xfilltable_bill_info, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableBillInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.delete;
            HwTextView delete = ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.hnBlurBottomContainer;
            HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurBottomContainer == null) {
                break missingId;
            }

            id = R.id.hnBlurPattern;
            HnBlurBasePattern hnBlurPattern = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurPattern == null) {
                break missingId;
            }

            id = R.id.hnBlurTopContainer;
            HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurTopContainer == null) {
                break missingId;
            }

            id = R.id.hw_recyclerview;
            HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (hwRecyclerview == null) {
                break missingId;
            }

            id = R.id.loading;
            HwProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.select_all;
            HwTextView selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            // All eight lookups succeeded. The root is cast only now, so a missing child is
            // reported before a root of the wrong type.
            return new XfilltableBillInfoBinding((RelativeLayout) rootView, bottomContainer,
                    delete, hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer,
                    hwRecyclerview, loading, selectAll);
        }
        // Reached only through a break. id still holds the first id whose lookup returned null, so
        // the message names that resource. For example, if bottom_container exists but delete does
        // not, the message names delete and the later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
