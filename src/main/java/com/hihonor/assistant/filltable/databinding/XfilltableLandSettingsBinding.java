/*
 * Binds the landscape settings layout to typed references to its root and nine child views, so
 * callers can reach them without their own id lookups. The usual path starts in either inflate
 * overload, which inflates the layout and hands the root to bind. bind looks up each child by id
 * in a fixed order and builds the instance only when every view is found. If any view is absent,
 * it stops at the first missing id and throws with that id's resource name. An instance only holds
 * references and keeps no listeners or state of its own.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.view.BaseViewPager;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBottomContainer;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class XfilltableLandSettingsBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts it to RelativeLayout, so a root of any other type
     * fails with ClassCastException, but only after all nine child lookups have passed.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flBanner;

    @NonNull
    public final HnBlurBottomContainer hnBlurBottomContainer;

    @NonNull
    public final HnBlurBasePattern hnBlurPattern;

    @NonNull
    public final HnBlurTopContainer hnBlurTopContainer;

    @NonNull
    public final HwRecyclerView hwRecyclerview;

    @NonNull
    public final HwDotsPageIndicator indicatorBanner;

    @NonNull
    public final LinearLayout llBanner;

    @NonNull
    public final HwProgressBar loading;

    @NonNull
    public final BaseViewPager vpBanner;

    /**
     * Stores the given views exactly as passed, without null checks. The non-null promise on the
     * fields holds only for instances built by bind, which checks each view first.
     */
    public XfilltableLandSettingsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flBanner,
        @NonNull HnBlurBottomContainer hnBlurBottomContainer, @NonNull HnBlurBasePattern hnBlurPattern,
        @NonNull HnBlurTopContainer hnBlurTopContainer, @NonNull HwRecyclerView hwRecyclerview,
        @NonNull HwDotsPageIndicator indicatorBanner, @NonNull LinearLayout llBanner,
        @NonNull HwProgressBar loading, @NonNull BaseViewPager vpBanner) {
        this.rootView = rootView;
        this.flBanner = flBanner;
        this.hnBlurBottomContainer = hnBlurBottomContainer;
        this.hnBlurPattern = hnBlurPattern;
        this.hnBlurTopContainer = hnBlurTopContainer;
        this.hwRecyclerview = hwRecyclerview;
        this.indicatorBanner = indicatorBanner;
        this.llBanner = llBanner;
        this.loading = loading;
        this.vpBanner = vpBanner;
    }

    /**
     * Returns the same root typed as RelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * own layout_ attributes are dropped until it is added with params elsewhere.
     */
    @NonNull
    public static XfilltableLandSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableLandSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the parent only supplies layout params for the root. The explicit
        // addView below does the attaching, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.xfilltable_land_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableLandSettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Any failed lookup breaks out of this block past the return, so control falls through to
        // the throw below with id still holding the failed id. Lookups run in field order and only
        // the first gap is reported: if both ll_banner and loading were absent, the message would
        // name ll_banner.
        missingId: {
            id = R.id.fl_banner;
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.hn_blur_bottom_container;
            HnBlurBottomContainer hnBlurBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurBottomContainer == null) {
                break missingId;
            }

            id = R.id.hn_blur_pattern;
            HnBlurBasePattern hnBlurPattern = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurPattern == null) {
                break missingId;
            }

            id = R.id.hn_blur_top_container;
            HnBlurTopContainer hnBlurTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (hnBlurTopContainer == null) {
                break missingId;
            }

            id = R.id.hw_recyclerview;
            HwRecyclerView hwRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (hwRecyclerview == null) {
                break missingId;
            }

            id = R.id.indicator_banner;
            HwDotsPageIndicator indicatorBanner = ViewBindings.findChildViewById(rootView, id);
            if (indicatorBanner == null) {
                break missingId;
            }

            id = R.id.ll_banner;
            LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
            if (llBanner == null) {
                break missingId;
            }

            id = R.id.loading;
            HwProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.vp_banner;
            BaseViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
            if (vpBanner == null) {
                break missingId;
            }

            // Reached only when all nine lookups found a view, and the root cast is the last
            // check.
            return new XfilltableLandSettingsBinding((RelativeLayout) rootView, flBanner,
                hnBlurBottomContainer, hnBlurPattern, hnBlurTopContainer, hwRecyclerview,
                indicatorBanner, llBanner, loading, vpBanner);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
