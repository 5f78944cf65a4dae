/*
 * Binds the xfilltable_edit_bill_info layout to typed fields for two ClearEditText inputs and a
 * toolbar view under a LinearLayout root. inflate creates the root detached and passes it to bind.
 * bind requires all three children and throws naming the first absent id.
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

public final class XfilltableEditBillInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ClearEditText companyName;

    @NonNull
    public final ClearEditText taxId;

    /**
     * Held as a plain View, so the toolbar id may belong to any view class.
     */
    @NonNull
    public final View toolbar;

    public XfilltableEditBillInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ClearEditText companyName, @NonNull ClearEditText taxId,
            @NonNull View toolbar) {
        this.rootView = rootView;
        this.companyName = companyName;
        this.taxId = taxId;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableEditBillInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableEditBillInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root itself for bind. When attachToParent is
        // true, the root is added to parent separately, and parent must not be null.
        View root = inflater.inflate(R.layout.xfilltable_edit_bill_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableEditBillInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.company_name;
            // If the company_name id belongs to a view that is not a ClearEditText, the assignment
            // throws ClassCastException instead of yielding null.
            ClearEditText companyName = ViewBindings.findChildViewById(rootView, id);
            if (companyName == null) {
                break missingId;
            }

            id = R.id.tax_id;
            ClearEditText taxId = ViewBindings.findChildViewById(rootView, id);
            if (taxId == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after all three lookups succeed, so a missing child
            // is reported ahead of a wrong root type.
            return new XfilltableEditBillInfoBinding((LinearLayout) rootView, companyName, taxId,
                    toolbar);
        }
        // id names the first of company_name, tax_id and toolbar whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
