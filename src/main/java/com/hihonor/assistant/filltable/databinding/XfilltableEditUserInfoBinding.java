/*
 * Ties the views of the user-info editing layout to typed fields so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root to bind directly. bind resolves
 * eleven child views by id and stops at the first one it cannot find, throwing with that id's
 * resource name. Only when all eleven are present does it build the instance, whose final fields
 * stay tied to that one view tree.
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
import com.hihonor.assistant.filltable.widget.ClearEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableEditUserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView addEmail;

    @NonNull
    public final HwTextView addFrequentlyAddress;

    @NonNull
    public final HwTextView addNumber;

    @NonNull
    public final LinearLayout addressContainer;

    @NonNull
    public final HwTextView addressContainerTitle;

    @NonNull
    public final ClearEditText drivingLicense;

    @NonNull
    public final LinearLayout emailContainer;

    @NonNull
    public final ClearEditText idcard;

    @NonNull
    public final ClearEditText name;

    @NonNull
    public final LinearLayout phoneContainer;

    /**
     * Held only as a plain View, so callers that need a specific toolbar type must cast it
     * themselves.
     */
    @NonNull
    public final View toolbar;

    /**
     * Stores each reference as given with no lookup or null check; bind is the path that
     * guarantees every field points into rootView's tree.
     */
    public XfilltableEditUserInfoBinding(@NonNull LinearLayout rootView, @NonNull HwTextView addEmail,
            @NonNull HwTextView addFrequentlyAddress, @NonNull HwTextView addNumber,
            @NonNull LinearLayout addressContainer, @NonNull HwTextView addressContainerTitle,
            @NonNull ClearEditText drivingLicense, @NonNull LinearLayout emailContainer,
            @NonNull ClearEditText idcard, @NonNull ClearEditText name, @NonNull LinearLayout phoneContainer,
            @NonNull View toolbar) {
        this.rootView = rootView;
        this.addEmail = addEmail;
        this.addFrequentlyAddress = addFrequentlyAddress;
        this.addNumber = addNumber;
        this.addressContainer = addressContainer;
        this.addressContainerTitle = addressContainerTitle;
        this.drivingLicense = drivingLicense;
        this.emailContainer = emailContainer;
        this.idcard = idcard;
        this.name = name;
        this.phoneContainer = phoneContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false means the root gets no parent layout params and
        // is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableEditUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater only so the root's layout params are built for it.
        // Attaching is always refused here and done by hand below, so one call path serves both
        // cases.
        View root = inflater.inflate(R.layout.xfilltable_edit_user_info, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException, so
            // parent must be non-null whenever attaching is requested.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableEditUserInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run in a fixed order. For example, if add_email is present but
        // add_frequently_address is not, id holds R.id.add_frequently_address when the block is
        // left, and later views are never searched.
        missingId: {
            id = R.id.add_email;
            // ViewBindings.findChildViewById searches only beneath rootView, so the root itself
            // can never match one of these ids.
            HwTextView addEmail = ViewBindings.findChildViewById(rootView, id);
            if (addEmail == null) {
                break missingId;
            }

            id = R.id.add_frequently_address;
            HwTextView addFrequentlyAddress = ViewBindings.findChildViewById(rootView, id);
            if (addFrequentlyAddress == null) {
                break missingId;
            }

            id = R.id.add_number;
            HwTextView addNumber = ViewBindings.findChildViewById(rootView, id);
            if (addNumber == null) {
                break missingId;
            }

            id = R.id.address_container;
            LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
            if (addressContainer == null) {
                break missingId;
            }

            id = R.id.address_container_title;
            HwTextView addressContainerTitle = ViewBindings.findChildViewById(rootView, id);
            if (addressContainerTitle == null) {
                break missingId;
            }

            id = R.id.driving_license;
            ClearEditText drivingLicense = ViewBindings.findChildViewById(rootView, id);
            if (drivingLicense == null) {
                break missingId;
            }

            id = R.id.email_container;
            LinearLayout emailContainer = ViewBindings.findChildViewById(rootView, id);
            if (emailContainer == null) {
                break missingId;
            }

            id = R.id.idcard;
            ClearEditText idcard = ViewBindings.findChildViewById(rootView, id);
            if (idcard == null) {
                break missingId;
            }

            id = R.id.name;
            ClearEditText name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.phone_container;
            LinearLayout phoneContainer = ViewBindings.findChildViewById(rootView, id);
            if (phoneContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child is found, so a root of
            // another type throws ClassCastException here rather than the missing-view error.
            return new XfilltableEditUserInfoBinding((LinearLayout) rootView, addEmail, addFrequentlyAddress,
                    addNumber, addressContainer, addressContainerTitle, drivingLicense, emailContainer, idcard, name,
                    phoneContainer, toolbar);
        }
        // getResourceName turns the numeric id back into its package:type/name form, so the
        // message names the absent layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
