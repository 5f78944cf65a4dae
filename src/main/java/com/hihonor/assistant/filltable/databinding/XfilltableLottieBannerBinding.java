/*
 * Holds typed references to the root of the lottie banner layout and to its animation view,
 * subtitle and title text views. Either inflate overload inflates the layout and passes its root
 * to bind. bind finds each child by id and builds the instance, or throws naming the first id it
 * could not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;

public final class XfilltableLottieBannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final HwTextView subTitle;

    @NonNull
    public final HwTextView title;

    /**
     * Keeps the references as passed, with no checks. Only bind verifies that each view exists.
     */
    public XfilltableLottieBannerBinding(@NonNull LinearLayout rootView,
        @NonNull LottieAnimationView lottieView, @NonNull HwTextView subTitle,
        @NonNull HwTextView title) {
        this.rootView = rootView;
        this.lottieView = lottieView;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableLottieBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives no layout params, so the root's layout_ attributes are not applied
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableLottieBannerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. The addView below does, so parent must not
        // be null when attachToParent is true.
        View root = inflater.inflate(R.layout.xfilltable_lottie_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableLottieBannerBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Lookups run lottie_view, then sub_title, then title. A miss breaks to the throw with id
        // left at the failed lookup, so if sub_title and title are both missing, only sub_title is
        // named.
        missingId: {
            id = R.id.lottie_view;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = R.id.sub_title;
            HwTextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout, and this cast runs only after all three children
            // were found.
            return new XfilltableLottieBannerBinding((LinearLayout) rootView, lottieView, subTitle,
                title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
