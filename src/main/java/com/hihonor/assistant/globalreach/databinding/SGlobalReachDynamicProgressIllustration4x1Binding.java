/*
 * Gives typed access to a RelativeLayout root and the ImageView it contains, built by inflating a
 * layout or by binding an existing view. Every path ends in bind, which requires the image view to
 * be present and otherwise throws, so a returned binding never holds a null view.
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

public final class SGlobalReachDynamicProgressIllustration4x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageArea;

    /**
     * Refers to the root itself, not a nested layout: bind assigns the same object as rootView.
     */
    @NonNull
    public final RelativeLayout imageAreaLayout;

    public SGlobalReachDynamicProgressIllustration4x1Binding(
            @NonNull RelativeLayout rootView, @NonNull ImageView imageArea,
            @NonNull RelativeLayout imageAreaLayout) {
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
    public static SGlobalReachDynamicProgressIllustration4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience form that inflates with no parent and never attaches.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressIllustration4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the layout root that bind expects;
        // attaching is done separately below.
        View root = inflater.inflate(
                2131493530, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicProgressIllustration4x1Binding bind(@NonNull View rootView) {
        int id;
        // The labelled block is only left by falling through after a null lookup, with id set to
        // the view that was not found.
        missingId:
        {
            id = 2131297604;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea != null) {
                // The cast requires the root to be a RelativeLayout; any other root type throws
                // ClassCastException here.
                RelativeLayout imageAreaLayout = (RelativeLayout) rootView;

                return new SGlobalReachDynamicProgressIllustration4x1Binding(
                        (RelativeLayout) rootView, imageArea, imageAreaLayout);
            }
        }
        // Converts the missing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
