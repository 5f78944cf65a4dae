/*
 * Binds a RelativeLayout root to a single Button, operation_button, with no progress bar in this
 * layout. inflate builds the tree and delegates to bind; bind also works on a tree inflated
 * elsewhere. bind returns only when the button is found, and otherwise throws with its resource
 * name.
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

/**
 * The root here is a RelativeLayout, so getRoot and rootView return that type, not a LinearLayout.
 */
public final class TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding
        implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button operationButton;

    public TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding(
            @NonNull RelativeLayout rootView, @NonNull Button operationButton) {
        this.rootView = rootView;
        this.operationButton = operationButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching; adding the root to a hierarchy is left to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params during inflation; attaching is done by addView
        // below, so a true flag needs a non-null parent.
        View root = inflater.inflate(
                2131493945, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding bind(
            @NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // A break from this labelled block bypasses the return and leads to the throw, with id
        // holding operation_button.
        missingId:
        {
            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind receives a root that is not a
            // RelativeLayout.
            return new TaxiDynamicWidgetLayoutOperationBottom4x1ProgressNoneBinding(
                    (RelativeLayout) rootView, operationButton);
        }
        // getResourceName returns the package:type/entry form, so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
