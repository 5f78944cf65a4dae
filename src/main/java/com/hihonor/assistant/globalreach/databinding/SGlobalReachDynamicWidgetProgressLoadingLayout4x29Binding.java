/*
 * Wraps one inflated card layout in an object holding the card root and nineteen typed view
 * references. The static bind method walks eighteen child IDs in a fixed order, casts the root,
 * and builds the object through the constructor only when every lookup succeeds. Otherwise it
 * throws with the resource name of the first missing ID. Both inflate methods create the tree from
 * s_global_reach_dynamic_widget_progress_loading_layout_4x29 and go through bind, so any instance
 * they return has every field filled. The root view is shared by two fields.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding implements ViewBinding {
    /**
     * The card root that getRoot returns; bind also stores this same object in
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
    /**
     * Filled by bind with the cast root, not by a child lookup, so it and rootView are one
     * instance and edits through either affect the same view.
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
     * Typed as the uikit's HnRemotableSegmentedProgressBar; bind requires the view under
     * R.id.progress_bar to be of that class.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;
    @NonNull
    public final RelativeLayout progressBarEndBgLayout;
    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Returns a binding only if rootView is an HnCardLayout and each of the eighteen IDs below
     * resolves beneath it to a view of the cast class; no partial result is ever returned.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding bind(@NonNull View rootView) {
        // i tracks the ID of the current lookup, so when a null check fails and the nesting
        // unwinds, i names the view that was missing. If the first eight lookups succeed but
        // hncard_layout_area_message is absent, i is R.id.hncard_layout_area_message at the throw.
        int i = R.id.bottom_layout;
        // Order matters only for error reporting: the search stops at the first missing ID, so
        // later absent IDs go unreported until that one is added.
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
        if (bottomLayout != null) {
            i = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.card_fore_bg);
            if (cardForeBg != null) {
                // Cast after the first two children are found; if the root is not an HnCardLayout
                // this throws ClassCastException, not the missing-view exception.
                HnCardLayout hnCardLayout = (HnCardLayout) rootView;
                i = R.id.global_reach_message_text_1;
                TextView globalReachMessageText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.global_reach_message_text_1);
                if (globalReachMessageText1 != null) {
                    i = R.id.global_reach_message_text_2;
                    TextView globalReachMessageText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.global_reach_message_text_2);
                    if (globalReachMessageText2 != null) {
                        i = R.id.global_reach_operation_button;
                        // A view found under an ID but of another class fails this cast with
                        // ClassCastException rather than counting as missing.
                        Button globalReachOperationButton = (Button) ViewBindings.findChildViewById(rootView, R.id.global_reach_operation_button);
                        if (globalReachOperationButton != null) {
                            i = R.id.global_reach_progress_end_icon;
                            ImageView globalReachProgressEndIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.global_reach_progress_end_icon);
                            if (globalReachProgressEndIcon != null) {
                                i = R.id.global_reach_progress_layout;
                                RelativeLayout globalReachProgressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.global_reach_progress_layout);
                                if (globalReachProgressLayout != null) {
                                    i = R.id.global_reach_progress_start_icon;
                                    ImageView globalReachProgressStartIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.global_reach_progress_start_icon);
                                    if (globalReachProgressStartIcon != null) {
                                        i = R.id.hncard_layout_area_message;
                                        RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.hncard_layout_area_message);
                                        if (hncardLayoutAreaMessage != null) {
                                            i = R.id.hncard_layout_main_content_area;
                                            RelativeLayout hncardLayoutMainContentArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.hncard_layout_main_content_area);
                                            if (hncardLayoutMainContentArea != null) {
                                                i = R.id.hncard_layout_template_root;
                                                LinearLayout hncardLayoutTemplateRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hncard_layout_template_root);
                                                if (hncardLayoutTemplateRoot != null) {
                                                    i = R.id.hncard_layout_title_layout;
                                                    LinearLayout hncardLayoutTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hncard_layout_title_layout);
                                                    if (hncardLayoutTitleLayout != null) {
                                                        i = R.id.hncard_view_message_text_footer;
                                                        TextView hncardViewMessageTextFooter = (TextView) ViewBindings.findChildViewById(rootView, R.id.hncard_view_message_text_footer);
                                                        if (hncardViewMessageTextFooter != null) {
                                                            i = R.id.image_area;
                                                            ImageView imageArea = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_area);
                                                            if (imageArea != null) {
                                                                i = R.id.image_area_layout;
                                                                RelativeLayout imageAreaLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.image_area_layout);
                                                                if (imageAreaLayout != null) {
                                                                    i = R.id.progress_bar;
                                                                    // The progress bar must be the uikit's segmented
                                                                    // class for this cast to pass.
                                                                    HnRemotableSegmentedProgressBar progressBar = (HnRemotableSegmentedProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                                                    if (progressBar != null) {
                                                                        i = R.id.progress_bar_end_bg_layout;
                                                                        RelativeLayout progressBarEndBgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_bar_end_bg_layout);
                                                                        if (progressBarEndBgLayout != null) {
                                                                            i = R.id.progress_bar_start_bg_layout;
                                                                            RelativeLayout progressBarStartBgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_bar_start_bg_layout);
                                                                            if (progressBarStartBgLayout != null) {
                                                                                // The cast root is supplied twice, as rootView and
                                                                                // as globalReachDynamicCard4x2, which ties those two
                                                                                // fields together.
                                                                                return new SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding(hnCardLayout, bottomLayout, cardForeBg, hnCardLayout, globalReachMessageText1, globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into a
        // package:type/entry name for the message, and the failure is reported as a
        // NullPointerException that callers of bind or inflate must catch to recover.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Inflates without attaching so the returned view is the layout root that bind expects; a
     * non-null parent still supplies layout params for that root.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x29, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // with no check.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a required ID is missing the root has already been
        // added to the parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Uses no parent, so LayoutInflater ignores the root's layout_* attributes and the caller must
     * give the view layout params when placing it.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Stores the given references without checks; code that calls it directly instead of through
     * bind must itself supply non-null views from this layout.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x29Binding(@NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachProgressEndIcon, @NonNull RelativeLayout globalReachProgressLayout, @NonNull ImageView globalReachProgressStartIcon, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout, @NonNull HnRemotableSegmentedProgressBar progressBar, @NonNull RelativeLayout progressBarEndBgLayout, @NonNull RelativeLayout progressBarStartBgLayout) {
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
     * Implements ViewBinding with HnCardLayout as the return type, so callers can use card methods
     * on the root without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }
}
