/*
 * Binds the train_jump_activity layout, keeping only its RelativeLayout root. bind checks the root
 * for null and casts it, with no id lookups, so the tree's contents are not checked.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class TrainJumpActivityBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Holds only the root view; callers find any children themselves through getRoot().
     */
    public TrainJumpActivityBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainJumpActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainJumpActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached with parent used only for layout params; attaching needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.train_jump_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainJumpActivityBinding bind(@NonNull View rootView) {
        // The only null check on this path, since no child lookup would dereference rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the layout's top-level element is not a RelativeLayout.
        return new TrainJumpActivityBinding((RelativeLayout) rootView);
    }
}
