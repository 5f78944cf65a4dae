/*
 * Binds a single-line settings row to its FrameLayout root, a switch and a title text view.
 * inflate creates the row and defers to bind, which finds both children by id and throws naming
 * the first id not present. The title is matched by a platform id rather than one from the app's
 * resources.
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
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableSettingItemSingleLineWithSwitchBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwSwitch hwSwitch;

    @NonNull
    public final HwTextView title;

    /**
     * Assigns the views without checks. Only bind guarantees they were found.
     */
    public XfilltableSettingItemSingleLineWithSwitchBinding(@NonNull FrameLayout rootView,
        @NonNull HwSwitch hwSwitch, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.hwSwitch = hwSwitch;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSettingItemSingleLineWithSwitchBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Without a parent the row's root gets no layout params from its layout_ attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSettingItemSingleLineWithSwitchBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater leaves the root detached. addView below attaches it, so a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_setting_item_single_line_with_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableSettingItemSingleLineWithSwitchBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            // The switch is looked up first, so if it is missing the title lookup is skipped and
            // the message names hwSwitch.
            id = R.id.hwSwitch;
            HwSwitch hwSwitch = ViewBindings.findChildViewById(rootView, id);
            if (hwSwitch == null) {
                break missingId;
            }

            // The title uses the platform's android.R.id.title, so the layout must declare that
            // id. If it is absent, getResourceName reports it in the android namespace, as
            // android:id/title.
            id = android.R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only once both views are found. The root must be a FrameLayout or the cast
            // throws.
            return new XfilltableSettingItemSingleLineWithSwitchBinding((FrameLayout) rootView,
                hwSwitch, title);
        }
        // id is whichever lookup failed, and its resource name becomes part of the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
