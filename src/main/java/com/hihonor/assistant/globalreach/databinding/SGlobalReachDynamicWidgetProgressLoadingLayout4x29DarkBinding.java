/*
 * Turns an inflated card view tree into one object with a typed, final field for each view.
 * inflate builds the tree from a numeric layout resource and hands its root to bind. bind looks up
 * eighteen required children by id in a fixed order and passes them, with the root, to the
 * constructor. The root must be an HnCardLayout, and it fills both rootView and
 * globalReachDynamicCard4x2. If any child is absent, bind throws a NullPointerException naming
 * that id, so a binding is only returned with every field set.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

/**
 * Binding class for the dark 4x2 dynamic widget progress loading layout.
 * It provides direct access to all views that are defined in the layout file.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind stores this same object again in
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Not found by id: bind casts the root itself to HnCardLayout, so this field and rootView hold
     * the same view.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final ImageView globalReachProgressEndIcon;

    @NonNull
    public final RelativeLayout globalReachProgressLayout;

    @NonNull
    public final ImageView globalReachProgressStartIcon;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutMainContentArea;

    @NonNull
    public final LinearLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewMessageTextFooter;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Only stores the given views and does no lookups or checks of its own, so a caller other than
     * bind must supply matching views itself. bind passes the root twice, as rootView and as
     * globalReachDynamicCard4x2.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding(@NonNull HnCardLayout rootView,
            @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg,
            @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1,
            @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton,
            @NonNull ImageView globalReachProgressEndIcon, @NonNull RelativeLayout globalReachProgressLayout,
            @NonNull ImageView globalReachProgressStartIcon, @NonNull RelativeLayout hncardLayoutAreaMessage,
            @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot,
            @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewMessageTextFooter,
            @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout,
            @NonNull HnRemotableSegmentedProgressBar progressBar, @NonNull RelativeLayout progressBarEndBgLayout,
            @NonNull RelativeLayout progressBarStartBgLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachProgressEndIcon = globalReachProgressEndIcon;
        this.globalReachProgressLayout = globalReachProgressLayout;
        this.globalReachProgressStartIcon = globalReachProgressStartIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
        this.progressBar = progressBar;
        this.progressBarEndBgLayout = progressBarEndBgLayout;
        this.progressBarStartBgLayout = progressBarStartBgLayout;
    }

    /**
     * Meets the ViewBinding contract by returning the root as its concrete HnCardLayout type, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; without a parent, LayoutInflater builds no layout
     * parameters for the root, so whoever adds the returned view to a container must supply them.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater uses the parent only to build the
        // root's layout parameters and returns the root rather than the parent; attaching, when
        // asked for, is done separately below.
        View root = inflater.inflate(2131493619, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly. The view is added before bind runs, so if bind throws, the view is already in
        // the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Goes through the same lookups used for a tree inflated elsewhere, so a missing id fails
        // here with the exception built at the end of bind.
        return bind(root);
    }

    /**
     * Works on any already inflated tree. id always holds the resource currently being sought, so
     * after a failed lookup it still names the missing view. The labelled block is left by break
     * on a miss, or by return once all eighteen views are found.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first miss: if both card_fore_bg and
            // image_area were absent, only card_fore_bg would be named. Each result is cast to its
            // declared type on assignment, so a view of another class under one of these ids
            // throws ClassCastException instead of failing the null check.
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and only after the first two lookups
            // succeed; a root that is not an HnCardLayout fails with ClassCastException once
            // bottom_layout and card_fore_bg have been found.
            HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

            id = R.id.global_reach_message_text1;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = R.id.global_reach_message_text2;
            TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText2 == null) {
                break missingId;
            }

            id = R.id.global_reach_operation_button;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_end_icon;
            ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressEndIcon == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_layout;
            RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_progress_start_icon;
            ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressStartIcon == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_message;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncard_layout_main_content_area;
            RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutMainContentArea == null) {
                break missingId;
            }

            id = R.id.hncard_layout_template_root;
            LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
                break missingId;
            }

            id = R.id.hncard_layout_title_layout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text_footer;
            TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageTextFooter == null) {
                break missingId;
            }

            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.image_area_layout;
            RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAreaLayout == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_end_bg_layout;
            RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEndBgLayout == null) {
                break missingId;
            }

            // Last required lookup; getting past this check means none of the eighteen ids was
            // missing.
            id = R.id.progress_bar_start_bg_layout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView parameter, so one view fills both
            // rootView and globalReachDynamicCard4x2.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x29DarkBinding((HnCardLayout) rootView, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
                    globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
                    hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea,
                    imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Reached only through break, with id still set to the failed lookup; getResourceName
        // turns it into the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers never receive a binding with a
        // missing field and need no checked handling.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
