/*
 * Binds the dark-theme 4x1 progress-loading operation layout to typed fields. inflate builds the
 * view tree from the layout resource, adds it to a parent if asked, and hands the root to bind.
 * bind looks up the seven required children by ID in a fixed order and stops at the first one it
 * cannot find, throwing an exception that names that resource. Only when every lookup succeeds
 * does it call the constructor, whose final fields simply hold the views for callers to update.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final ImageView globalReachProgressEndIcon;

    @NonNull
    public final RelativeLayout globalReachProgressLayout;

    @NonNull
    public final ImageView globalReachProgressStartIcon;

    /**
     * bind casts the view with ID progress_bar to this segmented progress bar type, so the layout
     * must declare that class or a subclass there.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Stores the views exactly as passed and does no lookups or null checks, so nothing here
     * ensures they come from the same inflated tree.
     */
    public SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding(@NonNull RelativeLayout rootView, @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachProgressEndIcon, @NonNull RelativeLayout globalReachProgressLayout, @NonNull ImageView globalReachProgressStartIcon, @NonNull HnRemotableSegmentedProgressBar progressBar, @NonNull RelativeLayout progressBarEndBgLayout, @NonNull RelativeLayout progressBarStartBgLayout) {
        this.rootView = rootView;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachProgressEndIcon = globalReachProgressEndIcon;
        this.globalReachProgressLayout = globalReachProgressLayout;
        this.globalReachProgressStartIcon = globalReachProgressStartIcon;
        this.progressBar = progressBar;
        this.progressBarEndBgLayout = progressBarEndBgLayout;
        this.progressBarStartBgLayout = progressBarStartBgLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root has no container to build LayoutParams from and is never
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater is told never to attach; a non-null parent is still used to build the
        // root's LayoutParams, and attaching is done separately below.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_progress_loading_operation_bottom_4x1_default_dark, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null viewGroup, because addView is called on it
            // directly.
            viewGroup.addView(inflate);
        }
        // Binding runs after attaching, so a missing child throws even though the view has already
        // been added to the parent.
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding bind(@NonNull View view) {
        // i always holds the ID looked up most recently, so the throw below reports exactly the
        // view that failed. For example, if the button and end icon resolve but
        // globalReach_progress_layout does not, i is that layout's ID when the exception is built.
        int i = R.id.globalReach_operation_button;
        Button button = (Button) ViewBindings.findChildViewById(view, i);
        if (button != null) {
            i = R.id.globalReach_progress_end_icon;
            ImageView progressEndIcon = (ImageView) ViewBindings.findChildViewById(view, i);
            if (progressEndIcon != null) {
                i = R.id.globalReach_progress_layout;
                RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                if (progressLayout != null) {
                    i = R.id.globalReach_progress_start_icon;
                    ImageView progressStartIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (progressStartIcon != null) {
                        i = R.id.progress_bar;
                        HnRemotableSegmentedProgressBar hnRemotableSegmentedProgressBar = (HnRemotableSegmentedProgressBar) ViewBindings.findChildViewById(view, i);
                        if (hnRemotableSegmentedProgressBar != null) {
                            i = R.id.progress_bar_end_bg_layout;
                            RelativeLayout endBgLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                            if (endBgLayout != null) {
                                i = R.id.progress_bar_start_bg_layout;
                                RelativeLayout startBgLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                if (startBgLayout != null) {
                                    // The root is cast only here, after every child is found. A
                                    // root that is not a RelativeLayout therefore fails with
                                    // ClassCastException, not with the missing-view exception.
                                    return new SGlobalReachDynamicProgressLoadingOperationBottom4x1DefaultDarkBinding((RelativeLayout) view, button, progressEndIcon, progressLayout, progressStartIcon, hnRemotableSegmentedProgressBar, endBgLayout, startBgLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever lookup first returned null; getResourceName turns the int ID into
        // its package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
