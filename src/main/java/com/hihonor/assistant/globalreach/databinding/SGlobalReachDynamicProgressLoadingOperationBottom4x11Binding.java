/*
 * Binds a RelativeLayout root holding an operation Button, start and end ImageView icons, a
 * HnRemotableSegmentedProgressBar and three RelativeLayout containers, each exposed as a typed
 * public field. The lookup logic matches the other progress bindings in this package; only the
 * inflated layout differs. Both inflate overloads create the tree and then call bind, which also
 * serves views inflated by other code. bind finds the children one by one in a fixed order and
 * builds the binding only once all seven are present. A missing child ends the search with a
 * NullPointerException that names it.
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

public final class SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding implements ViewBinding {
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
     * Performs no checks of its own; bind is the path that ensures every view passed in is
     * non-null.
     */
    public SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding(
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
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is suppressed here so the call returns the layout's root, as bind needs; the
        // attachToParent flag is applied separately afterwards.
        View root = inflater.inflate(
                2131493531,
                parent, false);
        // parent must not be null when attachToParent is true, as addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding bind(
            @NonNull View rootView) {
        int id;
        // The label is never targeted by a break; a null result at any level drops out of the
        // nested ifs to the throw, with id holding the id that failed.
        missingId:
        {
            // id is set before each lookup so that, on failure, it identifies the exact view that
            // was missing.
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
                            // Example: with the button, both icons and the progress layout present
                            // but no view with id 2131298313, the search ends here, the two
                            // background layouts are never checked, and this id is the one
                            // reported.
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

                                        // Only reached after all seven lookups succeed; the cast
                                        // throws ClassCastException if the root is not a
                                        // RelativeLayout.
                                        return new SGlobalReachDynamicProgressLoadingOperationBottom4x11Binding(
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
        // Maps the failed id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
