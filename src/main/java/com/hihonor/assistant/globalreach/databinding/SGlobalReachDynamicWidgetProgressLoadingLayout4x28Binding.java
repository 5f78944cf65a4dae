/*
 * Holds typed references to the views of the
 * s_global_reach_dynamic_widget_progress_loading_layout_4x2_8 layout, with the same twenty fields
 * and lookup order as the 4x27Dark binding above. inflate inflates that resource and passes the
 * root to bind. bind finds eighteen required children by id, casts the root to HnCardLayout and
 * returns a holder with every field set. If any required child is absent, no holder is built and a
 * NullPointerException names the first missing id. After construction the object does nothing but
 * expose its fields.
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
 * Each field is final and assigned once, so a binding stays tied to the exact tree it was made
 * from and never re-resolves views.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding implements ViewBinding {
    /**
     * The card root returned by getRoot; it comes from casting the view handed to bind, so that
     * view must be an HnCardLayout.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Filled from the same cast of rootView in bind, so it and rootView are one object, not two
     * separate views.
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
     * Required child with id progress_bar; it must be a HnRemotableSegmentedProgressBar, because
     * the lookup result is cast to that type when assigned.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Copies each argument into its field with no checks of its own; only bind guarantees the
     * views exist, so a direct call with nulls would produce a binding whose non-null annotations
     * do not hold.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding(@NonNull HnCardLayout rootView,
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
     * Gives back rootView typed as HnCardLayout, which narrows the View return type declared by
     * ViewBinding.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the inflated root is detached and
     * has no parent-derived layout params.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView below needs
     * a real parent.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but with false keeps the view detached while still letting the
        // inflater take layout params from parent; attaching is left to the explicit check that
        // follows.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_8, parent,
                false);
        // Attaching happens before bind checks the children, so on a failed bind the root may
        // already sit inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All view lookups and the missing-view check happen here, for inflated and externally
        // supplied trees alike.
        return bind(root);
    }

    /**
     * Needs a root that is an HnCardLayout with all eighteen required ids below it; any miss ends
     * in the throw after the block.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id named in the exception.
        int id;
        // A break from this label skips the return and falls to the throw, carrying whatever id
        // was assigned last.
        missingId: {
            // id is assigned before each lookup so it always names the view being sought. If the
            // sixth lookup, global_reach_progress_layout, comes back null, id holds
            // R.id.global_reach_progress_layout when the block is left.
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

            // Cast without a lookup or null check, so a root of the wrong type raises
            // ClassCastException here once bottom_layout and card_fore_bg have both been found.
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

            id = R.id.hncard_layout_areaMessage;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncard_layout_mainContentArea;
            RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutMainContentArea == null) {
                break missingId;
            }

            id = R.id.hncard_layout_templateRoot;
            LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
                break missingId;
            }

            id = R.id.hncard_layout_title_layout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = R.id.hncard_view_messageText_footer;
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

            // A view with id progress_bar but of another class passes the null check only to fail
            // with ClassCastException on assignment, so the missing-view message never covers type
            // mismatches.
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

            id = R.id.progress_bar_start_bg_layout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // Only reached when no lookup broke out; the root is cast again for the first argument
            // and is also passed as globalReachDynamicCard4x2.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x28Binding((HnCardLayout) rootView, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
                    globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
                    hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea,
                    imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Turns the numeric id into its package:type/entry name. A miss on image_area gives a name
        // ending in id/image_area, which keeps the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Layouts missing a required id surface as a NullPointerException whose text is the fixed
        // prefix joined with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
