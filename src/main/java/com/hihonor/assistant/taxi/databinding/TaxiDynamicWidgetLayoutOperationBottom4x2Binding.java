/*
 * Binds a RelativeLayout root to a Button and an HnRemotableSegmentedProgressBar. inflate creates
 * the tree and passes it to bind, which can also wrap a tree inflated elsewhere. Children are
 * checked in a fixed order, button then progress bar. bind returns a binding with every field
 * non-null, or throws naming the first id that was absent.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

/**
 * The children match the 4x1 operation binding, but the root type is RelativeLayout, so the two
 * bindings cannot be used in place of each other.
 */
public final class TaxiDynamicWidgetLayoutOperationBottom4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button operationButton;

    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    public TaxiDynamicWidgetLayoutOperationBottom4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button operationButton,
            @NonNull HnRemotableSegmentedProgressBar progressBar) {
        this.rootView = rootView;
        this.operationButton = operationButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching; the caller decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params here; addView below attaches, and throws
        // if attachToParent is true while parent is null.
        View root = inflater.inflate(2131493946,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x2Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // Breaking out of this block on a null lookup is the only path to the throw; success
        // returns from inside.
        missingId:
        {
            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // The progress bar lookup runs only after the button is found, so with both missing,
            // the message names operation_button.
            id = R.id.progress_bar;
            HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root is not a RelativeLayout.
            return new TaxiDynamicWidgetLayoutOperationBottom4x2Binding(((RelativeLayout) rootView),
                    operationButton, progressBar);
        }
        // getResourceName converts the remembered id into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
