/*
 * Binds the xfilltable_user_info_card layout to typed references. inflate builds the view tree and
 * passes its root to bind, which requires four child views and stores them, with the root cast to
 * FrameLayout, in final fields. Both entry points end in bind, so a tree lacking any of the four
 * ids fails with the same exception.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * UserInfoCard
 */
public final class XfilltableUserInfoCardBinding implements ViewBinding {
    /**
     * The view given to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout cardContainer;

    @NonNull
    public final HwTextView content;

    @NonNull
    public final HwImageView img;

    @NonNull
    public final HwTextView title;

    public XfilltableUserInfoCardBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout cardContainer,
            @NonNull HwTextView content,
            @NonNull HwImageView img,
            @NonNull HwTextView title) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.content = content;
        this.img = img;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableUserInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableUserInfoCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false and then calling addView by hand keeps the value passed to bind the
        // card's own FrameLayout rather than parent. A true attachToParent needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.xfilltable_user_info_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableUserInfoCardBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order card_container, content, img, title. The first null result
        // breaks out with id still set to that view's id, so a missing img leaves id at R.id.img
        // and title is never searched.
        missingId: {
            id = R.id.card_container;
            ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.content;
            HwTextView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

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

            // Reached only when all four views were found; a root that is not a FrameLayout throws
            // ClassCastException here.
            return new XfilltableUserInfoCardBinding((FrameLayout) rootView, cardContainer,
                    content, img, title);
        }
        // The failed id is turned into its resource name, so the message says which view is absent
        // instead of giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
