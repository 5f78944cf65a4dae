/*
 * Binds the 4x2 card layout to typed fields, one per view the layout declares with an id, plus the
 * root. inflate turns the layout resource into a view tree, attaches it to the parent if asked,
 * and hands the root to bind. bind looks up each child by id and only builds the binding once all
 * of them are found. The root itself is the card, so rootView and globalReachDynamicCard4x2 refer
 * to the same view. The first child found missing stops the lookups and raises an exception that
 * names that view's resource.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * All fields are final and set once in the constructor, so a binding holds its view references for
 * as long as it lives.
 */
public final class SGlobalReachDynamicWidgetNodeLayout4x2Binding implements ViewBinding {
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
    public final RelativeLayout globalReachNodeLayout;

    @NonNull
    public final Button globalReachOperationButton;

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
    public final FrameLayout messageTextFooterLayout;

    /**
     * The arguments follow the field order; bind passes the root twice, first as rootView and
     * again as globalReachDynamicCard4x2.
     */
    public SGlobalReachDynamicWidgetNodeLayout4x2Binding(@NonNull HnCardLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull RelativeLayout globalReachNodeLayout, @NonNull Button globalReachOperationButton, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout, @NonNull FrameLayout messageTextFooterLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachNodeLayout = globalReachNodeLayout;
        this.globalReachOperationButton = globalReachOperationButton;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
        this.messageTextFooterLayout = messageTextFooterLayout;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate, so the parent only supplies layout params here;
        // the root returned is the layout's own root, not the parent, which is what bind expects.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_node_layout4x2, parent, false);
        // Attaching needs a non-null parent, so callers asking for it must supply one.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayout4x2Binding bind(@NonNull View rootView) {
        // id is declared outside the labelled block so the throw after it can still read which
        // lookup failed.
        int id;
        // Leaving this block means a required child view was not found; id holds the missing one.
        missingId: {
            // Each step sets id before its lookup, so after a break id names the view that came
            // back null; for example, if bottom_layout is found but card_fore_bg is not, id is
            // left at R.id.card_fore_bg.
            id = R.id.bottom_layout;
            // findChildViewById searches the views under rootView, not rootView itself, which is
            // why the card is taken from the root by a cast further down rather than looked up.
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not an HnCardLayout; it
            // sits between lookups and does not change id.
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

            id = R.id.global_reach_node_layout;
            RelativeLayout globalReachNodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachNodeLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_operation_button;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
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

            // This is the last of the fourteen lookups; passing it means every required child was
            // found.
            id = R.id.message_text_footer_layout;
            FrameLayout messageTextFooterLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageTextFooterLayout == null) {
                break missingId;
            }

            // This return is the only way out of the block other than a break, so a binding is
            // built only with every field non-null.
            return new SGlobalReachDynamicWidgetNodeLayout4x2Binding(globalReachDynamicCard4x2, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachNodeLayout, globalReachOperationButton,
                    hncardLayoutAreaMessage, hncardLayoutMainContentArea, hncardLayoutTemplateRoot,
                    hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea, imageAreaLayout,
                    messageTextFooterLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name so the message shows which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
