/*
 * Binds the taxi widget provider layout, a RelativeLayout root with a single text child, to an
 * object with direct references to both. Inflating and binding work as in the item bindings, only
 * with one required child.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

public final class TaxiWidgetProviderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView appwidgetText;

    public TaxiWidgetProviderBinding(@NonNull RelativeLayout rootView, @NonNull TextView appwidgetText) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TaxiWidgetProviderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiWidgetProviderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only contributes layout params; attaching,
        // when asked, happens just below.
        View root = inflater.inflate(2131493952, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiWidgetProviderBinding bind(@NonNull View rootView) {
        // The only required child; if it is absent, the exception names appwidget_text.
        int id = R.id.appwidget_text;
        TextView appwidgetText = (TextView) ViewBindings.findChildViewById(rootView, R.id.appwidget_text);
        if (appwidgetText != null) {
            return new TaxiWidgetProviderBinding((RelativeLayout) rootView, appwidgetText);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
