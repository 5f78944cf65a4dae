/*
 * Binds a LinearLayout root, also exposed as hncardLayoutAreaMessage, to three required message
 * TextViews. inflate builds the tree and delegates to bind, which can also wrap a tree inflated
 * elsewhere. bind casts the root first and then looks up the text views in order 1, 2, 3, stopping
 * at the first absent one. It returns a binding with all five fields non-null, or throws with that
 * id's resource name.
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
 * rootView and hncardLayoutAreaMessage hold the same object, so both give access to the same
 * container.
 */
public final class TaxiDynamicWidgetMessage3lines4x2Binding implements ViewBinding {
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

    public TaxiDynamicWidgetMessage3lines4x2Binding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout hncardLayoutAreaMessage,
            @NonNull TextView hncardViewMessageText1,
            @NonNull TextView hncardViewMessageText2,
            @NonNull TextView hncardViewMessageText3) {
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
    public static TaxiDynamicWidgetMessage3lines4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent and false, leaving the returned root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetMessage3lines4x2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params for the root here; attaching is done by addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131493947, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetMessage3lines4x2Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // Any null lookup breaks here and goes to the throw; id then names that view.
        missingId:
        {
            // The message area is the root itself, so there is no lookup and id is not set yet; a
            // non-LinearLayout root fails this cast with ClassCastException.
            LinearLayout hncardLayoutAreaMessage = (LinearLayout) rootView;

            id = R.id.hncard_view_message_text_1;
            TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText1 == null) {
                break missingId;
            }

            // Only reached if text_1 was found; e.g. with text_1 present and text_2 absent, id is
            // text_2 at the break and text_3 is never checked.
            id = R.id.hncard_view_message_text_2;
            TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText2 == null) {
                break missingId;
            }

            // The last required child; once it is found, every field passed to the constructor
            // below is non-null.
            id = R.id.hncard_view_message_text_3;
            TextView hncardViewMessageText3 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText3 == null) {
                break missingId;
            }

            return new TaxiDynamicWidgetMessage3lines4x2Binding((LinearLayout) rootView,
                    hncardLayoutAreaMessage, hncardViewMessageText1, hncardViewMessageText2,
                    hncardViewMessageText3);
        }
        // getResourceName yields the package:type/entry name, e.g. one ending in
        // id/hncard_view_message_text_3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
