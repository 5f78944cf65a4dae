/*
 * Gives typed access to a LinearLayout root and its operation_button, which here is an ImageView.
 * inflate builds the tree and delegates to bind, and bind is also usable on a tree inflated
 * elsewhere. bind returns only when the button is found; otherwise it throws with the button's
 * resource name.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

/**
 * Fields are final and set only through the constructor, which bind calls after the lookup
 * succeeds.
 */
public final class TaxiDynamicWidgetLayoutOperationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView operationButton;

    public TaxiDynamicWidgetLayoutOperationBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView operationButton) {
        this.rootView = rootView;
        this.operationButton = operationButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the caller must add the returned root to a
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params at this step; the view is attached
        // below, so attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(2131493943, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // This labelled block lets a failed lookup jump straight to the error path below.
        missingId:
        {
            id = R.id.operation_button;
            ImageView operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind receives a root that is not a
            // LinearLayout.
            return new TaxiDynamicWidgetLayoutOperationBinding((LinearLayout) rootView,
                    operationButton);
        }
        // getResourceName yields the package:type/entry name, so the message names
        // operation_button instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
