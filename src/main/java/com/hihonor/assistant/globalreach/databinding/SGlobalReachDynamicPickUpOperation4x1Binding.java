/*
 * Gives typed access to a LinearLayout root and the Button inside it, built either by inflating a
 * layout or from a view that is already inflated. Both inflate overloads end in bind, which looks
 * the button up and throws if it is absent, so any binding returned here holds non-null views.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachDynamicPickUpOperation4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button globalReachOperationButton;

    /**
     * Not a separate child view: bind sets this to the same object as rootView.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaOperationBottom;

    public SGlobalReachDynamicPickUpOperation4x1Binding(@NonNull LinearLayout rootView,
                                                        @NonNull Button globalReachOperationButton,
            @NonNull LinearLayout hncardLayoutAreaOperationBottom) {
        this.rootView = rootView;
        this.globalReachOperationButton = globalReachOperationButton;
        this.hncardLayoutAreaOperationBottom = hncardLayoutAreaOperationBottom;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicPickUpOperation4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached to anything and gets no layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicPickUpOperation4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false so that inflate returns the layout's own root, which
        // bind needs; the caller's flag is applied just below.
        View root = inflater.inflate(2131493529,
                parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicPickUpOperation4x1Binding bind(@NonNull View rootView) {
        int id;
        // The label is never jumped to; if the lookup returns null, control falls out of the block
        // with id still holding the id that failed.
        missingId:
        {
            id = 2131297240;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton != null) {
                // Casts rootView, so a root that is not a LinearLayout throws ClassCastException
                // here.
                LinearLayout hncardLayoutAreaOperationBottom = (LinearLayout) rootView;

                return new SGlobalReachDynamicPickUpOperation4x1Binding((LinearLayout) rootView,
                        globalReachOperationButton,
                        hncardLayoutAreaOperationBottom);
            }
        }
        // Turns the failed id into its resource name so the exception message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
