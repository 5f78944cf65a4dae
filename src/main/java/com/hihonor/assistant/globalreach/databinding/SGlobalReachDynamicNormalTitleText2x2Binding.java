/*
 * Holds typed references to an inflated layout whose RelativeLayout root contains one required
 * TextView for the title. The inflate overloads produce the root and pass it to bind, which finds
 * the title by ID, rejects a missing one and builds the holder.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * View binding for the {@code s_global_reach_dynamic_normal_title_text_2x2} layout.
 */
public final class SGlobalReachDynamicNormalTitleText2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final TextView hncardViewTitle;

    public SGlobalReachDynamicNormalTitleText2x2Binding(@NonNull RelativeLayout rootView, @NonNull TextView hncardViewTitle) {
        this.rootView = rootView;
        this.hncardViewTitle = hncardViewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicNormalTitleText2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicNormalTitleText2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies layout parameters for the root, while attachToRoot false
        // keeps the inflater from adding it. Attaching is left to the check below, which requires
        // parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_normal_title_text_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicNormalTitleText2x2Binding bind(@NonNull View rootView) {

        int id = R.id.hncard_view_title;
        TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
        if (hncardViewTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The RelativeLayout cast is the root-type check: a layout whose root is another type
        // throws ClassCastException after the title lookup succeeds.
        return new SGlobalReachDynamicNormalTitleText2x2Binding((RelativeLayout) rootView, hncardViewTitle);
    }
}
