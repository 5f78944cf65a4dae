/*
 * Binds the xfilltable_user_info_item layout, whose FrameLayout root must contain an image view
 * with id img and a text view with id title. inflate builds the tree and defers to bind, which
 * looks up both children. bind either returns a binding holding them or throws an exception naming
 * the absent one.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * UserInfoItem
 */
public final class XfilltableUserInfoItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwImageView img;

    @NonNull
    public final HwTextView title;

    public XfilltableUserInfoItemBinding(@NonNull FrameLayout rootView,
            @NonNull HwImageView img,
            @NonNull HwTextView title) {
        this.rootView = rootView;
        this.img = img;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableUserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableUserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the addView below, so bind always gets the item's FrameLayout; a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_user_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableUserInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // img is searched before title, so when both are absent the message names img.
        missingId: {
            id = R.id.img;
            HwImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here.
            return new XfilltableUserInfoItemBinding((FrameLayout) rootView, img, title);
        }
        // id still holds the failed lookup, and getResourceName gives its package:type/entry name,
        // e.g. one ending in id/title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
