/*
 * Binds the xfilltable_model_dialog layout. It inflates the layout, then looks up ten required
 * child views by id and keeps them in final fields beside the root. Either inflate overload ends
 * in bind, which builds the object only when every view is found. If a view is missing, bind
 * throws a NullPointerException that names the resource.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.SeekBar;
import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * View binding for the xfilltable_model_dialog layout.
 *
 */
public final class XfilltableModelDialogBinding implements ViewBinding {
    /**
     * Top of the inflated layout, returned by getRoot. bind requires it to be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout closeLayout;

    @NonNull
    public final RelativeLayout confirmBottom;

    @NonNull
    public final RelativeLayout downloadingBottom;

    @NonNull
    public final HwButton filltableBtnCancel;

    @NonNull
    public final HwButton filltableBtnDownload;

    @NonNull
    public final HwButton filltableBtnHide;

    @NonNull
    public final LinearLayout filltableDialogHeader;

    @NonNull
    public final HwTextView filltableDialogTip;

    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final Space space;

    /**
     * Stores views that bind has already found. Callers normally go through inflate or bind rather
     * than passing views in by hand.
     */
    public XfilltableModelDialogBinding(@NonNull LinearLayout rootView,
        @NonNull RelativeLayout closeLayout, @NonNull RelativeLayout confirmBottom,
        @NonNull RelativeLayout downloadingBottom, @NonNull HwButton filltableBtnCancel,
        @NonNull HwButton filltableBtnDownload, @NonNull HwButton filltableBtnHide,
        @NonNull LinearLayout filltableDialogHeader, @NonNull HwTextView filltableDialogTip,
        @NonNull SeekBar progressBar, @NonNull Space space) {
        this.rootView = rootView;
        this.closeLayout = closeLayout;
        this.confirmBottom = confirmBottom;
        this.downloadingBottom = downloadingBottom;
        this.filltableBtnCancel = filltableBtnCancel;
        this.filltableBtnDownload = filltableBtnDownload;
        this.filltableBtnHide = filltableBtnHide;
        this.filltableDialogHeader = filltableDialogHeader;
        this.filltableDialogTip = filltableDialogTip;
        this.progressBar = progressBar;
        this.space = space;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableModelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableModelDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and then attaches by hand below, so bind
        // receives the inflated root itself. When attachToParent is true, parent must be non-null,
        // or addView fails.
        View root = inflater.inflate(R.layout.xfilltable_model_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableModelDialogBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step stores the id in id before the lookup. Breaking out of the labelled block on
        // the first null therefore leaves the id of the missing view for the error below. Later
        // views are not looked up.
        missingId: {
            id = R.id.close_layout;
            RelativeLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.confirm_bottom;
            RelativeLayout confirmBottom = ViewBindings.findChildViewById(rootView, id);
            if (confirmBottom == null) {
                break missingId;
            }

            id = R.id.downloading_bottom;
            RelativeLayout downloadingBottom = ViewBindings.findChildViewById(rootView, id);
            if (downloadingBottom == null) {
                break missingId;
            }

            id = R.id.filltable_btn_cancel;
            HwButton filltableBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (filltableBtnCancel == null) {
                break missingId;
            }

            id = R.id.filltable_btn_download;
            HwButton filltableBtnDownload = ViewBindings.findChildViewById(rootView, id);
            if (filltableBtnDownload == null) {
                break missingId;
            }

            id = R.id.filltable_btn_hide;
            HwButton filltableBtnHide = ViewBindings.findChildViewById(rootView, id);
            if (filltableBtnHide == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_header;
            LinearLayout filltableDialogHeader = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogHeader == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_tip;
            HwTextView filltableDialogTip = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogTip == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded. The cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new XfilltableModelDialogBinding((LinearLayout) rootView, closeLayout,
                confirmBottom, downloadingBottom, filltableBtnCancel, filltableBtnDownload,
                filltableBtnHide, filltableDialogHeader, filltableDialogTip, progressBar, space);
        }
        // Turns the failing numeric id into its full resource name, in the package:type/entry
        // form, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
