/*
 * Binds the 4x2 variant of the three-line message card, with the same field set as the 4x1 binding
 * but a different layout resource. Inflation and binding share one path: each inflate overload
 * produces a root view, then hands it to bind. bind resolves the three text views by id in order,
 * and it treats the LinearLayout root itself as the message area. Construction either succeeds
 * with every field non-null or throws, so callers never see a partially filled binding.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;

public final class TakeoutDynamicWidgetMessage3lines4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Points at the root view itself, not a separate child, so it is the same reference as
     * rootView.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final TextView hncardViewMessageText3;

    public TakeoutDynamicWidgetMessage3lines4x2Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull TextView hncardViewMessageText1,
            @NonNull TextView hncardViewMessageText2, @NonNull TextView hncardViewMessageText3) {
        this.rootView = rootView;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.hncardViewMessageText3 = hncardViewMessageText3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicWidgetMessage3lines4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and attachment then happens through
     * parent.addView. That call needs a non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static TakeoutDynamicWidgetMessage3lines4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_dynamic_widget_message_3lines_4x2, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicWidgetMessage3lines4x2Binding bind(@NonNull View rootView) {
        // A root of any other type fails here with ClassCastException, before any id lookup runs.
        LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

        // A missing view breaks out with its id for the error below.
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the view that was
        // not found. A layout missing only text3 reports text3's id.
        missingId: {
            id = R.id.hncard_view_message_text1;
            TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText1 == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text2;
            TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText2 == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text3;
            TextView hncardViewMessageText3 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText3 == null) {
                break missingId;
            }

            return new TakeoutDynamicWidgetMessage3lines4x2Binding((LinearLayout) rootView,
                hncardLayoutAreaMessage, hncardViewMessageText1, hncardViewMessageText2,
                hncardViewMessageText3);
        }
        // Converting the id to a resource name makes the NullPointerException point at the layout
        // entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
