/*
 * Gives typed access to the authorized-list layout, whose root is a single HwRecyclerView. Both
 * inflate overloads route through bind, which only checks the root for null and casts it.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class XfilltableFragmentAuthorizedListBinding implements ViewBinding {
    @NonNull
    public final HwRecyclerView rootView;

    /**
     * This is the same object as rootView; the layout has no separate child for the list.
     */
    @NonNull
    public final HwRecyclerView hwRecyclerview;

    public XfilltableFragmentAuthorizedListBinding(@NonNull HwRecyclerView rootView,
            @NonNull HwRecyclerView hwRecyclerview) {
        this.rootView = rootView;
        this.hwRecyclerview = hwRecyclerview;
    }

    @Override
    @NonNull
    public HwRecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableFragmentAuthorizedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableFragmentAuthorizedListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent to get layout params but never attaches here. Attaching is done
        // explicitly, only when requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_fragment_authorized_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableFragmentAuthorizedListBinding bind(@NonNull View rootView) {
        // A null root fails here with the parameter name as its message instead of producing a
        // later cast error.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an HwRecyclerView throws ClassCastException.
        HwRecyclerView hwRecyclerview = (HwRecyclerView) rootView;

        return new XfilltableFragmentAuthorizedListBinding((HwRecyclerView) rootView, hwRecyclerview);
    }
}
