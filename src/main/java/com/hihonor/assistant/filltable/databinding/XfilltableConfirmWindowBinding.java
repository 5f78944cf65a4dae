/*
 * Wraps the xfilltable_confirm_window layout in typed fields: a RelativeLayout root that is also
 * exposed as container, a content LinearLayout, cover and uncover buttons, and a dialog text view.
 * Both inflate overloads return through bind. bind looks up the four children in order and throws
 * naming the first missing one, so an instance from these factories has every field set.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableConfirmWindowBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Refers to the same RelativeLayout as rootView when built by bind.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final HwButton filltableCoverBtn;

    @NonNull
    public final HwTextView filltableDialogContent;

    @NonNull
    public final HwButton filltableUncoverBtn;

    public XfilltableConfirmWindowBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout container, @NonNull LinearLayout content,
            @NonNull HwButton filltableCoverBtn, @NonNull HwTextView filltableDialogContent,
            @NonNull HwButton filltableUncoverBtn) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.filltableCoverBtn = filltableCoverBtn;
        this.filltableDialogContent = filltableDialogContent;
        this.filltableUncoverBtn = filltableUncoverBtn;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableConfirmWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableConfirmWindowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns this layout's root rather
        // than parent. Attachment, if requested, is a separate addView that needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.xfilltable_confirm_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableConfirmWindowBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even when all children exist. container is taken from the root
            // because the child lookups search only beneath it.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.filltable_cover_btn;
            HwButton filltableCoverBtn = ViewBindings.findChildViewById(rootView, id);
            if (filltableCoverBtn == null) {
                break missingId;
            }

            id = R.id.filltable_dialog_content;
            HwTextView filltableDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (filltableDialogContent == null) {
                break missingId;
            }

            id = R.id.filltable_uncover_btn;
            HwButton filltableUncoverBtn = ViewBindings.findChildViewById(rootView, id);
            if (filltableUncoverBtn == null) {
                break missingId;
            }

            // rootView and container receive the same object; casting rootView again yields that
            // same reference.
            return new XfilltableConfirmWindowBinding((RelativeLayout) rootView, container,
                    content, filltableCoverBtn, filltableDialogContent, filltableUncoverBtn);
        }
        // For example, if content and filltable_cover_btn are found but filltable_dialog_content
        // is not, id holds R.id.filltable_dialog_content and the uncover button is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
