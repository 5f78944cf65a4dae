/*
 * Binds a layout with a RelativeLayout root and a single ImageView child. inflate inflates the
 * resource and passes its root to bind, and bind can also take an existing root. bind does one
 * lookup and fails with a NullPointerException naming that id when the view is absent.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;

/**
 * TrainTabletBarLayoutBinding类
 */
public final class TrainTabletBarLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView trainArrow;

    public TrainTabletBarLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView trainArrow) {
        this.rootView = rootView;
        this.trainArrow = trainArrow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainTabletBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainTabletBarLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false here so the root is never attached during inflation itself; attaching
        // depends only on attachToParent, which then requires a non-null parent.
        View root = inflater.inflate(2131494009, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainTabletBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Only one child is required, so the labeled block holds a single check. A break can only
        // mean the arrow image is missing.
        missingId: {
            id = 2131298961;
            ImageView trainArrow = ViewBindings.findChildViewById(rootView, id);
            if (trainArrow == null) {
                break missingId;
            }

            // The root has to be a RelativeLayout for the cast to succeed.
            return new TrainTabletBarLayoutBinding((RelativeLayout) rootView, trainArrow);
        }
        // Builds the error message from the resource name of the one id this bind searches for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
