/*
 * Holds typed references to an inflated layout whose LinearLayout root contains one required
 * ImageView. Inflation through either inflate overload ends in bind, which is also the entry point
 * for a root inflated elsewhere. bind resolves the icon, checks it and builds a holder with final
 * fields.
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
 * View binding for the {@code s_global_reach_dynamic_normal_title_icon_2x2} layout.
 */
public final class SGlobalReachDynamicNormalTitleIcon2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final ImageView globalReachTitleIcon;

    public SGlobalReachDynamicNormalTitleIcon2x2Binding(@NonNull LinearLayout rootView, @NonNull ImageView globalReachTitleIcon) {
        this.rootView = rootView;
        this.globalReachTitleIcon = globalReachTitleIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicNormalTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicNormalTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root and uses parent
        // only for layout parameters. The explicit addView then attaches it, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_normal_title_icon_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicNormalTitleIcon2x2Binding bind(@NonNull View rootView) {

        int id = R.id.global_reach_title_icon;
        ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
        if (globalReachTitleIcon == null) {
            // getResourceName turns the numeric ID into its resource name, so the
            // NullPointerException message identifies which required view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new SGlobalReachDynamicNormalTitleIcon2x2Binding((LinearLayout) rootView, globalReachTitleIcon);
    }
}
