/*
 * Binds the sheet dialog layout to typed references for an arrow handle, a content container, a
 * tip text, a divider view and a recycler. The RelativeLayout root is exposed twice, as rootView
 * and as container, because container is the root itself and not a looked-up child. Both inflate
 * overloads end in bind, which resolves each child by id in turn and throws naming the first one
 * absent.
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
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * dialog layout
 */
public final class XfilltableSheetWindowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout arrowHandle;
    /**
     * Same object as rootView; bind takes both from the root view it receives.
     */
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final HwTextView filltableDialogTip;
    /**
     * Typed as a plain View, so any view class with this id in the layout is accepted.
     */
    @NonNull
    public final View listDivision;
    @NonNull
    public final HwRecyclerView recycler;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Parameters follow field order; arrowHandle and content share a type, so swapping them would
     * compile but wire the wrong views.
     */
    public XfilltableSheetWindowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout arrowHandle,
        @NonNull RelativeLayout container, @NonNull LinearLayout content, @NonNull HwTextView filltableDialogTip,
        @NonNull View listDivision, @NonNull HwRecyclerView recycler) {
        this.rootView = rootView;
        this.arrowHandle = arrowHandle;
        this.container = container;
        this.content = content;
        this.filltableDialogTip = filltableDialogTip;
        this.listDivision = listDivision;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSheetWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSheetWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attach is always false; a given parent only supplies layout params. With attachToParent
        // true and a null parent, addView throws a NullPointerException.
        final View root = inflater.inflate(R.layout.xfilltable_sheet_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects this layout's root; a different root type fails at the RelativeLayout cast with
     * ClassCastException.
     */
    @NonNull
    public static XfilltableSheetWindowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup leaves this block early, skipping the return and reaching the throw
        // with id still set.
        missingId:
        {
            id = R.id.arrow_handle;
            final LinearLayout arrowHandle = ViewBindings.findChildViewById(rootView, id);
            if (arrowHandle == null) {
                break missingId;
            }

            // The container is the root itself, so it is cast rather than looked up; this step
            // cannot break out and leaves id at the arrow handle's id.
            final RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.content;
            final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_tip;
            final HwTextView filltableDialogTip = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogTip == null) {
                break missingId;
            }

            id = R.id.list_division;
            final View listDivision = ViewBindings.findChildViewById(rootView, id);
            if (listDivision == null) {
                break missingId;
            }

            id = R.id.recycler;
            // Example: if only the recycler is missing, id is R.id.recycler when this returns
            // null, and the message ends with that entry's resource name.
            final HwRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            return new XfilltableSheetWindowBinding((RelativeLayout) rootView, arrowHandle, container, content,
                filltableDialogTip, listDivision, recycler);
        }
        // getResourceName turns the int id into package:type/entry form so the message names the
        // missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
