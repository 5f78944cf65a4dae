/*
 * Gives typed, final references to the views of a segmented progress layout: two
 * HnRemotableSegmentedProgressBar views, seven ImageViews and five inner RelativeLayouts, plus the
 * RelativeLayout root. Callers either inflate through an inflate overload, which ends in bind, or
 * call bind on a root they already hold. bind finds fourteen children beneath the root in a fixed
 * order and stops at the first absent one with a NullPointerException naming its id. Only when all
 * fourteen are present does it build the instance, storing the root twice, as rootView and as
 * progressNodeLayout.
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

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class SGlobalReachProgressBarLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Fields, constructor parameters and lookups all follow the alphabetical order of the view
     * ids, so the empty bars come as one, three, two rather than in numeric order.
     */
    @NonNull
    public final ImageView emptyBarOne;

    @NonNull
    public final ImageView emptyBarThree;

    @NonNull
    public final ImageView emptyBarTwo;

    /**
     * Shares its type with globalReachProgressBarThumb; each is told apart only by the id used in
     * bind.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar globalReachNodeBar;

    @NonNull
    public final HnRemotableSegmentedProgressBar globalReachProgressBarThumb;

    @NonNull
    public final ImageView globalReachProgressEndIcon;

    /**
     * A child found by id, distinct from progressNodeLayout, which is the root itself.
     */
    @NonNull
    public final RelativeLayout globalReachProgressLayout;

    @NonNull
    public final ImageView globalReachProgressOneIcon;

    @NonNull
    public final ImageView globalReachProgressStartIcon;

    @NonNull
    public final ImageView globalReachProgressTwoIcon;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarOneBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    @NonNull
    public final RelativeLayout progressBarTwoBgLayout;

    /**
     * Holds the same object as rootView, taken by cast in bind rather than by lookup.
     */
    @NonNull
    public final RelativeLayout progressNodeLayout;

    /**
     * Stores the arguments in the given order without checks. Many parameters share a type, so two
     * swapped views of the same class would compile and bind the wrong views without error.
     */
    public SGlobalReachProgressBarLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView emptyBarOne, @NonNull ImageView emptyBarThree,
            @NonNull ImageView emptyBarTwo,
            @NonNull HnRemotableSegmentedProgressBar globalReachNodeBar,
            @NonNull HnRemotableSegmentedProgressBar globalReachProgressBarThumb,
            @NonNull ImageView globalReachProgressEndIcon,
            @NonNull RelativeLayout globalReachProgressLayout,
            @NonNull ImageView globalReachProgressOneIcon,
            @NonNull ImageView globalReachProgressStartIcon,
            @NonNull ImageView globalReachProgressTwoIcon,
            @NonNull RelativeLayout progressBarEndBgLayout,
            @NonNull RelativeLayout progressBarOneBgLayout,
            @NonNull RelativeLayout progressBarStartBgLayout,
            @NonNull RelativeLayout progressBarTwoBgLayout,
            @NonNull RelativeLayout progressNodeLayout) {
        this.rootView = rootView;
        this.emptyBarOne = emptyBarOne;
        this.emptyBarThree = emptyBarThree;
        this.emptyBarTwo = emptyBarTwo;
        this.globalReachNodeBar = globalReachNodeBar;
        this.globalReachProgressBarThumb = globalReachProgressBarThumb;
        this.globalReachProgressEndIcon = globalReachProgressEndIcon;
        this.globalReachProgressLayout = globalReachProgressLayout;
        this.globalReachProgressOneIcon = globalReachProgressOneIcon;
        this.globalReachProgressStartIcon = globalReachProgressStartIcon;
        this.globalReachProgressTwoIcon = globalReachProgressTwoIcon;
        this.progressBarEndBgLayout = progressBarEndBgLayout;
        this.progressBarOneBgLayout = progressBarOneBgLayout;
        this.progressBarStartBgLayout = progressBarStartBgLayout;
        this.progressBarTwoBgLayout = progressBarTwoBgLayout;
        this.progressNodeLayout = progressNodeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the new root is not attached and its layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated root, not parent, is returned and passed to bind.
        // When attachToParent is true, parent must be non-null for the manual addView.
        View root = inflater.inflate(2131493639, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachProgressBarLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each missing view breaks out of this block with id left at the lookup that failed, which
        // skips the return and lets the throw below report it. Example: if global_reach_node_bar
        // is absent, the three empty bars pass, id stays at global_reach_node_bar, and the message
        // names it even if later ids are also missing.
        missingId: {
            id = R.id.empty_bar_one;
            ImageView emptyBarOne = ViewBindings.findChildViewById(rootView, id);
            if (emptyBarOne == null) {
                break missingId;
            }

            id = R.id.empty_bar_three;
            ImageView emptyBarThree = ViewBindings.findChildViewById(rootView, id);
            if (emptyBarThree == null) {
                break missingId;
            }

            id = R.id.empty_bar_two;
            ImageView emptyBarTwo = ViewBindings.findChildViewById(rootView, id);
            if (emptyBarTwo == null) {
                break missingId;
            }

            id = R.id.global_reach_node_bar;
            // A view under this id that is not an HnRemotableSegmentedProgressBar fails at this
            // typed assignment with a ClassCastException, not through the null check.
            HnRemotableSegmentedProgressBar globalReachNodeBar = ViewBindings.findChildViewById(rootView, id);
            if (globalReachNodeBar == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_bar_thumb;
            HnRemotableSegmentedProgressBar globalReachProgressBarThumb = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressBarThumb == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_end_icon;
            ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressEndIcon == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_layout;
            // findChildViewById searches the views beneath the root, which is why the root's own
            // layout is taken by cast further down instead of through a lookup like this one.
            RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_one_icon;
            ImageView globalReachProgressOneIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressOneIcon == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_start_icon;
            ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressStartIcon == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_two_icon;
            ImageView globalReachProgressTwoIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressTwoIcon == null) {
                break missingId;
            }

            id = R.id.progress_bar_end_bg_layout;
            RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEndBgLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar_one_bg_layout;
            RelativeLayout progressBarOneBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarOneBgLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar_start_bg_layout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar_two_bg_layout;
            RelativeLayout progressBarTwoBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarTwoBgLayout == null) {
                break missingId;
            }

            // The root view itself is the node layout.
            RelativeLayout progressNodeLayout = (RelativeLayout) rootView;

            // Arguments must stay in the constructor's parameter order. Mixing up same-typed views
            // here, such as the two progress bars, would not be flagged by the compiler.
            return new SGlobalReachProgressBarLayoutBinding((RelativeLayout) rootView, emptyBarOne,
                    emptyBarThree, emptyBarTwo, globalReachNodeBar, globalReachProgressBarThumb,
                    globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressOneIcon, globalReachProgressStartIcon,
                    globalReachProgressTwoIcon, progressBarEndBgLayout, progressBarOneBgLayout,
                    progressBarStartBgLayout, progressBarTwoBgLayout, progressNodeLayout);
        }
        // Reached only through a break, with id holding the first lookup that returned null;
        // getResourceName gives its readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
