/*
 * Binds a layout whose root is itself a Button, so no child lookup is needed. The same Button
 * instance fills both rootView and operationButton. The inflate overloads inflate the layout,
 * optionally attach it, and then defer to bind.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class XnavigationDynamicWidgetLayoutOperationBottom4x1Binding implements ViewBinding {
    @NonNull
    public final Button operationButton;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public Button getRoot() {
        return this.rootView;
    }

    @NonNull
    public final Button rootView;

    public XnavigationDynamicWidgetLayoutOperationBottom4x1Binding(@NonNull Button rootView, @NonNull Button operationButton) {
        this.rootView = rootView;
        this.operationButton = operationButton;
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params. Attaching happens below when z is true, and
        // that step needs a non-null parent.
        View view = layoutInflater.inflate(2131494149, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x1Binding bind(@NonNull View view) {
        // This explicit check reports a null root, since no child search runs here to catch one.
        // The cast below throws ClassCastException if the view is not a Button.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        Button button = (Button) view;
        return new XnavigationDynamicWidgetLayoutOperationBottom4x1Binding(button, button);
    }
}
