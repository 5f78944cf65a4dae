/*
 * Binds the 2x2 static-node title icon layout, a LinearLayout root with one required image view.
 * inflate builds the tree and delegates to bind, which either returns the binding or throws naming
 * the missing icon.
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

public final class SGlobalReachDynamicStaticNodeTitleIcon2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView globalReachTitleIcon;

    /**
     * Holds just the root and the title icon; no other view in the layout is exposed.
     */
    public SGlobalReachDynamicStaticNodeTitleIcon2x2Binding(@NonNull LinearLayout rootView, @NonNull ImageView globalReachTitleIcon) {
        this.rootView = rootView;
        this.globalReachTitleIcon = globalReachTitleIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeTitleIcon2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeTitleIcon2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; the explicit addView below does, and it needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_static_node_title_icon_2x2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicStaticNodeTitleIcon2x2Binding bind(@NonNull View view) {
        // With only one lookup, no ID variable is tracked; the same constant is reused in the
        // throw.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.globalReach_title_icon);
        if (imageView != null) {
            // The root is cast only after the icon is found, so a non-LinearLayout root throws
            // ClassCastException here.
            return new SGlobalReachDynamicStaticNodeTitleIcon2x2Binding((LinearLayout) view, imageView);
        }
        // The only failure case is a missing globalReach_title_icon, so its name is always the one
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.globalReach_title_icon)));
    }
}
