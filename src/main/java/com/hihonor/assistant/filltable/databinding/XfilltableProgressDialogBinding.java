/*
 * Binds the progress dialog layout, whose root is a dialog layout container, to typed references
 * for its cancel image, content text, progress bar and spacer. Inflation goes through bind, which
 * resolves the four children in declaration order. It then returns a complete binding or throws
 * with the resource name of the first id it could not find. The spacer is a required field like
 * the others, so a layout without it fails to bind even though the binding itself never reads it.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwdialogpattern.widget.HnDialogLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableProgressDialogBinding implements ViewBinding {
    /**
     * Root of the inflated dialog. bind casts the root view to this container type after all child
     * lookups succeed.
     */
    @NonNull
    public final HnDialogLayout rootView;

    @NonNull
    public final HwImageView hwdialogpatternCancel;

    @NonNull
    public final HwTextView hwdialogpatternContent;

    @NonNull
    public final HwProgressBar hwdialogpatternProgress;

    /**
     * Required like every other field: if the layout lacks this Space, bind throws rather than
     * leaving the field null.
     */
    @NonNull
    public final Space hwdialogpatternTextspacernobuttons;

    /**
     * Assigns all four children and the root without checks. Only bind guarantees they are
     * non-null.
     */
    public XfilltableProgressDialogBinding(@NonNull HnDialogLayout rootView,
        @NonNull HwImageView hwdialogpatternCancel, @NonNull HwTextView hwdialogpatternContent,
        @NonNull HwProgressBar hwdialogpatternProgress,
        @NonNull Space hwdialogpatternTextspacernobuttons) {
        this.rootView = rootView;
        this.hwdialogpatternCancel = hwdialogpatternCancel;
        this.hwdialogpatternContent = hwdialogpatternContent;
        this.hwdialogpatternProgress = hwdialogpatternProgress;
        this.hwdialogpatternTextspacernobuttons = hwdialogpatternTextspacernobuttons;
    }

    /**
     * Returns the root typed as the dialog container, so callers can use its own methods without
     * casting.
     */
    @Override
    @NonNull
    public HnDialogLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are built, so the root's layout_ attributes are
        // ignored.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root. addView below does, so attachToParent set to true
        // with a null parent is not allowed.
        View root = inflater.inflate(R.layout.xfilltable_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableProgressDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // Order is cancel, content, progress, then spacer. If the cancel image and the progress
        // bar were both missing, the exception would name hwdialogpattern_cancel, because the
        // first break skips every later lookup.
        missingId: {
            id = R.id.hwdialogpattern_cancel;
            HwImageView hwdialogpatternCancel = ViewBindings.findChildViewById(rootView, id);
            if (hwdialogpatternCancel == null) {
                break missingId;
            }

            id = R.id.hwdialogpattern_content;
            HwTextView hwdialogpatternContent = ViewBindings.findChildViewById(rootView, id);
            if (hwdialogpatternContent == null) {
                break missingId;
            }

            id = R.id.hwdialogpattern_progress;
            HwProgressBar hwdialogpatternProgress = ViewBindings.findChildViewById(rootView, id);
            if (hwdialogpatternProgress == null) {
                break missingId;
            }

            id = R.id.hwdialogpattern_textspacernobuttons;
            Space hwdialogpatternTextspacernobuttons = ViewBindings.findChildViewById(rootView, id);
            if (hwdialogpatternTextspacernobuttons == null) {
                break missingId;
            }

            // Reached only once all four children are found. The root cast comes last and throws
            // ClassCastException if the root is not the dialog container.
            return new XfilltableProgressDialogBinding((HnDialogLayout) rootView,
                hwdialogpatternCancel, hwdialogpatternContent, hwdialogpatternProgress,
                hwdialogpatternTextspacernobuttons);
        }
        // id holds whichever lookup broke out, and its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
