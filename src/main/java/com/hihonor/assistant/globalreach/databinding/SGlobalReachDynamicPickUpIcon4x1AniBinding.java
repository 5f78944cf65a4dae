/*
 * Holds typed references to an inflated layout whose RelativeLayout root contains one required
 * RemotableAnimationImageView. bind resolves that view by ID and reuses the root as the image area
 * layout, so when built by bind rootView and imageAreaLayout are the same object. Both inflate
 * overloads finish in bind.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.RemotableAnimationImageView;
import com.hihonor.assistant.globalreach.R;

/**
 * View binding for the {@code s_global_reach_dynamic_pick_up_icon_4x1_ani} layout.
 */
public final class SGlobalReachDynamicPickUpIcon4x1AniBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final RemotableAnimationImageView imageArea;

    /**
     * Control with ID defined in the layout
     */
    @NonNull
    public final RelativeLayout imageAreaLayout;

    public SGlobalReachDynamicPickUpIcon4x1AniBinding(@NonNull RelativeLayout rootView, @NonNull RemotableAnimationImageView imageArea, @NonNull RelativeLayout imageAreaLayout) {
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
    public static SGlobalReachDynamicPickUpIcon4x1AniBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicPickUpIcon4x1AniBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself, with parent used
        // only for its layout parameters. The explicit addView that follows needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_pick_up_icon_4x1_ani, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root layout to this class
     */
    @NonNull
    public static SGlobalReachDynamicPickUpIcon4x1AniBinding bind(@NonNull View rootView) {

        int id = R.id.image_area;
        // The lookup is typed by the assignment, so a view with this ID that is not a
        // RemotableAnimationImageView throws ClassCastException here rather than yielding null.
        RemotableAnimationImageView imageArea = ViewBindings.findChildViewById(rootView, id);
        if (imageArea == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is the image area layout
        RelativeLayout imageAreaLayout = (RelativeLayout) rootView;
        // The root is cast twice and passed as both the root and the image area layout; a root
        // that is not a RelativeLayout fails at the first cast.
        return new SGlobalReachDynamicPickUpIcon4x1AniBinding((RelativeLayout) rootView, imageArea, imageAreaLayout);
    }
}
