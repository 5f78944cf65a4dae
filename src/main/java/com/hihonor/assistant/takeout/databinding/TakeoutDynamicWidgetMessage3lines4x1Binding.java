/*
 * Wraps the inflated three-line takeout message card and exposes typed references to its views.
 * Callers either inflate the layout through one of the two inflate methods or pass an existing
 * root to bind, and both paths end in bind. bind looks up each required text view by id and builds
 * the binding only once all of them are found. The root must be a LinearLayout, and the
 * message-area field is that same root, so it is never looked up separately. A missing child stops
 * construction with a NullPointerException that names the first absent id.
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

public final class TakeoutDynamicWidgetMessage3lines4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView, because bind casts the root instead of searching for a child. A
     * change made through either field affects the one layout.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final TextView hncardViewMessageText3;

    public TakeoutDynamicWidgetMessage3lines4x1Binding(@NonNull LinearLayout rootView,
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
    public static TakeoutDynamicWidgetMessage3lines4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater give the root the parent's layout params, but attach is
     * always false and the view is added by hand. So attachToParent true needs a non-null parent.
     */
    @NonNull
    public static TakeoutDynamicWidgetMessage3lines4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_dynamic_widget_message_3lines_4x1, parent,
            false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicWidgetMessage3lines4x1Binding bind(@NonNull View rootView) {
        // Throws ClassCastException if the layout's root element is not a LinearLayout.
        LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

        // A missing view breaks out with its id for the error below.
        int id;
        // Lookups run in field order and stop at the first null, so only one id is ever reported.
        // For example, if text1 and text3 exist but text2 does not, id still holds text2's id when
        // the block is left.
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

            return new TakeoutDynamicWidgetMessage3lines4x1Binding((LinearLayout) rootView,
                hncardLayoutAreaMessage, hncardViewMessageText1, hncardViewMessageText2,
                hncardViewMessageText3);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
