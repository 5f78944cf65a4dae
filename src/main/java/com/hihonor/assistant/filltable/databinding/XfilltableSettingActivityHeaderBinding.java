/*
 * Binds the settings header layout to its LinearLayout root and two card views used as its
 * buttons. inflate creates the view tree and passes it to bind. bind finds both cards by id or
 * throws, naming the first missing one.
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
import com.hihonor.uikit.hwcardview.widget.HwCardView;

public final class XfilltableSettingActivityHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwCardView filltableBtnBill;

    @NonNull
    public final HwCardView filltableBtnUser;

    /**
     * Stores both cards as passed, with no null checks. Non-null values are ensured only on the
     * bind path.
     */
    public XfilltableSettingActivityHeaderBinding(@NonNull LinearLayout rootView,
        @NonNull HwCardView filltableBtnBill, @NonNull HwCardView filltableBtnUser) {
        this.rootView = rootView;
        this.filltableBtnBill = filltableBtnBill;
        this.filltableBtnUser = filltableBtnUser;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSettingActivityHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater builds no layout params, so the root's layout_ attributes
        // are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSettingActivityHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by addView when asked, so parent must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.xfilltable_setting_activity_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableSettingActivityHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // filltable_btn_bill is looked up before filltable_btn_user. If both are missing, only the
        // bill card's id is reported, because the first break skips the second lookup.
        missingId: {
            id = R.id.filltable_btn_bill;
            HwCardView filltableBtnBill = ViewBindings.findChildViewById(rootView, id);
            if (filltableBtnBill == null) {
                break missingId;
            }

            id = R.id.filltable_btn_user;
            HwCardView filltableBtnUser = ViewBindings.findChildViewById(rootView, id);
            if (filltableBtnUser == null) {
                break missingId;
            }

            // Runs only when both cards were found. The root must be a LinearLayout.
            return new XfilltableSettingActivityHeaderBinding((LinearLayout) rootView,
                filltableBtnBill, filltableBtnUser);
        }
        // Converts the failed id to its resource name so the exception says which card the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
