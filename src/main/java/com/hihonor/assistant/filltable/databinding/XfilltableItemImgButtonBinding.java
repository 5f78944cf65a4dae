/*
 * Binds a list-item layout whose FrameLayout root holds a button, a left image, a circular
 * progress bar, and summary and title texts. Both inflate overloads inflate the root, optionally
 * attach it, and then call bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first absent id. Only when all five exist is the root cast and
 * the binding built.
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
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableItemImgButtonBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwButton button;

    @NonNull
    public final HwImageView leftImg;

    @NonNull
    public final HwProgressBar progressCircular;

    @NonNull
    public final HwTextView summary;

    @NonNull
    public final HwTextView title;

    /**
     * Stores references without checking them; bind is the path that ensures each one was found
     * under rootView.
     */
    public XfilltableItemImgButtonBinding(@NonNull FrameLayout rootView, @NonNull HwButton button,
            @NonNull HwImageView leftImg, @NonNull HwProgressBar progressCircular, @NonNull HwTextView summary,
            @NonNull HwTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.leftImg = leftImg;
        this.progressCircular = progressCircular;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableItemImgButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableItemImgButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used for layout params only; attaching is manual and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.xfilltable_item_img_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableItemImgButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.button;
            // findChildViewById searches below rootView, so the root itself cannot satisfy any of
            // these lookups.
            HwButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.left_img;
            HwImageView leftImg = ViewBindings.findChildViewById(rootView, id);
            if (leftImg == null) {
                break missingId;
            }

            id = R.id.progress_circular;
            HwProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
                break missingId;
            }

            // summary and title use the platform android.R.id ids rather than the module's own R.
            // A missing one is therefore reported with the android package in its resource name.
            id = android.R.id.summary;
            HwTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The FrameLayout cast follows all lookups, so a root of another type with every child
            // present fails with ClassCastException.
            return new XfilltableItemImgButtonBinding((FrameLayout) rootView, button, leftImg, progressCircular,
                    summary, title);
        }
        // When control reaches here, id still holds the last id tried, which is the first missing
        // one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
