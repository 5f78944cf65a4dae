/*
 * Holds a LinearLayout root and its two required TextViews. The inflate overloads inflate the
 * layout, optionally add it to the given parent, and hand it to bind. bind looks up the first text
 * view, then the second, and throws if either is missing, so an instance returned by bind has all
 * three views set.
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

public final class XnavigationDynamicWidgetMessage4x1Binding implements ViewBinding {
    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final LinearLayout rootView;

    public XnavigationDynamicWidgetMessage4x1Binding(@NonNull LinearLayout rootView, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2) {
        this.rootView = rootView;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage4x1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage4x1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attachment is manual: the inflater gets the parent only for layout params. addView below
        // requires a non-null parent when z is true.
        View view = layoutInflater.inflate(2131494152, viewGroup, false);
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
    public static XnavigationDynamicWidgetMessage4x1Binding bind(@NonNull View view) {
        // i starts at the first id and is reassigned before the second lookup. A failure there
        // reports the second id's resource name instead.
        int i = 2131297385;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297385);
        if (textView != null) {
            i = 2131297386;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297386);
            if (textView2 != null) {
                // The root is cast only after both children are found, so a wrong root type
                // surfaces as ClassCastException rather than as a missing-view error.
                return new XnavigationDynamicWidgetMessage4x1Binding((LinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
