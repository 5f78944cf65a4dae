/*
 * Holds typed references to an inflated layout whose RelativeLayout root contains one required
 * ImageView. Inflation goes through bind, which resolves the image by ID and reuses the root
 * itself as the image area layout. When built by bind, the holder exposes one view under two
 * fields: rootView and imageAreaLayout point to the same object, and changes made through either
 * show on both.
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
 * View binding for the {@code s_global_reach_dynamic_normal_illustration_4x1} layout.
 */
public final class SGlobalReachDynamicNormalIllustration4x1Binding implements ViewBinding {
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

    public SGlobalReachDynamicNormalIllustration4x1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout) {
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
    public static SGlobalReachDynamicNormalIllustration4x1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicNormalIllustration4x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done separately with addView after inflating with attachToRoot false, so
        // the returned root is the inflated layout itself rather than the parent. Parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_normal_illustration_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicNormalIllustration4x1Binding bind(@NonNull View rootView) {

        int id = R.id.image_area;
        ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
        // The image is the only child checked; if the layout lacks it, bind throws
        // NullPointerException naming the ID.
        if (imageArea == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is the image area layout
        RelativeLayout imageAreaLayout = (RelativeLayout) rootView;
        return new SGlobalReachDynamicNormalIllustration4x1Binding((RelativeLayout) rootView, imageArea, imageAreaLayout);
    }
}
