/*
 * Exposes the checkbox, divider, summary and title views of the xfilltable_checkbox layout under a
 * FrameLayout root. bind walks those four ids in order and throws naming the first that has no
 * matching view. Both inflate overloads finish with bind.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableCheckboxBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwCheckBox checkbox;

    /**
     * Typed as a plain View, so the lookup accepts any view class under this id.
     */
    @NonNull
    public final View listDivision;

    @NonNull
    public final HwTextView summary;

    @NonNull
    public final HwTextView title;

    public XfilltableCheckboxBinding(@NonNull FrameLayout rootView, @NonNull HwCheckBox checkbox,
            @NonNull View listDivision, @NonNull HwTextView summary, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.listDivision = listDivision;
        this.summary = summary;
        this.title = title;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the return value as the layout root. When attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.xfilltable_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableCheckboxBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.checkbox;
            HwCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.list_division;
            View listDivision = ViewBindings.findChildViewById(rootView, id);
            if (listDivision == null) {
                break missingId;
            }

            // This id comes from the platform's android.R, not the app's R, so the layout must
            // declare the summary view with @android:id/summary. An app-defined summary id would
            // not be found here.
            id = android.R.id.summary;
            HwTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all four children were found, so a root that is not a
            // FrameLayout fails here with ClassCastException.
            return new XfilltableCheckboxBinding((FrameLayout) rootView, checkbox, listDivision,
                    summary, title);
        }
        // For example, if checkbox and list_division exist but summary does not, id still holds
        // android.R.id.summary and the message reports that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
