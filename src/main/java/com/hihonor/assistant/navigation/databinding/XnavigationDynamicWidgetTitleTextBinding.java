/*
 * Binds a title layout with a LinearLayout root and one required TextView. The root is exposed
 * twice, as rootView and as dynamicWidgetTitle. The inflate overloads inflate the layout,
 * optionally attach it, and call bind. bind resolves the TextView and throws a
 * NullPointerException naming its resource if it is absent.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XnavigationDynamicWidgetTitleTextBinding implements ViewBinding {
    /**
     * This is the same instance as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout dynamicWidgetTitle;

    @NonNull
    public final TextView hncardViewTitle;

    @NonNull
    public final LinearLayout rootView;

    public XnavigationDynamicWidgetTitleTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dynamicWidgetTitle, @NonNull TextView hncardViewTitle) {
        this.rootView = rootView;
        this.dynamicWidgetTitle = dynamicWidgetTitle;
        this.hncardViewTitle = hncardViewTitle;
    }

    @NonNull
    public static XnavigationDynamicWidgetTitleTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetTitleTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only shapes layout params here. A non-null parent is needed when z is true,
        // because addView is called on it.
        View view = layoutInflater.inflate(2131494155, viewGroup, false);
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
    public static XnavigationDynamicWidgetTitleTextBinding bind(@NonNull View view) {
        // The root is cast before the lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before the TextView check.
        LinearLayout linearLayout = (LinearLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297392);
        if (textView != null) {
            return new XnavigationDynamicWidgetTitleTextBinding(linearLayout, linearLayout, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(2131297392)));
    }
}
