/*
 * Binds the 2x2 operation layout: a LinearLayout root holding a single Button with id
 * operation_button. inflate inflates R.layout.s_global_reach_dynamic_widget_node_operation_2x2 and
 * passes it to bind, which finds the button and wraps it with the root.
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

public final class SGlobalReachDynamicWidgetNodeOperation2x2Binding implements ViewBinding {

    @NonNull
    public final Button operationButton;

    @NonNull
    public final LinearLayout rootView;

    public SGlobalReachDynamicWidgetNodeOperation2x2Binding(@NonNull LinearLayout linearLayout, @NonNull Button button) {
        this.rootView = linearLayout;
        this.operationButton = button;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeOperation2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because addView is called on it.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNodeOperation2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_widget_node_operation_2x2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeOperation2x2Binding bind(@NonNull View view) {
        // Only one id is required, so no tracking variable is needed. The failure message below
        // names R.id.operation_button directly.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.operation_button);
        if (button != null) {
            // The root cast happens only once the button is found. A non-LinearLayout root then
            // fails with a ClassCastException.
            return new SGlobalReachDynamicWidgetNodeOperation2x2Binding((LinearLayout) view, button);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.operation_button)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
