/*
 * Gives typed access to the views of the xfilltable_bottom_item layout: a FrameLayout root that
 * also serves as autofillItem, two text views, a divider view and an avatar text view. bind
 * resolves them in order and stops at the first one that is absent. Both inflate overloads route
 * through bind, so an instance from either factory has every field set.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;

public final class XfilltableBottomItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout autofillItem;

    @NonNull
    public final HwTextView bottomInfo;

    @NonNull
    public final HwTextView bottomName;

    @NonNull
    public final View listDivider;

    /**
     * bottomInfo and bottomName use the com.hihonor.android.widget HwTextView, while textAvatar
     * uses the uikit HwTextView. The layout must declare each id with the matching class, or the
     * assignment from the lookup throws ClassCastException.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar;

    public XfilltableBottomItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout autofillItem, @NonNull HwTextView bottomInfo,
            @NonNull HwTextView bottomName, @NonNull View listDivider,
            @NonNull com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar) {
        this.rootView = rootView;
        this.autofillItem = autofillItem;
        this.bottomInfo = bottomInfo;
        this.bottomName = bottomName;
        this.listDivider = listDivider;
        this.textAvatar = textAvatar;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableBottomItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so the layout root comes back. It is added to parent
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_bottom_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableBottomItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            // Cast up front because autofillItem is the root itself, which the child lookups below
            // cannot return.
            FrameLayout root = (FrameLayout) rootView;

            id = R.id.bottom_info;
            HwTextView bottomInfo = ViewBindings.findChildViewById(rootView, id);
            if (bottomInfo == null) {
                break missingId;
            }

            id = R.id.bottom_name;
            HwTextView bottomName = ViewBindings.findChildViewById(rootView, id);
            if (bottomName == null) {
                break missingId;
            }

            id = R.id.list_divider;
            // listDivider is kept as a plain View, so any view class with this id satisfies the
            // lookup.
            View listDivider = ViewBindings.findChildViewById(rootView, id);
            if (listDivider == null) {
                break missingId;
            }

            id = R.id.text_avatar;
            com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar =
                    ViewBindings.findChildViewById(rootView, id);
            if (textAvatar == null) {
                break missingId;
            }

            return new XfilltableBottomItemBinding(root, root, bottomInfo,
                    bottomName, listDivider, textAvatar);
        }
        // Builds the error from the first id left unresolved. For example, it names list_divider
        // when both text views were found but the divider was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
