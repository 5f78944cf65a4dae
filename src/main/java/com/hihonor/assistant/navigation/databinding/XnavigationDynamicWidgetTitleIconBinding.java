/*
 * Binds a small layout made of a LinearLayout root and one required ImageView. Each inflate
 * overload inflates the layout, optionally attaches it to the given parent, and delegates to bind.
 * bind throws if the icon child cannot be found.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XnavigationDynamicWidgetTitleIconBinding implements ViewBinding {
    @NonNull
    public final ImageView hncardViewIcon;

    @NonNull
    public final LinearLayout rootView;

    public XnavigationDynamicWidgetTitleIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView hncardViewIcon) {
        this.rootView = rootView;
        this.hncardViewIcon = hncardViewIcon;
    }

    @NonNull
    public static XnavigationDynamicWidgetTitleIconBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetTitleIconBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the parent sets layout params without attaching the view.
        // Attaching when z is true needs a non-null parent.
        View view = layoutInflater.inflate(2131494154, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static XnavigationDynamicWidgetTitleIconBinding bind(@NonNull View view) {
        // With a single required child there is no id-tracking variable. The same id is used in
        // the lookup and in the error message.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297383);
        if (imageView != null) {
            // The root is cast only once the icon is found, so a root that is not a LinearLayout
            // throws ClassCastException here.
            return new XnavigationDynamicWidgetTitleIconBinding((LinearLayout) view, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297383)));
    }
}
