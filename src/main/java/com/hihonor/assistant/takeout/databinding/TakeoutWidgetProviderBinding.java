/*
 * Binds the widget-provider layout to typed fields. inflate expands the layout without attaching
 * it, adds it to the given parent only when asked, then hands the root to bind. bind looks up the
 * one required text child and throws if it is absent. The root must be a RelativeLayout, since
 * bind casts it to that type.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;

public final class TakeoutWidgetProviderBinding implements ViewBinding {
    @NonNull
    public final TextView appwidgetText;
    @NonNull
    public final RelativeLayout rootView;

    public TakeoutWidgetProviderBinding(@NonNull RelativeLayout rootView, @NonNull TextView appwidgetText) {
        this.rootView = rootView;
        this.appwidgetText = appwidgetText;
    }

    @NonNull
    public static TakeoutWidgetProviderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TakeoutWidgetProviderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.takeout_widget_provider, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null despite its @Nullable mark, or
        // addView throws. Inflating detached and adding afterwards keeps the returned root equal
        // to the layout's own root rather than the parent.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetProviderBinding bind(@NonNull View view) {
        TextView appwidgetText = ViewBindings.findChildViewById(view, R.id.appwidget_text);
        if (appwidgetText != null) {
            return new TakeoutWidgetProviderBinding((RelativeLayout) view, appwidgetText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.appwidget_text)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
