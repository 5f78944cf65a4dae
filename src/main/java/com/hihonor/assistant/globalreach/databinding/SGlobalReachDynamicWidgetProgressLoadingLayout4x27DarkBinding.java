/*
 * Binds the views of one card layout resource to typed final fields so callers can reach them
 * without repeated lookups. inflate inflates the layout and passes the result to bind, and bind
 * can also be called on a view tree inflated elsewhere. bind looks up eighteen child views by id
 * in a fixed order and casts the root to HnCardLayout. It throws a NullPointerException naming the
 * first id it cannot find. The finished object only holds references and does no further work, so
 * later changes to the card are made through these views.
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
 * All twenty fields are final and set once in the constructor, so a binding always points at the
 * tree it was built from; a fresh tree needs a fresh binding.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; bind fills it by casting the view it
     * is given, so that view must be an HnCardLayout.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * bind fills this from the same cast of rootView, so it is the very same object as rootView,
     * not a separate child view.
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
     * The only segmented progress bar in this binding; bind requires a view with id progress_bar
     * of this type somewhere below the root.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Stores the references as given, with no null or type checks; bind is the path that ensures
     * each argument was found, so direct callers must supply real views themselves.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding(@NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachProgressEndIcon, @NonNull RelativeLayout globalReachProgressLayout, @NonNull ImageView globalReachProgressStartIcon, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout, @NonNull HnRemotableSegmentedProgressBar progressBar, @NonNull RelativeLayout progressBarEndBgLayout, @NonNull RelativeLayout progressBarStartBgLayout) {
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
     * Returns the same HnCardLayout held in rootView, narrowing the ViewBinding return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
     * layout params from a parent.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
     * view.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params that suit the parent
        // without adding the view; the add is then done by hand below, only when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_7_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing child view still throws after the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree whose root is an HnCardLayout and that holds every required id below
     * it, whether it came from inflate or from elsewhere.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id named in the exception.
        int id;
        // Each failed lookup breaks out to the code after this labeled block, which reports the
        // id. Success returns from inside the block and never reaches the throw.
        missingId: {
            // Lookups run in this fixed order and stop at the first miss. For example, if
            // bottom_layout is present but card_fore_bg is absent, the break leaves id at
            // R.id.card_fore_bg, and that name is the one reported.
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

            // A plain cast with no null check: a root of another type throws ClassCastException
            // here, but only after bottom_layout and card_fore_bg were found, since a miss on
            // either breaks out first.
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

            // The generic result is cast to the declared type on assignment, so a view with this
            // id but of a different class fails with ClassCastException rather than the
            // missing-view message.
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

            // Reached only when all eighteen lookups succeeded; rootView is cast again here, and
            // that same object also fills globalReachDynamicCard4x2.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x27DarkBinding((HnCardLayout) rootView, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
                    globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea,
                    hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea,
                    imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // getResourceName gives the full package:type/entry form, so a miss on card_fore_bg yields
        // a name ending in id/card_fore_bg, preceded by the package.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException, not an inflation error, when the layout lacks a
        // required id; the message carries the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
