/*
 * Holds typed references to an inflated layout whose RelativeLayout root contains one required
 * ImageView. bind looks up the image by ID, throws if it is absent, and reuses the root as the
 * image area layout. When built by bind, rootView and imageAreaLayout are the same view. The
 * inflate overloads produce the root and end in bind.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

/**
 * View binding for the {@code s_global_reach_dynamic_pick_up_icon_4x1} layout.
 */
public final class SGlobalReachDynamicPickUpIcon4x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final ImageView imageArea;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final RelativeLayout imageAreaLayout;

    public SGlobalReachDynamicPickUpIcon4x1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout) {
        this.rootView = rootView;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicPickUpIcon4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root is inflated without parent-derived layout parameters and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicPickUpIcon4x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_pick_up_icon_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicPickUpIcon4x1Binding bind(@NonNull View rootView) {

        int id = R.id.image_area;
        ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
        // A missing image raises NullPointerException whose message carries the resource name of
        // the ID, so the failure names the view the layout lacks.
        if (imageArea == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is the image area layout
        RelativeLayout imageAreaLayout = (RelativeLayout) rootView;
        // Because the root is reused rather than looked up, the image is the only ID the layout
        // must provide.
        return new SGlobalReachDynamicPickUpIcon4x1Binding((RelativeLayout) rootView, imageArea, imageAreaLayout);
    }
}
