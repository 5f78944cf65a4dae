/*
 * Wraps the views of the four-by-one weather warning message layout so callers reach its three
 * text lines and its image through fields instead of ID lookups. inflate builds the view tree from
 * the layout resource, optionally adds it to a parent, then hands the root to bind. bind finds
 * each required child and builds one holder whose fields never change. The root LinearLayout also
 * serves as the message container, so rootView and globalReachMessageContainer point at the same
 * object.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * The type S global reach weather warning message 4x 1 binding
 *
 */
public final class SGlobalReachWeatherWarningMessage4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView whenever the instance comes from bind.
     */
    @NonNull
    public final LinearLayout globalReachMessageContainer;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final TextView globalReachMessageText3;

    @NonNull
    public final ImageView imageArea;

    /**
     * Stores the given references as they are and checks nothing; the null checks happen only in
     * bind.
     */
    public SGlobalReachWeatherWarningMessage4x1Binding(@NonNull LinearLayout rootView,
                                                       @NonNull LinearLayout globalReachMessageContainer,
                                                       @NonNull TextView globalReachMessageText1,
                                                       @NonNull TextView globalReachMessageText2,
                                                       @NonNull TextView globalReachMessageText3,
                                                       @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.globalReachMessageContainer = globalReachMessageContainer;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachMessageText3 = globalReachMessageText3;
        this.imageArea = imageArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout at the top of the inflated tree, the same view that was passed
        // to bind.
        return rootView;
    }

    /**
     * The inflate
     *
     * @param inflater The inflater
     * @return The inflate
     */
    @NonNull
    public static SGlobalReachWeatherWarningMessage4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    /**
     * The inflate
     *
     * @param inflater  The inflater
     * @param parent    The parent
     * @param attachToParent The attach to parent
     * @return The inflate
     */
    @NonNull
    public static SGlobalReachWeatherWarningMessage4x1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params here and the attaching
        // happens below; parent must therefore be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.s_global_reach_weather_warning_message_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * The bind
     *
     * @param rootView The root view
     * @return The bind
     */
    @NonNull
    public static SGlobalReachWeatherWarningMessage4x1Binding bind(@NonNull View rootView) {
        // The root layout is also the message container
        LinearLayout globalReachMessageContainer = (LinearLayout) rootView;
        // The root is cast before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before any missing ID is reported; id then holds the ID currently
        // being looked up.
        int id;
        // Any failed lookup breaks out of this block to the throw below, so the return is reached
        // only when all four children were found.
        missingId: {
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

            id = R.id.global_reach_message_text_3;
            TextView globalReachMessageText3 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText3 == null) {
                break missingId;
            }

            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            return new SGlobalReachWeatherWarningMessage4x1Binding(
                    globalReachMessageContainer, globalReachMessageContainer, globalReachMessageText1,
                    globalReachMessageText2, globalReachMessageText3, imageArea);
        }
        // Example: if text 1 is found but text 2 is not, id still holds
        // R.id.global_reach_message_text_2, and getResourceName turns it into its full
        // package:type/entry name for the message.
        String str = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }
}
