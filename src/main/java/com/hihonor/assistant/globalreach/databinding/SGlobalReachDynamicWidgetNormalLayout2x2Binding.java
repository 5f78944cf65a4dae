/*
 * Holds typed references to the views of the 2x2 card layout so callers can fill and wire them
 * without repeated lookups. Either inflate overload builds the view tree from the layout resource
 * and hands its root to bind. bind finds each required child by ID and builds the holder, and
 * getRoot returns the inflated card. The fields are final and set once in the constructor, so a
 * binding always points into the single tree it was bound to. bind needs a root that is an
 * HnCardLayout containing every listed ID.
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

public final class SGlobalReachDynamicWidgetNormalLayout2x2Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachBottomLayout;

    /**
     * Same object as rootView: bind casts the root view itself rather than looking up a child, so
     * the card and the root are one view under two names.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard2x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewTitle;

    @NonNull
    public final ImageView imageArea;

    public SGlobalReachDynamicWidgetNormalLayout2x2Binding(@NonNull HnCardLayout rootView,
        @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayout,
        @NonNull HnCardLayout globalReachDynamicCard2x2, @NonNull TextView globalReachMessageText1,
        @NonNull TextView globalReachMessageText2, @NonNull Button globalReachOperationButton,
        @NonNull ImageView globalReachTitleIcon, @NonNull LinearLayout hncardLayoutAreaMessage,
        @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewTitle,
        @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.cardForeBg = cardForeBg;
        this.globalReachBottomLayout = globalReachBottomLayout;
        this.globalReachDynamicCard2x2 = globalReachDynamicCard2x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewTitle = hncardViewTitle;
        this.imageArea = imageArea;
    }

    /**
     * Satisfies ViewBinding by returning the top of the inflated tree, which callers add to a
     * container or display.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout2x2Binding inflate(
        @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params built from a container, so the caller
        // must attach it elsewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout2x2Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root instead of the parent, which
        // bind needs. A non-null parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_layout2x2, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayout2x2Binding bind(@NonNull View rootView) {
        // Holds the ID being looked up at the moment, so that after a break out of the labeled
        // block the error names the view that was absent.
        int id;
        // Lookups run in a fixed order, and the first null jumps past the return to the throw. For
        // example, if global_reach_message_text_2 is missing, the earlier lookups succeed, id is
        // left at that ID, and the later lookups never run.
        missingId: {
            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }
            id = R.id.global_reach_bottom_layout;
            RelativeLayout globalReachBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachBottomLayout == null) {
                break missingId;
            }
            // The root itself is cast, not searched for. A root of any other type throws
            // ClassCastException here, before the remaining lookups.
            HnCardLayout globalReachDynamicCard2x2 = (HnCardLayout) rootView;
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
            id = R.id.hncard_layout_title_layout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }
            id = R.id.hncard_view_title;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewTitle == null) {
                break missingId;
            }
            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }
            // Reached only when all ten child lookups returned a view, so every @NonNull field is
            // filled.
            return new SGlobalReachDynamicWidgetNormalLayout2x2Binding((HnCardLayout) rootView,
                cardForeBg,
                globalReachBottomLayout, globalReachDynamicCard2x2, globalReachMessageText1,
                globalReachMessageText2, globalReachOperationButton, globalReachTitleIcon,
                hncardLayoutAreaMessage, hncardLayoutTitleLayout, hncardViewTitle, imageArea);
        }
        // getResourceName turns the numeric ID into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
