/*
 * Binds the suggestion tip window layout to typed references for a close card, a content text and
 * a content icon under a RelativeLayout root. Either inflate overload ends in bind, which resolves
 * the three children by id in turn and throws naming the first one absent.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * tip window layout
 */
public final class XfilltableSuggestionTipWindowBinding implements ViewBinding {
    @NonNull
    public final HwCardView closeLayout;
    /**
     * HwTextView here is the class from com.hihonor.android.widget, per the import, not the uikit
     * text view.
     */
    @NonNull
    public final HwTextView filltableContent;
    @NonNull
    public final HwImageView icContent;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Stores the views without checks; bind confirms each exists before calling this.
     */
    public XfilltableSuggestionTipWindowBinding(@NonNull RelativeLayout rootView, @NonNull HwCardView closeLayout,
        @NonNull HwTextView filltableContent, @NonNull HwImageView icContent) {
        this.rootView = rootView;
        this.closeLayout = closeLayout;
        this.filltableContent = filltableContent;
        this.icContent = icContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSuggestionTipWindowBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attach, so the root stays unattached and gets no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSuggestionTipWindowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false; the parent only supplies layout params, and a true
        // attachToParent needs a non-null parent for addView.
        final View root = inflater.inflate(R.layout.xfilltable_suggestion_tip_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects this layout's root; lookups stop at the first missing child, so only one absent view
     * is reported.
     */
    @NonNull
    public static XfilltableSuggestionTipWindowBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out here, skipping the return and reaching the throw with id
        // still set.
        missingId:
        {
            id = R.id.close_layout;
            final HwCardView closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.filltable_content;
            final HwTextView filltableContent = ViewBindings.findChildViewById(rootView, id);
            if (filltableContent == null) {
                break missingId;
            }

            // Example: if only the icon is missing, id is R.id.ic_content when this returns null,
            // and the message ends with that entry's name.
            id = R.id.ic_content;
            final HwImageView icContent = ViewBindings.findChildViewById(rootView, id);
            if (icContent == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new XfilltableSuggestionTipWindowBinding((RelativeLayout) rootView, closeLayout, filltableContent,
                icContent);
        }
        // getResourceName gives the id's package:type/entry form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
