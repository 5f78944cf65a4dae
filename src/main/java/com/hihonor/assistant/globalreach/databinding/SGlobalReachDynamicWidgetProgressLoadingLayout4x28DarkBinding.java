/*
 * Binds one card layout and holds typed references to its root and nineteen named views, so
 * callers reach them without repeated lookups. Views enter through inflate, which builds the tree
 * from the layout resource s_global_reach_dynamic_widget_progress_loading_layout_4x28_dark and
 * passes its root to bind. bind looks up eighteen children by ID in a fixed order, casts the root,
 * and hands everything to the constructor. If any lookup comes back null, bind throws instead of
 * returning a partly filled object, so every field of an instance built by bind is non-null. Two
 * fields point at the same root view.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding implements ViewBinding {

    /**
     * Top view of the bound tree, returned by getRoot; bind passes the same object for
     * globalReachDynamicCard4x2, so both fields name one view.
     */
    @NonNull
    public final HnCardLayout rootView;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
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

    public SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding(@NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachProgressEndIcon, @NonNull RelativeLayout globalReachProgressLayout, @NonNull ImageView globalReachProgressStartIcon, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout, @NonNull HnRemotableSegmentedProgressBar progressBar, @NonNull RelativeLayout progressBarEndBgLayout, @NonNull RelativeLayout progressBarStartBgLayout) {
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
     * Satisfies ViewBinding with a narrower return type, letting callers use HnCardLayout methods
     * on the root without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shortcut with no parent and no attaching; since there is no parent, LayoutInflater does not
     * apply the root's layout_* attributes, so the caller sets layout params when it adds the
     * view.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the result is the layout's own root rather than the
        // parent, which bind needs; a non-null parent is still used to build layout params for
        // that root.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x28_dark, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Succeeds only if rootView is an HnCardLayout and all eighteen child IDs resolve beneath it
     * to views of the cast types; otherwise it throws and returns nothing.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding bind(@NonNull View rootView) {
        // i always holds the ID being searched, so when a check fails and control drops out of the
        // nesting, i names the first missing view. For example, if bottom_layout is found but
        // card_fore_bg is not, i equals R.id.card_fore_bg at the throw.
        int i = R.id.bottom_layout;
        // Lookups run in this fixed order and stop at the first null, so the error reports only
        // the earliest missing ID, even if several are absent.
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
        if (bottomLayout != null) {
            i = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, R.id.card_fore_bg);
            if (cardForeBg != null) {
                // The root is cast only after the first two lookups succeed; a root of another
                // type throws ClassCastException here rather than the missing-view
                // NullPointerException.
                HnCardLayout hnCardLayout = (HnCardLayout) rootView;
                i = R.id.global_reach_message_text_1;
                TextView globalReachMessageText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.global_reach_message_text_1);
                if (globalReachMessageText1 != null) {
                    i = R.id.global_reach_message_text_2;
                    TextView globalReachMessageText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.global_reach_message_text_2);
                    if (globalReachMessageText2 != null) {
                        i = R.id.global_reach_operation_button;
                        // Each cast assumes the view under that ID has the stated class; a view of
                        // another class throws ClassCastException instead of being treated as
                        // missing.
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
                                                                    // The progress bar comes from the uikit library;
                                                                    // this cast ties the layout to that exact widget
                                                                    // class.
                                                                    HnRemotableSegmentedProgressBar progressBar = (HnRemotableSegmentedProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                                                                    if (progressBar != null) {
                                                                        i = R.id.progress_bar_end_bg_layout;
                                                                        RelativeLayout progressBarEndBgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_bar_end_bg_layout);
                                                                        if (progressBarEndBgLayout != null) {
                                                                            i = R.id.progress_bar_start_bg_layout;
                                                                            RelativeLayout progressBarStartBgLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.progress_bar_start_bg_layout);
                                                                            if (progressBarStartBgLayout != null) {
                                                                                // hnCardLayout is passed twice, as rootView and as
                                                                                // globalReachDynamicCard4x2, which is why those
                                                                                // fields always refer to the same view.
                                                                                return new SGlobalReachDynamicWidgetProgressLoadingLayout4x28DarkBinding(hnCardLayout, bottomLayout, cardForeBg, hnCardLayout, globalReachMessageText1, globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon, globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar, progressBarEndBgLayout, progressBarStartBgLayout);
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
        // Reached only when some lookup returned null. It turns the numeric ID into its full
        // resource name (package:type/entry), so the message shows a readable name instead of a
        // number.
        String missingId = rootView.getResources().getResourceName(i);
        // NullPointerException is the signal that a required view is absent; callers wanting to
        // survive a layout without one of these IDs must catch it around bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
