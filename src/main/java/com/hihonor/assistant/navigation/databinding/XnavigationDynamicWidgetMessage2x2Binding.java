/*
 * Binds a layout whose LinearLayout root also serves as the message area, with two required
 * TextViews beneath it. The root fills both rootView and hncardLayoutAreaMessage. Inflation goes
 * through the inflate overloads into bind, which validates both text views before building the
 * instance.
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

public final class XnavigationDynamicWidgetMessage2x2Binding implements ViewBinding {
    /**
     * Refers to the same LinearLayout as rootView, since bind passes the root for both parameters.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final LinearLayout rootView;

    public XnavigationDynamicWidgetMessage2x2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2) {
        this.rootView = rootView;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The view is inflated with attachToRoot false, so the parent only shapes layout params. A
        // non-null parent is required when z is true.
        View view = layoutInflater.inflate(2131494151, viewGroup, false);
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
    public static XnavigationDynamicWidgetMessage2x2Binding bind(@NonNull View view) {
        // i is updated before each lookup, so the thrown message names the first TextView id that
        // is missing.
        int i = 2131297385;
        // This cast runs before any lookup. A root that is not a LinearLayout therefore fails with
        // ClassCastException before a missing child could be reported.
        LinearLayout linearLayout = (LinearLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297385);
        if (textView != null) {
            i = 2131297386;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297386);
            if (textView2 != null) {
                return new XnavigationDynamicWidgetMessage2x2Binding(linearLayout, linearLayout, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
