/*
 * Binds the 4x2 timer card layout to typed fields for its twelve id-addressed child views: message
 * and footer texts, an operation button, images and their container layouts. Both inflate
 * overloads build the tree from the layout resource and delegate to bind. Bind looks up each id in
 * turn and exits at the first miss with an exception naming that view. On success it builds one
 * binding whose public final fields point into that single inflated tree, with getRoot returning
 * the card at its top.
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

/**
 * SGlobalReachDynamicWidgetTimerLayout4x2Binding
 */
public final class SGlobalReachDynamicWidgetTimerLayout4x2Binding implements ViewBinding {
    /**
     * Top of the tree returned by getRoot; bind stores the same object in
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Filled by casting the root view, not by an id lookup, so it always equals rootView.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final TextView globalReachMessageTextFooter;

    /**
     * Typed as Button, so the view found under its id must be a Button or bind fails when the
     * lookup result is assigned.
     */
    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutTemplateRoot;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    /**
     * Stores the fourteen references without validating them; the non-null guarantee comes only
     * from bind's checks.
     */
    public SGlobalReachDynamicWidgetTimerLayout4x2Binding(
            @NonNull HnCardLayout rootView,
            @NonNull LinearLayout bottomLayout,
            @NonNull ImageView cardForeBg,
            @NonNull LinearLayout footerLayout,
            @NonNull HnCardLayout globalReachDynamicCard4x2,
            @NonNull TextView globalReachMessageText1,
            @NonNull TextView globalReachMessageText2,
            @NonNull TextView globalReachMessageTextFooter,
            @NonNull Button globalReachOperationButton,
            @NonNull ImageView globalReachTitleIcon,
            @NonNull LinearLayout hncardLayoutAreaMessage,
            @NonNull RelativeLayout hncardLayoutTemplateRoot,
            @NonNull ImageView imageArea,
            @NonNull RelativeLayout imageAreaLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayout = footerLayout;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachMessageTextFooter = globalReachMessageTextFooter;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the card comes back detached and without
        // layout params from a container.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is fixed to false so the inflater returns the card itself; a given parent
        // only supplies layout params at this point.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_timer_layout_4x_2,
                parent, false);
        // Adding the view here instead of during inflation keeps root as the card, which is what
        // bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     *
     * @param rootView rootView
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout4x2Binding bind(@NonNull View rootView) {
        // Tracks the id of the lookup in progress, so that after a break it names the view that
        // was missing.
        int id;
        // Any null lookup breaks out of this block and skips the constructor. Example: if
        // bottom_layout and card_fore_bg are found but footer_layout is not, id holds
        // R.id.footer_layout afterwards and the exception reports that name. When several are
        // absent, the first in this order wins.
        missingId: {
            id = R.id.bottom_layout;
            // findChildViewById looks for the id beneath rootView and returns null if no view
            // carries it.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }
            id = R.id.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // A root that is not an HnCardLayout fails this cast with ClassCastException, before
            // the remaining lookups run.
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
            id = R.id.global_reach_message_text_footer;
            TextView globalReachMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageTextFooter == null) {
                break missingId;
            }
            id = R.id.global_reach_operation_button;
            // The generic lookup result is cast to Button on assignment, so a different view type
            // under this id raises ClassCastException rather than taking the missing-view path.
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }
            id = R.id.global_reach_title_icon;
            ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachTitleIcon == null) {
                break missingId;
            }
            id = R.id.hncard_layout_area_message;
            LinearLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }
            id = R.id.hncard_layout_template_root;
            RelativeLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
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

            // Reached only when all twelve lookups returned a view, so the constructor receives no
            // null reference.
            return new SGlobalReachDynamicWidgetTimerLayout4x2Binding(
                    (HnCardLayout) rootView,
                    bottomLayout,
                    cardForeBg,
                    footerLayout,
                    globalReachDynamicCard4x2,
                    globalReachMessageText1,
                    globalReachMessageText2,
                    globalReachMessageTextFooter,
                    globalReachOperationButton,
                    globalReachTitleIcon,
                    hncardLayoutAreaMessage,
                    hncardLayoutTemplateRoot,
                    imageArea,
                    imageAreaLayout);
        }
        // Turns the failing integer id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // Propagates out of bind and both inflate overloads; the caller receives no partially
        // filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
