/*
 * Binds a LinearLayout root to a Button and an HnRemotableSegmentedProgressBar. inflate creates
 * the tree and hands it to bind; bind can also wrap a tree inflated elsewhere. The button is
 * looked up first, then the progress bar. The result has every field non-null; otherwise bind
 * throws with the name of the first id that was not found.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

/**
 * Unlike the image-based operation binding, operation_button is typed as Button here, so a layout
 * whose operation_button is not a Button does not fit this class.
 */
public final class TaxiDynamicWidgetLayoutOperationBottom4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button operationButton;

    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    public TaxiDynamicWidgetLayoutOperationBottom4x1Binding(@NonNull LinearLayout rootView,
            @NonNull Button operationButton, @NonNull HnRemotableSegmentedProgressBar progressBar) {
        this.rootView = rootView;
        this.operationButton = operationButton;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the result is detached and the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent set the root's layout params; addView
        // attaches afterwards, which needs a non-null parent.
        View root = inflater.inflate(2131493944,
                parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // Each null lookup breaks out of this block, so the constructor runs only when both
        // children exist.
        missingId:
        {
            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // Reached only once the button is found; if both are missing, the error names
            // operation_button, not progress_bar.
            id = R.id.progress_bar;
            HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new TaxiDynamicWidgetLayoutOperationBottom4x1Binding(((LinearLayout) rootView),
                    operationButton, progressBar);
        }
        // getResourceName gives the package:type/entry form of whichever id was left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
