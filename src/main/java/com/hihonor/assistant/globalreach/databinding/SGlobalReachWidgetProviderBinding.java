/*
 * Binds the s_global_reach_widget_provider layout, whose RelativeLayout root holds one required
 * TextView, appwidget_text. The inflate methods create the layout and pass it to bind, which looks
 * that view up and throws if it is absent. A binding returned by bind therefore always holds both
 * references.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachWidgetProviderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView appwidgetText;

    public SGlobalReachWidgetProviderBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView appwidgetText) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false and added by addView only when attachToParent
     * is true, so that case needs a non-null parent.
     */
    @NonNull
    public static SGlobalReachWidgetProviderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_widget_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachWidgetProviderBinding bind(@NonNull View rootView) {
        // With a single required view no labelled block is needed; the check and the throw sit
        // inline and can only name appwidget_text.
        int id = R.id.appwidget_text;
        TextView appwidgetText = ViewBindings.findChildViewById(rootView, id);
        if (appwidgetText == null) {

            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to RelativeLayout only after the child is found, so a missing child is
        // reported before a wrong root type would be.
        return new SGlobalReachWidgetProviderBinding((RelativeLayout) rootView, appwidgetText);
    }
}
