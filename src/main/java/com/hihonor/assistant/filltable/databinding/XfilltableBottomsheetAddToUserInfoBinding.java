/*
 * Binds the xfilltable_bottomsheet_add_to_user_info layout to typed fields for its drag view,
 * minbar and recycler. The layout's root is a FillTableBottomSheet, and that root fills both
 * rootView and slidingLayout. inflate creates the root detached and hands it to bind. bind returns
 * an instance only when all three children are found below the root.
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
import com.hihonor.assistant.filltable.business.view.FillTableBottomSheet;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class XfilltableBottomsheetAddToUserInfoBinding implements ViewBinding {
    @NonNull
    public final FillTableBottomSheet rootView;

    @NonNull
    public final LinearLayout dragView;

    @NonNull
    public final LinearLayout minbar;

    @NonNull
    public final HwRecyclerView recycler;

    /**
     * The same object as rootView when the instance comes from bind.
     */
    @NonNull
    public final FillTableBottomSheet slidingLayout;

    public XfilltableBottomsheetAddToUserInfoBinding(@NonNull FillTableBottomSheet rootView,
            @NonNull LinearLayout dragView, @NonNull LinearLayout minbar,
            @NonNull HwRecyclerView recycler, @NonNull FillTableBottomSheet slidingLayout) {
        this.rootView = rootView;
        this.dragView = dragView;
        this.minbar = minbar;
        this.recycler = recycler;
        this.slidingLayout = slidingLayout;
    }

    @NonNull
    @Override
    public FillTableBottomSheet getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableBottomsheetAddToUserInfoBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableBottomsheetAddToUserInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the bottom sheet itself rather than parent.
        // parent is needed only when attachToParent is true.
        View root = inflater.inflate(R.layout.xfilltable_bottomsheet_add_to_user_info, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableBottomsheetAddToUserInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.drag_view;
            LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            id = R.id.minbar;
            LinearLayout minbar = ViewBindings.findChildViewById(rootView, id);
            if (minbar == null) {
                break missingId;
            }

            id = R.id.recycler;
            // This HwRecyclerView is the com.hihonor.uikit.hwrecyclerview class, not the phone
            // variant. The layout's recycler must be of that type or the assignment throws
            // ClassCastException.
            HwRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // Cast after the lookups, so a missing child is reported before a root of the wrong
            // type. The root is reused here because the child lookups never match the root itself.
            FillTableBottomSheet slidingLayout = (FillTableBottomSheet) rootView;

            return new XfilltableBottomsheetAddToUserInfoBinding((FillTableBottomSheet) rootView,
                    dragView, minbar, recycler, slidingLayout);
        }
        // id names the first of drag_view, minbar and recycler that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
