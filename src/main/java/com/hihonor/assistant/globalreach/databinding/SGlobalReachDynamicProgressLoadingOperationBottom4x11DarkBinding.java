/*
 * Binds a RelativeLayout root containing an operation Button, two ImageView icons, a
 * HnRemotableSegmentedProgressBar and three RelativeLayout containers. It performs the same seven
 * lookups in the same order as the other progress bindings in this package and differs only in the
 * layout it inflates. inflate creates the view tree and passes the root to bind, which can also
 * bind a view that was inflated elsewhere. bind builds the binding only when every child is found;
 * otherwise it throws a NullPointerException for the first child that is missing.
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

public final class SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding implements ViewBinding {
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
     * Takes the views as given without validation; bind is where their presence is checked.
     */
    public SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding(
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
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root, which bind requires; any
        // requested attach happens on the next lines.
        View root = inflater.inflate(
                2131493534,
                parent, false);
        // attachToParent set to true with a null parent would fail here, so callers must supply a
        // parent in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding bind(
            @NonNull View rootView) {
        int id;
        // No break targets this label; a null lookup anywhere exits the nested ifs to the throw,
        // with id still set to the failing value.
        missingId:
        {
            // Assigning id before each lookup keeps it pointing at the view currently being
            // searched for, so the error names the first one that is missing.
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
                            // Example: if only the progress bar is missing, id remains 2131298313,
                            // the later background layouts are never looked up, and the message
                            // names the progress bar's resource.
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

                                        // Reached only once all seven children exist; the root is
                                        // cast, so a root that is not a RelativeLayout throws
                                        // ClassCastException.
                                        return new SGlobalReachDynamicProgressLoadingOperationBottom4x11DarkBinding(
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
        // Converts the id that failed into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
