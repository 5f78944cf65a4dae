/*
 * Holds typed references to the views of an inflated layout whose root is a LinearLayout
 * containing one required ImageView. Both inflate overloads end in bind, which looks up the child,
 * checks it and builds the holder. Callers that already have the root view can call bind directly.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * View binding for the {@code s_global_reach_dynamic_node_title_icon_2x2} layout.
 */
public final class SGlobalReachDynamicNodeTitleIcon2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final ImageView globalReachTitleIcon;

    public SGlobalReachDynamicNodeTitleIcon2x2Binding(@NonNull LinearLayout rootView, @NonNull ImageView globalReachTitleIcon) {
        this.rootView = rootView;
        this.globalReachTitleIcon = globalReachTitleIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicNodeTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicNodeTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false so the inflater can build the root's layout
        // parameters from it without adding it. When attachToParent is true, parent must be
        // non-null because addView is called on it.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_node_title_icon_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicNodeTitleIcon2x2Binding bind(@NonNull View rootView) {

        int id = R.id.global_reach_title_icon;
        ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
        // A missing child throws NullPointerException naming the resource when bind runs, instead
        // of failing later on first use of the field.
        if (globalReachTitleIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SGlobalReachDynamicNodeTitleIcon2x2Binding((LinearLayout) rootView, globalReachTitleIcon);
    }
}
