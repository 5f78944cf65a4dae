/*
 * Holds typed references to the views of the 4x2 card layout, which adds a footer row and an image
 * area wrapper to the message, title and button views. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up twelve child IDs in a fixed order, casts the
 * root to HnCardLayout and builds the holder, whose final fields then point into that one tree.
 * getRoot returns the card so callers can attach or show it.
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

public final class SGlobalReachDynamicWidgetNormalLayout4x2Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Same object as rootView, because bind casts the root instead of searching for a child with
     * this ID.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final Button globalReachOperationButton;

    /**
     * Here this area is a RelativeLayout, not a LinearLayout as in the 2x2 binding. The declared
     * type must match the view in the layout, or assigning the lookup result throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewMessageTextFooter;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    public SGlobalReachDynamicWidgetNormalLayout4x2Binding(@NonNull HnCardLayout rootView,
        @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg,
        @NonNull LinearLayout footerLayout, @NonNull HnCardLayout globalReachDynamicCard4x2,
        @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
        @NonNull Button globalReachOperationButton,
        @NonNull RelativeLayout hncardLayoutAreaMessage,
        @NonNull RelativeLayout hncardLayoutTemplateRoot,
        @NonNull LinearLayout hncardLayoutTitleLayout,
        @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea,
        @NonNull RelativeLayout imageAreaLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayout = footerLayout;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachOperationButton = globalReachOperationButton;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
    }

    /**
     * Returns the same card view the binding was built from, the top of its tree.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x2Binding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates without a container, so the root gets no container-derived layout params and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x2Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's root rather than the parent, which is
        // what bind expects. The parent, when given, still supplies layout params.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_layout4x2, parent, false);
        // attachToParent true with a null parent throws a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout4x2Binding bind(@NonNull View rootView) {
        // Tracks which ID is being looked up, so the throw after the labeled block can report
        // exactly the one that failed.
        int id;
        // Each lookup that finds nothing breaks out of the block at once. For example, if
        // footer_layout is absent, bottom_layout and card_fore_bg are found, id stays at
        // footer_layout, and no later ID is searched.
        missingId: {
            id = R.id.bottom_layout;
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
            // The root is cast rather than looked up, so a root that is not an HnCardLayout throws
            // ClassCastException before the message views are searched.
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
            id = R.id.hncard_layout_area_message;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }
            id = R.id.hncard_layout_template_root;
            RelativeLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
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
            // Reached only after all twelve lookups returned views, so every field of the new
            // binding is non-null.
            return new SGlobalReachDynamicWidgetNormalLayout4x2Binding((HnCardLayout) rootView, bottomLayout, cardForeBg,
                footerLayout, globalReachDynamicCard4x2, globalReachMessageText1,
                globalReachMessageText2, globalReachOperationButton, hncardLayoutAreaMessage,
                hncardLayoutTemplateRoot, hncardLayoutTitleLayout, hncardViewMessageTextFooter,
                imageArea, imageAreaLayout);
        }
        // Converts the failing numeric ID into its resource name, so the exception message names
        // the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
