/*
 * Binds a RelativeLayout root that holds an operation Button, start and end ImageViews, a
 * HnRemotableSegmentedProgressBar and three RelativeLayout containers, and exposes each through a
 * typed public field. Both inflate overloads create the view tree and then hand it to bind, so
 * there is one validation path. bind searches for the seven child views one at a time in a fixed
 * order and constructs the binding only when every one is found. The first view that is missing
 * stops the search and raises a NullPointerException that names it. Every field except rootView
 * refers to a separate child found by id.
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

import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding implements ViewBinding {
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

    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Assigns the views without checking them; only bind enforces that each one is present.
     */
    public SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding(
            @NonNull RelativeLayout rootView, @NonNull Button globalReachOperationButton,
            @NonNull ImageView globalReachProgressEndIcon,
            @NonNull RelativeLayout globalReachProgressLayout,
            @NonNull ImageView globalReachProgressStartIcon,
            @NonNull HnRemotableSegmentedProgressBar progressBar,
            @NonNull RelativeLayout progressBarEndBgLayout,
            @NonNull RelativeLayout progressBarStartBgLayout) {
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
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false so that inflate returns the layout's own root rather
        // than parent, which bind needs; the caller's flag is honoured just below.
        View root = inflater.inflate(
                2131493532, parent,
                false);
        // If attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding bind(
            @NonNull View rootView) {
        int id;
        // The label is never broken to explicitly; a null lookup at any depth leaves the nested
        // ifs and falls through to the throw with id still at the value that failed.
        missingId:
        {
            // id is reassigned before every lookup so that, on failure, it names exactly the view
            // that was not found.
            id = 2131297240;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton != null) {
                id = 2131297252;
                ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
                if (globalReachProgressEndIcon != null) {
                    id = 2131297253;
                    RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
                    if (globalReachProgressLayout != null) {
                        id = 2131297255;
                        ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
                        if (globalReachProgressStartIcon != null) {
                            // Example: if the button, both icons and the progress layout are found
                            // but nothing has id 2131298313, the chain stops here, the two
                            // background layouts are never searched, and the message names this
                            // id's resource.
                            id = 2131298313;
                            HnRemotableSegmentedProgressBar progressBar =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = 2131298314;
                                RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
                                if (progressBarEndBgLayout != null) {
                                    id = 2131298318;
                                    RelativeLayout progressBarStartBgLayout =
                                            ViewBindings.findChildViewById(rootView, id);
                                    if (progressBarStartBgLayout != null) {

                                        // Reached only when all seven lookups have succeeded; the
                                        // root is cast, so a root that is not a RelativeLayout
                                        // throws ClassCastException.
                                        return new SGlobalReachDynamicProgressLoadingOperationBottom4x110Binding(
                                                (RelativeLayout) rootView,
                                                globalReachOperationButton,
                                                globalReachProgressEndIcon,
                                                globalReachProgressLayout,
                                                globalReachProgressStartIcon, progressBar,
                                                progressBarEndBgLayout,
                                                progressBarStartBgLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
