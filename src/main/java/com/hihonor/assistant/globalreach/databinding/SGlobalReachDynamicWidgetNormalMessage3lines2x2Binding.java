/*
 * Binds the 2x2 three-line message layout, whose root LinearLayout is itself the message area and
 * holds two required text views. inflate creates the root without attaching it, optionally adds it
 * to the parent, and then calls bind, which looks up both text views and throws a
 * NullPointerException naming the first missing ID.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * Binding class for the global reach dynamic widget normal message 3lines layout.
 */
public final class SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding implements ViewBinding {
    /**
     * Same instance as hncardLayoutAreaMessage, because bind passes the root for both.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    public SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding(@NonNull LinearLayout rootView,
        @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
        @NonNull LinearLayout hncardLayoutAreaMessage) {
        this.rootView = rootView;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand below; parent must be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_message_3lines_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookups run in order, message text 1 before message text 2, so when both are
            // missing the exception names global_reach_message_text_1.
            id = R.id.global_reach_message_text_1;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = R.id.global_reach_message_text_2;
            TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText2 == null) {
                break missingId;
            }

            // The message area is the root itself. The cast throws ClassCastException if the root
            // is not a LinearLayout, but only after both text views have been found.
            LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

            return new SGlobalReachDynamicWidgetNormalMessage3lines2x2Binding(hncardLayoutAreaMessage, 
                globalReachMessageText1, globalReachMessageText2, hncardLayoutAreaMessage);
        }
        // Reached only through break, with id still holding the ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
