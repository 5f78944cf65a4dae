/*
 * Binds a LinearLayout root to three required descendants plus the root itself, exposed as
 * hncardLayoutAreaMessage. inflate creates the tree and hands it to bind. bind looks up
 * hncard_avo_view, then both message TextViews, stopping at the first one that is absent. It
 * either returns a binding with all five fields non-null or throws, naming that first missing id.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

/**
 * rootView and hncardLayoutAreaMessage refer to the same LinearLayout, so changing one changes the
 * other.
 */
public final class TaxiDynamicWidgetLayoutMessage4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final View hncardAvoView;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    public TaxiDynamicWidgetLayoutMessage4x1Binding(@NonNull LinearLayout rootView,
            @NonNull View hncardAvoView,
            @NonNull LinearLayout hncardLayoutAreaMessage,
            @NonNull TextView hncardViewMessageText1,
            @NonNull TextView hncardViewMessageText2) {
        this.rootView = rootView;
        this.hncardAvoView = hncardAvoView;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutMessage4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutMessage4x1Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attaching is left to addView so
        // the binding is built the same way in both cases. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(2131493942, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutMessage4x1Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // Each failed lookup breaks here, skipping the constructor call and reaching the throw
        // with id naming that child.
        missingId:
        {
            id = R.id.hncard_avo_view;
            View hncardAvoView = ViewBindings.findChildViewById(rootView, id);
            if (hncardAvoView == null) {
                break missingId;
            }

            // The message area is the root itself, not a descendant, so it needs no lookup and
            // cannot be missing; the cast fails if the root is not a LinearLayout.
            LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

            // Order matters for the error: if both text views are absent, id still holds
            // hncard_view_message_text_1 when the break happens, so only that id is reported and
            // text_2 is never looked up.
            id = R.id.hncard_view_message_text_1;
            TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText1 == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text_2;
            TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText2 == null) {
                break missingId;
            }

            return new TaxiDynamicWidgetLayoutMessage4x1Binding((LinearLayout) rootView,
                    hncardAvoView, hncardLayoutAreaMessage, hncardViewMessageText1,
                    hncardViewMessageText2);
        }
        // getResourceName turns the id into its package:type/entry name, e.g. one ending in
        // id/hncard_view_message_text_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
