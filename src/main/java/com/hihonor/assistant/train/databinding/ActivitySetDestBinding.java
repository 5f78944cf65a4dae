/*
 * Holds typed references to the set-destination screen. These are a RelativeLayout root with a
 * toolbar row, a logo, a scrolling list and bottom sheet, a recycler view, a station label, and
 * three included sub-layouts for the tablet bar, a loading state and a network-error state.
 * inflate builds the tree and calls bind, which looks up each child in a fixed order and wraps
 * each included layout in its own binding. bind returns the finished binding only when every
 * lookup succeeded. On the first missing view it throws with that view's resource name rather than
 * returning a partial binding.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.view.TrainScrollLayout;
import com.hihonor.assistant.train.view.TrainScrollView;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ActivitySetDestBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View bottomDockBarAdaptation;

    @NonNull
    public final LinearLayout bottomSheet;

    @NonNull
    public final LinearLayout hwToolbarRoot;

    @NonNull
    public final HwTextView hwtoolbar;

    @NonNull
    public final ImageView ivTrainLogo;

    @NonNull
    public final HwImageButton leftIcon;

    @NonNull
    public final TrainScrollView listView;

    @NonNull
    public final LinearLayout llSetDestContent;

    /**
     * This is the same object as rootView; bind fills it from the root itself.
     */
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final HwImageButton rootRightIcon;

    @NonNull
    public final TrainScrollLayout scrollDownLayout;

    /**
     * Nested binding for the included tablet bar; its children are reached through this object,
     * not directly.
     */
    @NonNull
    public final TrainTabletBarLayoutBinding tablet;

    @NonNull
    public final HwRecyclerView trainContent;

    /**
     * Nested bindings for the loading and network-error includes, built from their container views
     * in bind.
     */
    @NonNull
    public final TrainIncludeLoadingContainerBinding trainIncludeLoadingContainer;

    @NonNull
    public final TrainIncludeNetworkErrorContainerBinding trainNetworkErrorContainer;

    @NonNull
    public final HwTextView tvSetDestStation;

    /**
     * Keeps each argument as given, with no checks; only bind ensures that all of them come from
     * one tree.
     */
    public ActivitySetDestBinding(@NonNull RelativeLayout rootView,
            @NonNull View bottomDockBarAdaptation, @NonNull LinearLayout bottomSheet,
            @NonNull LinearLayout hwToolbarRoot, @NonNull HwTextView hwtoolbar,
            @NonNull ImageView ivTrainLogo, @NonNull HwImageButton leftIcon,
            @NonNull TrainScrollView listView, @NonNull LinearLayout llSetDestContent,
            @NonNull RelativeLayout root, @NonNull HwImageButton rootRightIcon,
            @NonNull TrainScrollLayout scrollDownLayout, @NonNull TrainTabletBarLayoutBinding tablet,
            @NonNull HwRecyclerView trainContent,
            @NonNull TrainIncludeLoadingContainerBinding trainIncludeLoadingContainer,
            @NonNull TrainIncludeNetworkErrorContainerBinding trainNetworkErrorContainer,
            @NonNull HwTextView tvSetDestStation) {
        this.rootView = rootView;
        this.bottomDockBarAdaptation = bottomDockBarAdaptation;
        this.bottomSheet = bottomSheet;
        this.hwToolbarRoot = hwToolbarRoot;
        this.hwtoolbar = hwtoolbar;
        this.ivTrainLogo = ivTrainLogo;
        this.leftIcon = leftIcon;
        this.listView = listView;
        this.llSetDestContent = llSetDestContent;
        this.root = root;
        this.rootRightIcon = rootRightIcon;
        this.scrollDownLayout = scrollDownLayout;
        this.tablet = tablet;
        this.trainContent = trainContent;
        this.trainIncludeLoadingContainer = trainIncludeLoadingContainer;
        this.trainNetworkErrorContainer = trainNetworkErrorContainer;
        this.tvSetDestStation = tvSetDestStation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the outer RelativeLayout, the same object stored in root.
        return rootView;
    }

    @NonNull
    public static ActivitySetDestBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetDestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true, the root is added with addView before
        // binding.
        View root = inflater.inflate(R.layout.activity_set_dest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetDestBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups run in this order, and each break leaves id set to the view that failed,
            // which is the one the message reports.
            id = R.id.bottom_dock_bar_adaptation;
            View bottomDockBarAdaptation = ViewBindings.findChildViewById(rootView, id);
            if (bottomDockBarAdaptation == null) {
                break missingId;
            }

            id = R.id.bottom_sheet;
            LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.hw_tool_bar_root;
            LinearLayout hwToolbarRoot = ViewBindings.findChildViewById(rootView, id);
            if (hwToolbarRoot == null) {
                break missingId;
            }

            id = R.id.hwtoolbar;
            HwTextView hwtoolbar = ViewBindings.findChildViewById(rootView, id);
            if (hwtoolbar == null) {
                break missingId;
            }

            id = R.id.iv_train_logo;
            ImageView ivTrainLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivTrainLogo == null) {
                break missingId;
            }

            id = R.id.left_icon;
            HwImageButton leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.list_view;
            TrainScrollView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.ll_set_dest_content;
            LinearLayout llSetDestContent = ViewBindings.findChildViewById(rootView, id);
            if (llSetDestContent == null) {
                break missingId;
            }

            // root needs no lookup because it is rootView cast to RelativeLayout, so it cannot be
            // missing; the cast throws ClassCastException for any other root type.
            RelativeLayout root = (RelativeLayout) rootView;

            id = R.id.root_right_icon;
            HwImageButton rootRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rootRightIcon == null) {
                break missingId;
            }

            // The id is spelled scroll_down_Layout with a capital L, and resource ids are
            // case-sensitive.
            id = R.id.scroll_down_Layout;
            TrainScrollLayout scrollDownLayout = ViewBindings.findChildViewById(rootView, id);
            if (scrollDownLayout == null) {
                break missingId;
            }

            id = R.id.tablet;
            View tablet = ViewBindings.findChildViewById(rootView, id);
            if (tablet == null) {
                break missingId;
            }
            // The container that was found is passed to the nested binding's own bind; anything
            // that call throws propagates out of this method, so the lookups after it never run.
            TrainTabletBarLayoutBinding binding_tablet = TrainTabletBarLayoutBinding.bind(tablet);

            id = R.id.train_content;
            HwRecyclerView trainContent = ViewBindings.findChildViewById(rootView, id);
            if (trainContent == null) {
                break missingId;
            }

            id = R.id.train_include_loading_container;
            View trainIncludeLoadingContainer = ViewBindings.findChildViewById(rootView, id);
            if (trainIncludeLoadingContainer == null) {
                break missingId;
            }
            // The outer check only proves that the loading container exists; what is inside it is
            // left to TrainIncludeLoadingContainerBinding.bind.
            TrainIncludeLoadingContainerBinding binding_trainIncludeLoadingContainer = TrainIncludeLoadingContainerBinding.bind(trainIncludeLoadingContainer);

            id = R.id.train_network_error_container;
            View trainNetworkErrorContainer = ViewBindings.findChildViewById(rootView, id);
            if (trainNetworkErrorContainer == null) {
                break missingId;
            }
            // The network-error container is handled the same way: an existence check here, then
            // the nested bind.
            TrainIncludeNetworkErrorContainerBinding binding_trainNetworkErrorContainer = TrainIncludeNetworkErrorContainerBinding.bind(trainNetworkErrorContainer);

            id = R.id.tv_set_dest_station;
            HwTextView tvSetDestStation = ViewBindings.findChildViewById(rootView, id);
            if (tvSetDestStation == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups passed; the nested bindings are passed in
            // place of the raw container views.
            return new ActivitySetDestBinding((RelativeLayout) rootView, bottomDockBarAdaptation,
                    bottomSheet, hwToolbarRoot, hwtoolbar, ivTrainLogo, leftIcon, listView,
                    llSetDestContent, root, rootRightIcon, scrollDownLayout, binding_tablet,
                    trainContent, binding_trainIncludeLoadingContainer,
                    binding_trainNetworkErrorContainer, tvSetDestStation);
        }
        // Turns the last id tried into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
