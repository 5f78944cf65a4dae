/*
 * Binds the xfilltable_user_info layout to typed references. inflate builds the view tree from
 * that layout and hands its root to bind, which looks up seven required child views by id. bind
 * stores them in final fields, set once in the constructor, along with the root cast to
 * RelativeLayout. Callers either inflate a new tree or call bind on one they already hold. Both
 * paths end in bind, so both fail the same way when a view is absent.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableUserInfoBinding implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout; getRoot returns it.
     */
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
    public final HwTextView selectAll;

    public XfilltableUserInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout bottomContainer,
            @NonNull HwTextView delete,
            @NonNull HnBlurBottomContainer hnBlurBottomContainer,
            @NonNull HnBlurBasePattern hnBlurPattern,
            @NonNull HnBlurTopContainer hnBlurTopContainer,
            @NonNull HwRecyclerView hwRecyclerview,
            @NonNull HwTextView selectAll) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.delete = delete;
        this.hnBlurBottomContainer = hnBlurBottomContainer;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.hwRecyclerview = hwRecyclerview;
        this.selectAll = selectAll;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows ViewBinding's View return type, so callers get the RelativeLayout without a
        // cast.
        return rootView;
    }

    @NonNull
    public static XfilltableUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater build matching layout params, while false stops it from
        // attaching. Attaching by hand below means bind always receives the layout's own
        // RelativeLayout rather than parent. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableUserInfoBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // lookup that failed.
        int id;
        // Lookups run in order, and the first null result breaks out to the exception. For
        // example, if delete is absent, id is R.id.delete at the break and no later view is
        // searched.
        missingId: {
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

            id = R.id.select_all;
            HwTextView selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            // Reached only when all seven views were found; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new XfilltableUserInfoBinding((RelativeLayout) rootView, bottomContainer,
                    delete, hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer,
                    hwRecyclerview, selectAll);
        }
        // getResourceName turns the int id into its package:type/entry name, so in the case above
        // the message ends in id/delete rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
