/*
 * Holds typed references to an inflated layout whose LinearLayout root holds three required
 * TextViews: two message lines and a title. bind casts the root to serve as the message container,
 * then resolves the three text views one after another. It builds the holder only when all are
 * present, so when built by bind rootView and globalReachMessageContainer are the same view. Both
 * inflate overloads end in bind.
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
 * View binding for the {@code s_global_reach_dynamic_pick_up_message_4x1} layout.
 */
public final class SGlobalReachDynamicPickUpMessage4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final LinearLayout globalReachMessageContainer;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final TextView globalReachMessageText1;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final TextView globalReachMessageText2;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final TextView globalReachMessageTextTitle;

    public SGlobalReachDynamicPickUpMessage4x1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout globalReachMessageContainer, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull TextView globalReachMessageTextTitle) {
        this.rootView = rootView;
        this.globalReachMessageContainer = globalReachMessageContainer;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachMessageTextTitle = globalReachMessageTextTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicPickUpMessage4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root keeps no parent-derived layout parameters and is
        // returned detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicPickUpMessage4x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false returns the layout root itself. The
        // addView below then attaches it and requires parent to be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_pick_up_message_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicPickUpMessage4x1Binding bind(@NonNull View rootView) {

        // The root view itself is the message container
        LinearLayout globalReachMessageContainer = (LinearLayout) rootView;
        // The container cast precedes every lookup, so a root of the wrong type fails with
        // ClassCastException before any missing-ID check.
        int id = R.id.global_reach_message_text_1;
        TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
        if (globalReachMessageText1 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.global_reach_message_text_2;
        TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
        if (globalReachMessageText2 == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Lookups run in the order text 1, text 2, title, and the first missing one ends bind. A
        // layout lacking only the title still passes the two earlier checks before failing here.
        id = R.id.global_reach_message_text_title;
        TextView globalReachMessageTextTitle = ViewBindings.findChildViewById(rootView, id);
        if (globalReachMessageTextTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root appears twice in this call, once as the root and once as the container.
        return new SGlobalReachDynamicPickUpMessage4x1Binding((LinearLayout) rootView, globalReachMessageContainer, globalReachMessageText1, globalReachMessageText2, globalReachMessageTextTitle);
    }
}
