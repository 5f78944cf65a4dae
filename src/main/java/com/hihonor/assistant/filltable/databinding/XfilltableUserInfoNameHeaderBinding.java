/*
 * Binds the xfilltable_user_info_name_header layout, whose FrameLayout root must contain two text
 * views with ids avatar and name. inflate builds the tree and passes its root to bind. bind looks
 * up both, then returns a binding with final fields or throws naming the missing view.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableUserInfoNameHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwTextView avatar;

    @NonNull
    public final HwTextView name;

    public XfilltableUserInfoNameHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull HwTextView avatar,
            @NonNull HwTextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableUserInfoNameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableUserInfoNameHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false and then calling addView by hand keeps root the header's FrameLayout
        // rather than parent; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_user_info_name_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableUserInfoNameHeaderBinding bind(@NonNull View rootView) {
        int id;
        // avatar is searched first, so if both are absent only avatar's id reaches the message,
        // and name is never looked up.
        missingId: {
            id = R.id.avatar;
            HwTextView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.name;
            HwTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new XfilltableUserInfoNameHeaderBinding((FrameLayout) rootView, avatar, name);
        }
        // The id left from the failed lookup becomes its resource name, e.g. one ending in
        // id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
