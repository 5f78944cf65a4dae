/*
 * Binds the suggestion row layout to typed references for a close button card, a content
 * container, a content text, an icon image and a text avatar. The RelativeLayout root is exposed
 * both as rootView and as autofillItem. Either inflate overload ends in bind, which resolves each
 * child by id in a set order and throws naming the first one absent.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * suggestion item
 */
public final class XfilltableSuggestionItemBinding implements ViewBinding {
    /**
     * Same object as rootView; bind casts the root once for each.
     */
    @NonNull
    public final RelativeLayout autofillItem;
    @NonNull
    public final HwCardView closeIcon;
    @NonNull
    public final LinearLayout content;
    /**
     * Uses the HwTextView imported from com.hihonor.android.widget, so the layout's view with this
     * id must be of that class.
     */
    @NonNull
    public final HwTextView filltableContent;
    @NonNull
    public final HwImageView ivIcon;
    /**
     * Written out in full because the simple name HwTextView here already means the imported
     * com.hihonor.android.widget class; this view is the uikit one.
     */
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar;
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Parameters follow field order; autofillItem and rootView share a type, and bind passes the
     * same object for both.
     */
    public XfilltableSuggestionItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout autofillItem,
        @NonNull HwCardView closeIcon, @NonNull LinearLayout content, @NonNull HwTextView filltableContent,
        @NonNull HwImageView ivIcon, @NonNull com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar) {
        this.rootView = rootView;
        this.autofillItem = autofillItem;
        this.closeIcon = closeIcon;
        this.content = content;
        this.filltableContent = filltableContent;
        this.ivIcon = ivIcon;
        this.textAvatar = textAvatar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false; the parent only supplies layout params. A true attachToParent
        // with a null parent makes addView throw a NullPointerException.
        final View root = inflater.inflate(R.layout.xfilltable_suggestion_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run close icon, content, content text, icon, text avatar, and stop at the first
     * null; later views are not searched.
     */
    @NonNull
    public static XfilltableSuggestionItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The root itself is the autofill item, so it is cast rather than looked up; this
            // cannot break out, and the first lookup that can fail is the close icon.
            final RelativeLayout autofillItem = (RelativeLayout) rootView;

            id = R.id.close_icon;
            final HwCardView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.content;
            final LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.filltable_content;
            final HwTextView filltableContent = ViewBindings.findChildViewById(rootView, id);
            if (filltableContent == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            final HwImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.text_avatar;
            // Example: if only the text avatar is missing, the four earlier lookups pass, id
            // becomes R.id.text_avatar, this call returns null, and the message names that id.
            final com.hihonor.uikit.phone.hwtextview.widget.HwTextView textAvatar =
                ViewBindings.findChildViewById(rootView, id);
            if (textAvatar == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new XfilltableSuggestionItemBinding((RelativeLayout) rootView, autofillItem, closeIcon, content,
                filltableContent, ivIcon, textAvatar);
        }
        // getResourceName turns the int id into package:type/entry form so the message names the
        // missing view.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
