/*
 * Gives typed handles to the guide dialog layout: two buttons, a header container, an image and a
 * tip text under a LinearLayout root. Callers use either inflate overload, both of which end in
 * bind, or bind an existing root directly. bind requires all five children, checks them in a fixed
 * order, and throws a NullPointerException naming the first absent id. Only then is the root cast
 * and the instance built.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableGuideDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwButton filltableDialogCancel;

    @NonNull
    public final HwButton filltableDialogFeatrueBtn1;

    @NonNull
    public final LinearLayout filltableDialogHeader;

    @NonNull
    public final HwImageView filltableDialogIv;

    @NonNull
    public final HwTextView filltableDialogTip;

    /**
     * Only bind checks that the views are present; the constructor accepts whatever it is given
     * and keeps each reference as final.
     */
    public XfilltableGuideDialogBinding(@NonNull LinearLayout rootView, @NonNull HwButton filltableDialogCancel,
            @NonNull HwButton filltableDialogFeatrueBtn1, @NonNull LinearLayout filltableDialogHeader,
            @NonNull HwImageView filltableDialogIv, @NonNull HwTextView filltableDialogTip) {
        this.rootView = rootView;
        this.filltableDialogCancel = filltableDialogCancel;
        this.filltableDialogFeatrueBtn1 = filltableDialogFeatrueBtn1;
        this.filltableDialogHeader = filltableDialogHeader;
        this.filltableDialogIv = filltableDialogIv;
        this.filltableDialogTip = filltableDialogTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent: the root gets no parent layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableGuideDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only for layout params, with attach forced false, and attachment is
        // then done by hand. Passing attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.xfilltable_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableGuideDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Order matters for the error. If both the header and the image were absent, id would be
        // left at R.id.filltable_dialog_header, the earlier lookup, and the message would name
        // only that one.
        missingId: {
            id = R.id.filltable_dialog_cancel;
            HwButton filltableDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogCancel == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_featrue_btn1;
            HwButton filltableDialogFeatrueBtn1 = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogFeatrueBtn1 == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_header;
            LinearLayout filltableDialogHeader = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogHeader == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_iv;
            HwImageView filltableDialogIv = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogIv == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_tip;
            HwTextView filltableDialogTip = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogTip == null) {
                break missingId;
            }

            // The LinearLayout cast comes after all five lookups, so a wrongly typed root with
            // every child present fails with ClassCastException.
            return new XfilltableGuideDialogBinding((LinearLayout) rootView, filltableDialogCancel,
                    filltableDialogFeatrueBtn1, filltableDialogHeader, filltableDialogIv, filltableDialogTip);
        }
        // getResourceName maps the id held when the block was left back to its full name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
