/*
 * Binds the swipeable list item layout to typed references for ten child views, among them a
 * custom SlideLayout, a delete area, a checkbox, an image avatar, a text avatar, and title and
 * summary texts. The FrameLayout root is exposed both as rootView and as filltableCardView, since
 * the card view is the root itself. Both inflate overloads finish in bind, which looks up each
 * child by id in a fixed order and throws at the first one absent, so code holding this binding
 * reads views through its fields rather than searching the tree again.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.widget.SlideLayout;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * slide item layout
 */
public final class XfilltableSlideLeftBinding implements ViewBinding {
    /**
     * Typed as a plain View, so the layout may use any view class for this id.
     */
    @NonNull
    public final View arrowRight;
    @NonNull
    public final HwImageView avatar;
    @NonNull
    public final HwCheckBox checkbox;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RelativeLayout deleteLayout;
    /**
     * Same object as rootView; bind assigns both from the view it is handed.
     */
    @NonNull
    public final FrameLayout filltableCardView;
    /**
     * Typed as this module's SlideLayout, so the layout's view with this id must be that class or
     * a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final SlideLayout filltableSlideLayout;
    @NonNull
    public final View listDivision;
    @NonNull
    public final HwTextView summary;
    @NonNull
    public final HwTextView textAvatar;
    @NonNull
    public final HwTextView title;
    @NonNull
    public final FrameLayout rootView;

    /**
     * Parameters follow field order; several share a type, such as summary, textAvatar and title,
     * or arrowRight and listDivision, so swapping them would compile but wire the wrong views.
     */
    public XfilltableSlideLeftBinding(@NonNull FrameLayout rootView, @NonNull View arrowRight,
        @NonNull HwImageView avatar, @NonNull HwCheckBox checkbox, @NonNull LinearLayout contentLayout,
        @NonNull RelativeLayout deleteLayout, @NonNull FrameLayout filltableCardView,
        @NonNull SlideLayout filltableSlideLayout, @NonNull View listDivision, @NonNull HwTextView summary,
        @NonNull HwTextView textAvatar, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.arrowRight = arrowRight;
        this.avatar = avatar;
        this.checkbox = checkbox;
        this.contentLayout = contentLayout;
        this.deleteLayout = deleteLayout;
        this.filltableCardView = filltableCardView;
        this.filltableSlideLayout = filltableSlideLayout;
        this.listDivision = listDivision;
        this.summary = summary;
        this.textAvatar = textAvatar;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableSlideLeftBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the root unattached and without layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSlideLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Attach is always false; the parent only supplies layout params, and a true
        // attachToParent with a null parent makes addView throw a NullPointerException.
        final View root = inflater.inflate(R.layout.xfilltable_slide_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a FrameLayout root; it searches ten children in the listed order and stops at the
     * first missing one, so only one absent view is reported even when several are gone.
     */
    @NonNull
    public static XfilltableSlideLeftBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A failed lookup breaks out of this labelled block, skipping the return and reaching the
        // throw with id still holding the missing view's id.
        missingId:
        {
            id = R.id.arrow_right;
            final View arrowRight = ViewBindings.findChildViewById(rootView, id);
            if (arrowRight == null) {
                break missingId;
            }

            id = R.id.avatar;
            // findChildViewById takes its type from this assignment, so a view with this id but
            // another class throws ClassCastException instead of returning null.
            final HwImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.checkbox;
            final HwCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.content_layout;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.delete_layout;
            final RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteLayout == null) {
                break missingId;
            }

            // The card view is the root itself, so this cast takes the place of a lookup; it
            // cannot break out and leaves id at the delete layout's id.
            final FrameLayout filltableCardView = (FrameLayout) rootView;

            id = R.id.filltable_slide_layout;
            // Example: if only the slide layout is absent, the five earlier lookups pass, id
            // becomes R.id.filltable_slide_layout, this call returns null, and the exception names
            // that id.
            final SlideLayout filltableSlideLayout = ViewBindings.findChildViewById(rootView, id);
            if (filltableSlideLayout == null) {
                break missingId;
            }

            id = R.id.list_division;
            final View listDivision = ViewBindings.findChildViewById(rootView, id);
            if (listDivision == null) {
                break missingId;
            }

            id = R.id.summary;
            final HwTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = R.id.text_avatar;
            final HwTextView textAvatar = ViewBindings.findChildViewById(rootView, id);
            if (textAvatar == null) {
                break missingId;
            }

            id = R.id.title;
            final HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the root is not a FrameLayout.
            return new XfilltableSlideLeftBinding((FrameLayout) rootView, arrowRight, avatar, checkbox, contentLayout,
                deleteLayout, filltableCardView, filltableSlideLayout, listDivision, summary, textAvatar, title);
        }
        // getResourceName gives the id's package:type/entry form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
