/*
 * Binds the xfilltable_bottom_add_to_user_item layout to typed references for its three text
 * views. Its LinearLayout root also serves as the autofillItem field. inflate produces the root
 * and passes it to bind, which finds each text view or throws naming the first missing id.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class XfilltableBottomAddToUserItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout autofillItem;

    @NonNull
    public final HwTextView summary;

    @NonNull
    public final HwTextView textAvatar;

    @NonNull
    public final HwTextView title;

    /**
     * When built by bind, rootView and autofillItem are the same view.
     */
    public XfilltableBottomAddToUserItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout autofillItem,
            @NonNull HwTextView summary, @NonNull HwTextView textAvatar,
            @NonNull HwTextView title) {
        this.rootView = rootView;
        this.autofillItem = autofillItem;
        this.summary = summary;
        this.textAvatar = textAvatar;
        this.title = title;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableBottomAddToUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableBottomAddToUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. Attaching is done
        // separately below and needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_bottom_add_to_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableBottomAddToUserItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even if the children are present. autofillItem is taken from here
            // because the child lookups search only below the root.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.summary;
            HwTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.text_avatar;
            HwTextView textAvatar = ViewBindings.findChildViewById(rootView, id);
            if (textAvatar == null) {
                break missingId;
            }

            id = R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The same root object fills both the rootView and autofillItem fields.
            return new XfilltableBottomAddToUserItemBinding(root,
                    root, summary, textAvatar, title);
        }
        // id holds the first lookup that failed. For example, it holds R.id.text_avatar when
        // summary was found but text_avatar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
