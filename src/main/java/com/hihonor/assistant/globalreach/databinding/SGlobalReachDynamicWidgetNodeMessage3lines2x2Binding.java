/*
 * Binds the 2x2 three-line message layout, a LinearLayout root that holds two message TextViews.
 * inflate inflates R.layout.s_global_reach_dynamic_widget_node_message_3lines_2x2 and passes it to
 * bind. bind finds both texts in order and stores the root twice, as rootView and as
 * hncardLayoutAreaMessage. A missing text stops binding with a NullPointerException naming its id.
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

public final class SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    /**
     * When built through bind this is the same LinearLayout as rootView, not a separate child.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    public SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout2) {
        this.rootView = linearLayout;
        this.globalReachMessageText1 = textView;
        this.globalReachMessageText2 = textView2;
        this.hncardLayoutAreaMessage = linearLayout2;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_widget_node_message_3lines_2x2, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding bind(@NonNull View view) {
        // i is updated before each of the two lookups, so the throw reports whichever text was
        // missing first.
        int i = R.id.global_reach_message1_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message1_text);
        if (textView != null) {
            i = R.id.global_reach_message2_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message2_text);
            if (textView2 != null) {
                // The root is cast only after both texts are found. A root that is not a
                // LinearLayout therefore raises a ClassCastException only in that case, never the
                // NullPointerException below.
                LinearLayout linearLayout = (LinearLayout) view;
                return new SGlobalReachDynamicWidgetNodeMessage3lines2x2Binding(linearLayout, textView, textView2, linearLayout);
            }
        }
        // Reached when either lookup returned null. For example, if message1 is found and message2
        // is not, the message names id/global_reach_message2_text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
