/*
 * Collects the views of an inflated card layout into a single object with one final, typed field
 * for each view. inflate builds the tree from the layout resource and hands the root to bind; bind
 * searches that tree for eighteen children by id, one after another, and passes them with the root
 * to the constructor. The root must itself be an HnCardLayout, which serves as both rootView and
 * globalReachDynamicCard4x2. When any child cannot be found, bind throws a NullPointerException
 * carrying that id's resource name instead of returning a binding.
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
 * Binding class for the layout file 'R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_default.xml'.
 * It provides direct access to all views that are defined in the layout file.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding implements ViewBinding {
    /**
     * The tree's root view; getRoot returns it, and bind puts the same object into
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Taken from the root by a cast rather than found by id, so it always refers to the same view
     * as rootView.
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

    /**
     * Found by id like the other children; its value is cast to HnRemotableSegmentedProgressBar on
     * assignment in bind.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Just assigns each argument to its field without looking anything up or checking it, so
     * correctness depends on the caller; bind passes the root as both rootView and
     * globalReachDynamicCard4x2.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding(@NonNull HnCardLayout rootView,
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
     * Returns the root typed as HnCardLayout, which narrows the View return type of ViewBinding so
     * callers need no cast.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with neither a parent nor attachment; with no parent, the root gets
     * no layout parameters from the inflater, and the caller supplies them when adding it
     * somewhere.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the inflater returns the layout's own root and uses
        // parent, when given, only to build its layout parameters.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_default, parent, false);
        // When attachToParent is true, parent must be non-null since addView is called on it.
        // Adding happens before bind, so a bind failure still leaves the view in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Shares the lookup path with views inflated elsewhere, so any missing id surfaces here as
        // the exception thrown at the end of bind.
        return bind(root);
    }

    /**
     * Accepts any already inflated tree. Before each lookup, id is set to the resource being
     * sought, so a break leaves it naming the first view that was not found; otherwise the block
     * ends in the return with every view in hand.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Order matters for the message: lookups stop at the first miss, so with bottom_layout
            // and progress_bar both absent only bottom_layout is reported. A view of the wrong
            // class under one of these ids throws ClassCastException at the assignment instead.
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

            // The root is cast rather than searched for, and only after the first two lookups
            // pass, so a root that is not an HnCardLayout fails with ClassCastException at this
            // point.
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

            // Final required lookup; passing this check means all eighteen ids were found.
            id = R.id.progress_bar_start_bg_layout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, so the same view fills both root
            // fields of the new binding.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultBinding((HnCardLayout) rootView, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
                    globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
                    hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea,
                    imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Reached only by break, with id still holding the id of the failed lookup;
        // getResourceName expands it to the full package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The unchecked NullPointerException aborts binding, so no binding is ever created with a
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
