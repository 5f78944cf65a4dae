/*
 * Binds the 2x2 operation layout, a LinearLayout root with a single required operation button.
 * inflate inflates the layout detached, adds it to the parent when asked, and delegates to bind.
 * bind throws a NullPointerException naming the button's ID if the root contains no such view.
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

import com.hihonor.assistant.globalreach.R;

/**
 * Binding class for the dynamic widget operation layout.
 */
public final class SGlobalReachDynamicWidgetNormalOperation2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button globalReachOperationButton;

    public SGlobalReachDynamicWidgetNormalOperation2x2Binding(@NonNull LinearLayout rootView, @NonNull Button
        globalReachOperationButton) {
        this.rootView = rootView;
        this.globalReachOperationButton = globalReachOperationButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalOperation2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalOperation2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added by hand, so passing attachToParent as true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_operation_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalOperation2x2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so any failure in this block reports
            // global_reach_operation_button.
            id = R.id.global_reach_operation_button;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after the button lookup succeeds, so a missing
            // button is reported ahead of a wrong root type.
            return new SGlobalReachDynamicWidgetNormalOperation2x2Binding((LinearLayout) rootView, 
                globalReachOperationButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
