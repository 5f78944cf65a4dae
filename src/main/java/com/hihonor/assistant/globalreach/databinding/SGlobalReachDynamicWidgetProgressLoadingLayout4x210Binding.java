/*
 * Inflates a card layout rooted in an HnCardLayout and resolves its nested views (texts, icons, a
 * button, a segmented progress bar and their containers) into final fields, so callers can reach
 * each one without further lookups. Both inflate overloads end in bind, which looks up eighteen
 * children by id in a fixed order and stops at the first one not found, reporting its resource
 * name in a NullPointerException. The root itself is not looked up but cast, and fills both
 * rootView and globalReachDynamicCard4x2. A binding is returned only when every lookup has
 * succeeded.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding implements ViewBinding {

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Not a child view: bind fills this with the cast root, so it is the same object as rootView.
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
     * Each lookup result is assigned to a typed local, so a view with this id but a different
     * class fails in bind with ClassCastException.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * The card every other field was found under; getRoot returns it.
     */
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Stores the views without checks. The parameter order must match the argument order of the
     * constructor call at the end of bind, so adding a view means changing both.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding(@NonNull HnCardLayout rootView,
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

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding inflate(@NonNull LayoutInflater inflater,
                                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root (the HnCardLayout) and
        // parent only contributes layout params.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_1_0, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before any
            // lookup runs.
            parent.addView(root);
        }

        return bind(root);

    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, so after a failed one it identifies the missing
        // view for the error message.
        int id;
        // Any break leaves this block and skips the return, falling through to the error path; the
        // block itself only exits normally by returning the binding.
        missingId: {
            id = R.id.bottom_layout;
            // findChildViewById searches the root's descendants rather than the root itself; a
            // null result means the id is absent from this inflated tree.
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            // Order matters for the message: if card_fore_bg is missing, bottom_layout has already
            // passed, id now holds card_fore_bg, and that is the name reported.
            if (cardForeBg == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not an HnCardLayout throws
            // ClassCastException here, after the first two lookups succeed.
            HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

            id = R.id.global_reach_message_text_1;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = R.id.global_reach_message_text_2;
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

            // The progress bar is required like every other child; if it is absent the whole
            // binding fails instead of leaving the field null.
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

            // Last lookup; reaching past it means all eighteen children were found.
            id = R.id.progress_bar_start_bg_layout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once through
            // globalReachDynamicCard4x2, and the remaining arguments follow the constructor's
            // parameter order.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x210Binding((HnCardLayout) rootView,
                    bottomLayout, cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon,
                    globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar,
                    progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // getResourceName turns the failed id into its package:type/entry form, so the message
        // reads like "Missing required view with ID: <package>:id/progress_bar".
        String missingId = rootView.getResources().getResourceName(id);
        // Missing views surface as NullPointerException, matching the @NonNull contract on every
        // field rather than returning a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
