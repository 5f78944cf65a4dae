/*
 * Binds a single-line list item whose FrameLayout root holds a left image, a circular progress
 * bar, two status texts, summary and title texts, and a ViewFlipper. Callers either inflate
 * through one of the overloads, which ends in bind, or pass an existing root to bind. bind checks
 * the seven children in a fixed order, leaves with the first absent id, and throws a
 * NullPointerException carrying that id's resource name. Only with all seven present is the root
 * cast and the instance built, with final fields set once in the constructor.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableItemSingleLineImgFlipperBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwImageView leftImg;

    @NonNull
    public final HwProgressBar progressCircular;

    @NonNull
    public final HwTextView statusOne;

    @NonNull
    public final HwTextView statusTwo;

    @NonNull
    public final HwTextView summary;

    @NonNull
    public final HwTextView title;

    /**
     * Found independently of statusOne and statusTwo; bind requires all three but does not check
     * how they are nested.
     */
    @NonNull
    public final ViewFlipper viewFlipper;

    public XfilltableItemSingleLineImgFlipperBinding(@NonNull FrameLayout rootView, @NonNull HwImageView leftImg,
            @NonNull HwProgressBar progressCircular, @NonNull HwTextView statusOne, @NonNull HwTextView statusTwo,
            @NonNull HwTextView summary, @NonNull HwTextView title, @NonNull ViewFlipper viewFlipper) {
        this.rootView = rootView;
        this.leftImg = leftImg;
        this.progressCircular = progressCircular;
        this.statusOne = statusOne;
        this.statusTwo = statusTwo;
        this.summary = summary;
        this.title = title;
        this.viewFlipper = viewFlipper;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableItemSingleLineImgFlipperBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment means the root is returned detached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableItemSingleLineImgFlipperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout params here; attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.xfilltable_item_single_line_img_flipper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableItemSingleLineImgFlipperBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Example of the order: if status_two and view_flipper are both absent, the block exits at
        // status_two and view_flipper is never searched, so the message names only status_two.
        missingId: {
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

            id = R.id.status_one;
            HwTextView statusOne = ViewBindings.findChildViewById(rootView, id);
            if (statusOne == null) {
                break missingId;
            }

            id = R.id.status_two;
            HwTextView statusTwo = ViewBindings.findChildViewById(rootView, id);
            if (statusTwo == null) {
                break missingId;
            }

            // summary and title use platform ids from android.R, so their resource names in the
            // error carry the android package.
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

            id = R.id.view_flipper;
            ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
            if (viewFlipper == null) {
                break missingId;
            }

            // The FrameLayout cast runs last, so a root of another type surfaces as
            // ClassCastException only when every child exists.
            return new XfilltableItemSingleLineImgFlipperBinding((FrameLayout) rootView, leftImg, progressCircular,
                    statusOne, statusTwo, summary, title, viewFlipper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
