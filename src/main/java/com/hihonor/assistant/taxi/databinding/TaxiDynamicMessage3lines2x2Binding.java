/*
 * Holds direct references to the message card layout and its three text lines, built either by
 * inflating the layout or by wrapping an existing view. Both inflate overloads end in bind, which
 * looks up each text view by id and fails fast with the resource name of the first one it cannot
 * find. The root doubles as the message area, so rootView and hncardLayoutAreaMessage are the same
 * object.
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
 * View binding for the taxi_dynamic_message_3lines2x2.xml layout.
 */
public final class TaxiDynamicMessage3lines2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final TextView hncardViewMessageText3;

    public TaxiDynamicMessage3lines2x2Binding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull TextView hncardViewMessageText1,
        @NonNull TextView hncardViewMessageText2, @NonNull TextView hncardViewMessageText3) {
        this.rootView = rootView;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.hncardViewMessageText3 = hncardViewMessageText3;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static TaxiDynamicMessage3lines2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicMessage3lines2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always done unattached so that the returned view is the layout's own root
        // rather than the parent. When attachToParent is true the root is added afterwards, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.taxi_dynamic_message_3lines2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicMessage3lines2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is overwritten before each lookup, so on a break it still holds the id that was
        // missing. For example, if text1 is found and text2 is not, the exception names
        // hncard_view_message_text2 and text3 is never looked up.
        missingId: {
            // The root must be a LinearLayout, otherwise this cast throws ClassCastException
            // before any lookup runs.
            LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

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

            return new TaxiDynamicMessage3lines2x2Binding((LinearLayout) rootView, hncardLayoutAreaMessage, hncardViewMessageText1,
                hncardViewMessageText2, hncardViewMessageText3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
