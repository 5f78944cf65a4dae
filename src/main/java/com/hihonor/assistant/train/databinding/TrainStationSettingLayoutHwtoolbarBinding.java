/*
 * Binds a toolbar layout whose FrameLayout root contains a toolbar and an image button. inflate
 * inflates the resource and hands the root to bind, and bind can also be applied to a root that
 * already exists. bind looks up the toolbar, then the button, and then reuses the root as
 * toolbarLayout. If either lookup fails, it throws with the missing view's resource name.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;

/**
 * TrainStationSettingLayoutHwtoolbarBinding类
 */
public final class TrainStationSettingLayoutHwtoolbarBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwToolbar hwtoolbar;

    @NonNull
    public final HwImageButton settingRightIcon;

    @NonNull
    public final FrameLayout toolbarLayout;

    /**
     * toolbarLayout is expected to be the same FrameLayout as rootView; bind passes one instance
     * for both.
     */
    public TrainStationSettingLayoutHwtoolbarBinding(@NonNull FrameLayout rootView, @NonNull HwToolbar hwtoolbar,
            @NonNull HwImageButton settingRightIcon, @NonNull FrameLayout toolbarLayout) {
        this.rootView = rootView;
        this.hwtoolbar = hwtoolbar;
        this.settingRightIcon = settingRightIcon;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainStationSettingLayoutHwtoolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainStationSettingLayoutHwtoolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent only for layout params; the parent is attached to
        // separately, so a null parent works only while attachToParent is false.
        View root = inflater.inflate(2131494008, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainStationSettingLayoutHwtoolbarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The toolbar is checked first. If both views are absent, the message names the
            // toolbar's id.
            id = 2131297564;
            HwToolbar hwtoolbar = ViewBindings.findChildViewById(rootView, id);
            if (hwtoolbar == null) {
                break missingId;
            }

            id = 2131298588;
            HwImageButton settingRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (settingRightIcon == null) {
                break missingId;
            }

            // The root doubles as toolbarLayout, so no search is needed and no failure is possible
            // at this step.
            FrameLayout toolbarLayout = (FrameLayout) rootView;

            // Requires the root to be a FrameLayout, otherwise the cast throws ClassCastException.
            return new TrainStationSettingLayoutHwtoolbarBinding((FrameLayout) rootView, hwtoolbar, settingRightIcon,
                    toolbarLayout);
        }
        // Runs only after a break. id holds the id of the first missing view, and getResourceName
        // makes it readable in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
