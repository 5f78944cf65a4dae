/*
 * Binds a toolbar layout whose FrameLayout root holds an ImageButton and a toolbar. inflate
 * inflates the layout resource and then delegates to bind, and bind can also be called directly on
 * an existing root. bind looks up the icon first and then the toolbar. Whichever one is absent
 * first aborts the bind with a NullPointerException naming its id, so the second lookup is skipped
 * when the first one fails.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;

/**
 * TrainSettingLayoutHwtoolbarBinding类
 */
public final class TrainSettingLayoutHwtoolbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton trainSettingRightIcon;

    @NonNull
    public final HwToolbar trainToolbar;

    public TrainSettingLayoutHwtoolbarBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton trainSettingRightIcon, @NonNull HwToolbar trainToolbar) {
        this.rootView = rootView;
        this.trainSettingRightIcon = trainSettingRightIcon;
        this.trainToolbar = trainToolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainSettingLayoutHwtoolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainSettingLayoutHwtoolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the parent only for layout params during inflation; attaching is decided by
        // attachToParent on the next lines, and a true value requires a non-null parent.
        View root = inflater.inflate(2131494005, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainSettingLayoutHwtoolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is rewritten before each lookup, so after a break it identifies the view that was not
        // found. With the icon present and the toolbar absent, for example, id holds the toolbar's
        // id when the block exits.
        missingId: {
            id = 2131298989;
            ImageButton trainSettingRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (trainSettingRightIcon == null) {
                break missingId;
            }

            id = 2131298993;
            HwToolbar trainToolbar = ViewBindings.findChildViewById(rootView, id);
            if (trainToolbar == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed. The two children can be any
            // descendants, since findChildViewById searches the root's hierarchy.
            return new TrainSettingLayoutHwtoolbarBinding((FrameLayout) rootView, trainSettingRightIcon, trainToolbar);
        }
        // Only runs after a break. getResourceName converts the failing id into its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
