/*
 * Binds a header item layout that stacks an image above a title. It exposes the LinearLayout root,
 * the image view and the title text view as typed fields. inflate builds the view tree and hands
 * it to bind, which resolves both children by id and throws with the first missing id's name.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableSettingActivityHeaderTopImgBottomTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwImageView filltableImage;

    @NonNull
    public final HwTextView filltableTitle;

    /**
     * Takes the views as given, without checking them. bind is the path that ensures each one
     * exists.
     */
    public XfilltableSettingActivityHeaderTopImgBottomTextBinding(@NonNull LinearLayout rootView,
        @NonNull HwImageView filltableImage, @NonNull HwTextView filltableTitle) {
        this.rootView = rootView;
        this.filltableImage = filltableImage;
        this.filltableTitle = filltableTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSettingActivityHeaderTopImgBottomTextBinding inflate(
        @NonNull LayoutInflater inflater) {
        // A null parent leaves the root without layout params, so its layout_ attributes have no
        // effect here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSettingActivityHeaderTopImgBottomTextBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching. addView below attaches only when asked
        // and then needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_setting_activity_header_top_img_bottom_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableSettingActivityHeaderTopImgBottomTextBinding bind(@NonNull View rootView
        ) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // filltable_image is resolved before filltable_title, and a miss on either breaks to the
        // throw with id at that lookup.
        missingId: {
            id = R.id.filltable_image;
            HwImageView filltableImage = ViewBindings.findChildViewById(rootView, id);
            if (filltableImage == null) {
                break missingId;
            }

            id = R.id.filltable_title;
            HwTextView filltableTitle = ViewBindings.findChildViewById(rootView, id);
            if (filltableTitle == null) {
                break missingId;
            }

            // Built only after both lookups succeed. The root cast to LinearLayout is the final
            // check.
            return new XfilltableSettingActivityHeaderTopImgBottomTextBinding(
                (LinearLayout) rootView, filltableImage, filltableTitle);
        }
        // The failed id's resource name makes the exception name the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
