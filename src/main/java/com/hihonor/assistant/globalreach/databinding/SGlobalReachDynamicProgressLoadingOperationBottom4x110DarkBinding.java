/*
 * Binds a RelativeLayout root holding an operation Button, two ImageView icons, a
 * HnRemotableSegmentedProgressBar and three RelativeLayout containers. It uses the same seven
 * child ids, in the same order, as the other progress bindings in this package, and differs from
 * them only in the layout it inflates. inflate builds the tree and passes its root to bind, and
 * bind is also the entry point for a view inflated elsewhere. bind returns a binding only after
 * finding every child; otherwise it throws a NullPointerException for the first one it could not
 * find.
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

public final class SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding implements ViewBinding {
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
     * Stores the given views as is; the guarantee that none is null comes from bind, not from this
     * constructor.
     */
    public SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding(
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
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent supplying layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout root itself, which is what bind
        // takes; attaching, if requested, happens next.
        View root = inflater.inflate(
                2131493533,
                parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding bind(
            @NonNull View rootView) {
        int id;
        // Nothing breaks to this label; when any lookup yields null, execution leaves the nested
        // ifs and reaches the throw with id left at the failing value.
        missingId:
        {
            // Each id is stored in id before its lookup, so whichever lookup fails first is the
            // one reported.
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
                            // Example: if the progress bar is missing while the four earlier views
                            // exist, id stays 2131298313, the two background layouts are never
                            // looked up, and the exception names the progress bar's resource.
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

                                        // Only reached when all seven views were found; casting
                                        // rootView throws ClassCastException if the root is not a
                                        // RelativeLayout.
                                        return new SGlobalReachDynamicProgressLoadingOperationBottom4x110DarkBinding(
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
        // Looks up the resource name of the failed id so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
