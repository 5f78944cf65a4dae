/*
 * Holds one inflated square card layout and exposes its root HnCardLayout and ten child views as
 * public final fields: a title row with icon and text, two message texts, a button and image
 * views. Both inflate overloads inflate the layout resource and pass the root to bind, which looks
 * up each child by id, casts the root and calls the constructor. bind either returns a fully
 * filled binding or throws, naming the first child not found.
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
 * Implements ViewBinding so getRoot gives generic access to the root; all references are fixed at
 * construction.
 */
public final class SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes this same object as globalReachDynamicCard2x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachBottomLayout;

    /**
     * Filled by bind with the root itself, not a child, so it matches rootView.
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

    /**
     * Here the message area is a LinearLayout; the layout must declare a LinearLayout under this
     * id, or the lookup fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewTitle;

    @NonNull
    public final ImageView imageArea;

    /**
     * Only assigns the arguments; nulls passed here directly are not rejected, because the
     * annotations are not checked at runtime.
     */
    public SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding(
                                                                @NonNull HnCardLayout rootView,
                                                                @NonNull ImageView cardForeBg,
                                                                @NonNull RelativeLayout globalReachBottomLayout,
                                                                @NonNull HnCardLayout globalReachDynamicCard2x2,
                                                                @NonNull TextView globalReachMessageText1,
                                                                @NonNull TextView globalReachMessageText2,
                                                                @NonNull Button globalReachOperationButton,
                                                                @NonNull ImageView globalReachTitleIcon,
                                                                @NonNull LinearLayout hncardLayoutAreaMessage,
                                                                @NonNull LinearLayout hncardLayoutTitleLayout,
                                                                @NonNull TextView hncardViewTitle,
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

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent means no parent layout params are applied to the root and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root; attaching is done by
        // hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_static_node_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already attached.
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported after the block.
        int id;
        // Every failed lookup breaks here with id holding the id that failed; only a complete pass
        // returns.
        missingId:
        {
            // Order of lookups decides which id is reported when several are absent; cardForeBg,
            // being first, wins over all others.
            id = R.id.cardForeBg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            id = R.id.globalReachBottomLayout;
            RelativeLayout globalReachBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachBottomLayout == null) {
                break missingId;
            }

            // The root doubles as this field; the cast throws a ClassCastException if the root is
            // not an HnCardLayout, and it runs only once the first two lookups succeed.
            HnCardLayout globalReachDynamicCard2x2 = (HnCardLayout) rootView;

            id = R.id.globalReachMessageText1;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = R.id.globalReachMessageText2;
            TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText2 == null) {
                break missingId;
            }

            id = R.id.globalReachOperationButton;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }

            id = R.id.globalReachTitleIcon;
            ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachTitleIcon == null) {
                break missingId;
            }

            id = R.id.hncardLayoutAreaMessage;
            LinearLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncardLayoutTitleLayout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = R.id.hncardViewTitle;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewTitle == null) {
                break missingId;
            }

            id = R.id.imageArea;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            // The cast root goes in twice, as rootView and globalReachDynamicCard2x2; several
            // parameters share a type, so the order must match the constructor exactly.
            return new SGlobalReachDynamicWidgetStaticNodeLayout2x2Binding(globalReachDynamicCard2x2, cardForeBg,
                    globalReachBottomLayout, globalReachDynamicCard2x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachOperationButton, globalReachTitleIcon,
                    hncardLayoutAreaMessage, hncardLayoutTitleLayout, hncardViewTitle, imageArea);
        }
        // id is the failed lookup, turned into its full resource name for the message; for
        // example, a missing hncardViewTitle gives a name ending in id/hncardViewTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
