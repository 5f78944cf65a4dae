/*
 * Binds the 4x1 progress message layout, a LinearLayout root that holds two text views. inflate
 * creates the tree and delegates to bind, which resolves both texts by ID and throws on the first
 * one it cannot find.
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

public final class SGlobalReachDynamicProgressMessage4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout globalReachMessageContainer;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    /**
     * bind passes the same object for rootView and globalReachMessageContainer, because the
     * container is the root itself and is never looked up as a child.
     */
    public SGlobalReachDynamicProgressMessage4x1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout globalReachMessageContainer, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2) {
        this.rootView = rootView;
        this.globalReachMessageContainer = globalReachMessageContainer;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicProgressMessage4x1Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressMessage4x1Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater does not attach the view; attaching happens below, and a true flag with a
        // null viewGroup throws at addView.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_progress_message_4x1, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicProgressMessage4x1Binding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root of another type fails with
        // ClassCastException even when both texts exist.
        LinearLayout linearLayout = (LinearLayout) view;
        // i tracks the current ID. If text1 is found but text2 is not, i is
        // hncardView_message_text2 when the exception is built.
        int i = R.id.hncardView_message_text1;
        TextView messageText1 = (TextView) ViewBindings.findChildViewById(view, i);
        if (messageText1 != null) {
            i = R.id.hncardView_message_text2;
            TextView messageText2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (messageText2 != null) {
                return new SGlobalReachDynamicProgressMessage4x1Binding(linearLayout, linearLayout, messageText1, messageText2);
            }
        }
        // Names the resource whose lookup returned null, resolved through the view's Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
