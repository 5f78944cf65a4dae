/*
 * Wraps the snackbar layout, exposing its LinearLayout root, its action text view and its content
 * text view as typed fields. inflate builds the view tree and defers to bind. bind resolves both
 * children by id and fails at once with the missing id's resource name.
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

public final class XfilltableModelSnackbarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView filltableSnackbarBtn;

    @NonNull
    public final HwTextView filltableSnackbarContent;

    /**
     * Assigns the views without checking them. The non-null guarantee comes from bind, not from
     * this constructor.
     */
    public XfilltableModelSnackbarBinding(@NonNull LinearLayout rootView,
        @NonNull HwTextView filltableSnackbarBtn, @NonNull HwTextView filltableSnackbarContent) {
        this.rootView = rootView;
        this.filltableSnackbarBtn = filltableSnackbarBtn;
        this.filltableSnackbarContent = filltableSnackbarContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XfilltableModelSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the layout are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableModelSnackbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches only through addView, so a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.xfilltable_model_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XfilltableModelSnackbarBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        // If filltable_snackbar_btn is missing, the content lookup never runs and the exception
        // names the button's id, even when the content view is also absent.
        missingId: {
            id = R.id.filltable_snackbar_btn;
            HwTextView filltableSnackbarBtn = ViewBindings.findChildViewById(rootView, id);
            if (filltableSnackbarBtn == null) {
                break missingId;
            }

            id = R.id.filltable_snackbar_content;
            HwTextView filltableSnackbarContent = ViewBindings.findChildViewById(rootView, id);
            if (filltableSnackbarContent == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only once both children are found, so a wrong root
            // type surfaces as ClassCastException rather than the missing-view message.
            return new XfilltableModelSnackbarBinding((LinearLayout) rootView, filltableSnackbarBtn,
                filltableSnackbarContent);
        }
        // id still holds the lookup that failed, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
