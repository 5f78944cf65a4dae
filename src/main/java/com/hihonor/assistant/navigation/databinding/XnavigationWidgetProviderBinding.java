/*
 * Wraps the xnavigation_widget_provider layout, whose root must be a RelativeLayout holding a
 * TextView with ID appwidget_text; inflate builds the view tree and passes it to bind, which
 * checks for that one child.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.navigation.R;

public final class XnavigationWidgetProviderBinding implements ViewBinding {
    @NonNull
    public final TextView appwidgetText;

    @NonNull
    public final RelativeLayout rootView;

    public XnavigationWidgetProviderBinding(@NonNull RelativeLayout rootView, @NonNull TextView appwidgetText) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static XnavigationWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XnavigationWidgetProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so parent only supplies layout params; the view is then
        // added by hand when attachToParent is true, which throws if parent is null.
        View root = inflater.inflate(R.layout.xnavigation_widget_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XnavigationWidgetProviderBinding bind(@NonNull View rootView) {
        // A missing appwidget_text throws a NullPointerException naming the ID, and a root that is
        // not a RelativeLayout fails the cast with a ClassCastException.
        TextView appwidgetText = (TextView) ViewBindings.findChildViewById(rootView, R.id.appwidget_text);
        if (appwidgetText != null) {
            return new XnavigationWidgetProviderBinding((RelativeLayout) rootView, appwidgetText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.appwidget_text)));
    }
}
