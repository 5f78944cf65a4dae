/*
 * Binds the hint item layout: a LinearLayout root, exposed as both rootView and llTopFunction,
 * with two required text views for a description and a message. bind casts the root, finds the two
 * texts in order, and throws naming the first missing id. The inflate overloads produce a root and
 * delegate to bind.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableHintItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * This is the same object as rootView; no separate child is looked up for it.
     */
    @NonNull
    public final LinearLayout llTopFunction;

    @NonNull
    public final HwTextView tvDescribe;

    @NonNull
    public final HwTextView tvMessage;

    public XfilltableHintItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llTopFunction,
            @NonNull HwTextView tvDescribe, @NonNull HwTextView tvMessage) {
        this.rootView = rootView;
        this.llTopFunction = llTopFunction;
        this.tvDescribe = tvDescribe;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableHintItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableHintItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout params come from the parent, but attaching happens only in the next step and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_hint_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableHintItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The cast runs inside the block but before any lookup, so a non-LinearLayout root
            // throws ClassCastException before any missing child is reported.
            LinearLayout llTopFunction = (LinearLayout) rootView;

            id = R.id.tv_describe;
            HwTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
            if (tvDescribe == null) {
                break missingId;
            }

            // Reached only when tv_describe exists; if tv_message alone is missing, id is
            // R.id.tv_message when the block exits.
            id = R.id.tv_message;
            HwTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            return new XfilltableHintItemBinding((LinearLayout) rootView, llTopFunction, tvDescribe, tvMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
