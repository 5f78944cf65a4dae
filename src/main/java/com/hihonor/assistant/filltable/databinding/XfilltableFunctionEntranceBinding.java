/*
 * Binds the function-entrance layout: a LinearLayout root that also serves as llTopFunction, plus
 * one required title text view. Inflation goes through bind, which casts the root first and then
 * looks up the title. If the title is absent, bind throws with the id's resource name.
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

public final class XfilltableFunctionEntranceBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llTopFunction;

    @NonNull
    public final HwTextView tvTitle;

    public XfilltableFunctionEntranceBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llTopFunction, @NonNull HwTextView tvTitle) {
        this.rootView = rootView;
        this.llTopFunction = llTopFunction;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableFunctionEntranceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableFunctionEntranceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; attaching is done explicitly afterwards and then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_function_entrance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableFunctionEntranceBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even when tv_title exists.
        LinearLayout llTopFunction = (LinearLayout) rootView;

        int id = R.id.tv_title;
        HwTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            // Only one child is required, so a plain if replaces the labeled block; the message
            // carries the full resource name of tv_title.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new XfilltableFunctionEntranceBinding((LinearLayout) rootView, llTopFunction, tvTitle);
    }
}
