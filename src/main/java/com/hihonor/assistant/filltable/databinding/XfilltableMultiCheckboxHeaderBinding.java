/*
 * Binds the multi-select header layout to its LinearLayout root, a check-all image view and a
 * title text view. Inflation passes the root to bind, which finds both children by id or throws
 * with the name of the first id not found.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableMultiCheckboxHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwImageView checkAll;

    @NonNull
    public final HwTextView title;

    /**
     * Stores the views without null checks. Instances from bind always hold found views.
     */
    public XfilltableMultiCheckboxHeaderBinding(@NonNull LinearLayout rootView,
        @NonNull HwImageView checkAll, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.checkAll = checkAll;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableMultiCheckboxHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating without a parent drops the root's layout_ attributes, because there is no
        // container to build params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableMultiCheckboxHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the parent only shapes layout params. Attaching happens
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_multi_checkbox_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableMultiCheckboxHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Two lookups run, check_all then title. Whichever fails first jumps to the throw with id
        // set to that lookup's id.
        missingId: {
            id = R.id.check_all;
            HwImageView checkAll = ViewBindings.findChildViewById(rootView, id);
            if (checkAll == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Runs only after both lookups succeed. The root must be a LinearLayout or the cast
            // throws.
            return new XfilltableMultiCheckboxHeaderBinding((LinearLayout) rootView, checkAll,
                title);
        }
        // Builds the message from the failed id's resource name, for example one ending in
        // id/check_all when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
