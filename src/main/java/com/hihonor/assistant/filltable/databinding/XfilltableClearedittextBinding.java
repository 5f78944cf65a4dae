/*
 * Resolves the clear button, divider and edit text of the xfilltable_clearedittext layout into
 * typed fields beneath a RelativeLayout root. inflate passes the detached root to bind. bind
 * either finds all three children or throws with the name of the first missing id.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public final class XfilltableClearedittextBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * HwImageButton here is the com.hihonor.uikit.hwimagebutton class, while the edit text is the
     * phone variant. The layout must use these exact types for the lookups to assign without
     * ClassCastException.
     */
    @NonNull
    public final HwImageButton clear;

    @NonNull
    public final View divider;

    @NonNull
    public final HwEditText edittext;

    public XfilltableClearedittextBinding(@NonNull RelativeLayout rootView,
            @NonNull HwImageButton clear, @NonNull View divider, @NonNull HwEditText edittext) {
        this.rootView = rootView;
        this.clear = clear;
        this.divider = divider;
        this.edittext = edittext;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableClearedittextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableClearedittextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept unattached so the returned view is the layout root for bind. parent only supplies
        // layout parameters unless attachToParent is true.
        View root = inflater.inflate(R.layout.xfilltable_clearedittext, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableClearedittextBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.clear;
            HwImageButton clear = ViewBindings.findChildViewById(rootView, id);
            if (clear == null) {
                break missingId;
            }

            id = R.id.divider;
            // Declared as View, so any view class with the divider id satisfies this lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.edittext;
            HwEditText edittext = ViewBindings.findChildViewById(rootView, id);
            if (edittext == null) {
                break missingId;
            }

            return new XfilltableClearedittextBinding((RelativeLayout) rootView, clear, divider,
                    edittext);
        }
        // For example, if clear is found but divider is not, id holds R.id.divider and edittext is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
