/*
 * Binds a card layout whose root is an HnCardLayout to typed references for its message texts,
 * operation button, image area, segmented progress bar and the containers around that bar. Callers
 * either inflate the layout through an inflate overload or pass an already inflated root to bind;
 * both paths end in bind, which looks up each required child by id and hands the views to the
 * constructor. A missing child aborts binding with a NullPointerException naming that id, so a
 * binding returned by bind has every field filled.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; bind fills it with the same object it
     * stores in globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;
    @NonNull
    public final RelativeLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
    /**
     * Not looked up by id: bind casts the root view itself into this field, so this and rootView
     * refer to one object.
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
     * Only stores the references; the NonNull annotations are not checked at run time, so a direct
     * call with null gets none of the checks that bind performs.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding(@NonNull HnCardLayout rootView,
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
     * Satisfies ViewBinding and returns the root typed as HnCardLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached; same as the three-argument overload with null and false.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater even when attaching, so the parent only supplies layout params
     * during inflation and the view is added by hand afterwards. With attachToParent true the
     * parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The literal is the layout handed to the inflater; bind assumes that layout contains
        // every id it checks.
        View root = inflater.inflate(2131493604, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflated trees go through the same checks as trees passed to bind directly; a missing
        // child throws here even after the root was already added to parent.
        return bind(root);
    }

    /**
     * The root must be an HnCardLayout or the casts throw ClassCastException; each of the 18
     * children is searched for under the root by id and must have the declared type, or the
     * assignment throws ClassCastException.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        // Every failed lookup breaks out to the single throw after the block, and only a full pass
        // reaches the return inside it.
        missingId: {
            // id is assigned before each lookup so a break leaves it holding the absent view's id;
            // for example, if card_fore_bg is absent, id equals R.id.card_fore_bg when the block
            // is left.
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

            // The card is the root itself, so it needs no lookup or null check; a root of another
            // type fails here with ClassCastException rather than with the missing-view error.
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

            id = R.id.progressBar;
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

            // Reached only when all 18 lookups succeeded; the root is cast again for the rootView
            // argument, giving the same object passed as the card.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x210DarkBinding((HnCardLayout) rootView, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon,
                    globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar,
                    progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so bind and both inflate overloads declare nothing; a caller
        // that may pass a tree from another layout has to catch it itself.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
