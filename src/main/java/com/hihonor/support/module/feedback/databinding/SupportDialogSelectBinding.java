/*
 * Wraps the dialog selection layout, a RelativeLayout root holding one RecyclerView, so callers
 * reach the list through a field instead of a lookup. Either inflate overload builds the view tree
 * and passes it to bind, which checks that the list exists before building the holder.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.support.module.feedback.R;

public final class SupportDialogSelectBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView dialogSelectList;

    public SupportDialogSelectBinding(@NonNull RelativeLayout rootView,
                                       @NonNull RecyclerView dialogSelectList) {
        this.rootView = rootView;
        this.dialogSelectList = dialogSelectList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportDialogSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so parent only lends its layout params. When
        // attachToParent is true, parent must be non-null, because the view is then added to it by
        // hand.
        View root = inflater.inflate(R.layout.support_dialog_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportDialogSelectBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this labelled block leaves id holding the view that was not found. The
        // code after the block turns that id into a resource name for the exception message.
        missingId: {
            id = R.id.dialog_select_list;
            RecyclerView dialogSelectList = ViewBindings.findChildViewById(rootView, id);
            if (dialogSelectList == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new SupportDialogSelectBinding((RelativeLayout) rootView, dialogSelectList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
