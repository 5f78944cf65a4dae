/*
 * Holds one inflated wide card layout and exposes its root HnCardLayout and thirteen child views
 * as public final fields: message texts, a button, a footer text, image views and their container
 * layouts. Both inflate overloads inflate the layout resource and pass the root to bind. bind
 * finds each child by id in a fixed order, casts the root and calls the constructor. The result is
 * either a binding with every field filled or a thrown exception naming the first child not found.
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
 * Implements ViewBinding so getRoot gives generic access to the root; references are fixed once
 * built.
 */
public final class SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes this same object as globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Filled with the root itself rather than a child, so it equals rootView.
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
     * The only container here not also found in the progress variant of this card; the layout must
     * declare a RelativeLayout under this id.
     */
    @NonNull
    public final RelativeLayout globalReachStaticNodeLayout;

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
     * Assigns the arguments without checks; the annotations do not reject nulls at runtime, so
     * direct callers must pass real views.
     */
    public SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding(
                                                                @NonNull HnCardLayout rootView,
                                                                @NonNull RelativeLayout bottomLayout,
                                                                @NonNull ImageView cardForeBg,
                                                                @NonNull HnCardLayout globalReachDynamicCard4x2,
                                                                @NonNull TextView globalReachMessageText1,
                                                                @NonNull TextView globalReachMessageText2,
                                                                @NonNull Button globalReachOperationButton,
                                                                @NonNull RelativeLayout globalReachStaticNodeLayout,
                                                                @NonNull RelativeLayout hncardLayoutAreaMessage,
                                                                @NonNull RelativeLayout hncardLayoutMainContentArea,
                                                                @NonNull LinearLayout hncardLayoutTemplateRoot,
                                                                @NonNull LinearLayout hncardLayoutTitleLayout,
                                                                @NonNull TextView hncardViewMessageTextFooter,
                                                                @NonNull ImageView imageArea,
                                                                @NonNull RelativeLayout imageAreaLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachStaticNodeLayout = globalReachStaticNodeLayout;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout params are applied and the root stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the return value is the layout's root, not the parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_static_node_layout_4x2, parent, false);
        // A true attachToParent with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws with the root already added to
        // parent.
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported after the block.
        int id;
        // A failed lookup breaks out with id set to the id just tried; only a full pass returns a
        // binding.
        missingId:
        {
            // Lookup order decides what is reported: with bottomLayout and imageArea both absent,
            // the message names bottomLayout.
            id = R.id.bottomLayout;
            // The generic lookup fails with a ClassCastException here if the view under this id is
            // not a RelativeLayout.
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cardForeBg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // The root serves as this field; the cast throws a ClassCastException if it is not an
            // HnCardLayout, and it runs only after the first two lookups succeed.
            HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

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

            id = R.id.globalReachStaticNodeLayout;
            RelativeLayout globalReachStaticNodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachStaticNodeLayout == null) {
                break missingId;
            }

            id = R.id.hncardLayoutAreaMessage;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncardLayoutMainContentArea;
            RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutMainContentArea == null) {
                break missingId;
            }

            id = R.id.hncardLayoutTemplateRoot;
            LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
                break missingId;
            }

            id = R.id.hncardLayoutTitleLayout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = R.id.hncardViewMessageTextFooter;
            TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageTextFooter == null) {
                break missingId;
            }

            id = R.id.imageArea;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.imageAreaLayout;
            RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAreaLayout == null) {
                break missingId;
            }

            // The cast root fills both rootView and globalReachDynamicCard4x2; many parameters
            // share a type, so keep the argument order exactly in step with the constructor.
            return new SGlobalReachDynamicWidgetStaticNodeLayout4x2Binding(globalReachDynamicCard4x2, bottomLayout,
                    cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1, globalReachMessageText2,
                    globalReachOperationButton, globalReachStaticNodeLayout, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout);
        }
        // id names the lookup that failed; getResourceName returns its full name, so a missing
        // imageAreaLayout gives a name ending in id/imageAreaLayout.
        String missingId = rootView.getResources().getResourceName(id);
        // bind reports failure only by throwing, never by returning null, so callers of bind and
        // inflate must expect this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
