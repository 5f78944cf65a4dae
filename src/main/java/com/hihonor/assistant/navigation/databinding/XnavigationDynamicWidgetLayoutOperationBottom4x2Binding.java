/*
 * Holds the views of a layout whose RelativeLayout root contains a required Button and a required
 * TextView. Both inflate overloads inflate the layout, attach it to the parent only when asked,
 * and pass the result to bind. bind looks up the two children in order and builds the instance
 * only when both exist.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XnavigationDynamicWidgetLayoutOperationBottom4x2Binding implements ViewBinding {
    @NonNull
    public final Button operationButton;

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView tvNavigationTip;

    public XnavigationDynamicWidgetLayoutOperationBottom4x2Binding(@NonNull RelativeLayout rootView, @NonNull Button operationButton, @NonNull TextView tvNavigationTip) {
        this.rootView = rootView;
        this.operationButton = operationButton;
        this.tvNavigationTip = tvNavigationTip;
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent supplies only layout params, and attachment is done explicitly below. A true
        // z with a null parent throws at addView.
        View view = layoutInflater.inflate(2131494150, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom4x2Binding bind(@NonNull View view) {
        // i tracks the id currently being sought. For example, if the Button is found but the
        // TextView is not, i already holds the TextView id and the exception names that resource.
        int i = 2131298158;
        Button button = (Button) ViewBindings.findChildViewById(view, 2131298158);
        if (button != null) {
            i = 2131299165;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131299165);
            if (textView != null) {
                // The root is cast without a check, so a root that is not a RelativeLayout throws
                // ClassCastException here.
                return new XnavigationDynamicWidgetLayoutOperationBottom4x2Binding((RelativeLayout) view, button, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
