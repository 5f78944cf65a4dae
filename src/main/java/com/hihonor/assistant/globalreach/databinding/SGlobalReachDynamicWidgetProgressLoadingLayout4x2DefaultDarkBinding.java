/*
 * Holds one inflated card layout and exposes its root HnCardLayout and eighteen child views as
 * public final fields, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout resource and pass the resulting view to bind. bind finds every required child
 * by id, casts the root to HnCardLayout and builds the instance through the constructor. Building
 * is all-or-nothing: bind either returns a binding with every field filled or throws, naming the
 * first child it could not find. Once built, the instance only holds references and never searches
 * the view tree again.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is set
 * once in the constructor and cannot be reassigned.
 */
public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding implements ViewBinding {
    /**
     * The view the layout was inflated into and the value getRoot returns; bind passes this same
     * object as globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Not a child: bind fills this with the root itself, so it is always the same reference as
     * rootView when built through bind.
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
     * The only field of a custom progress-bar type; the view declared under this id in the layout
     * must be of this class, or bind fails with a ClassCastException.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Stores references and checks nothing, because the NonNull annotations are not enforced at
     * runtime, so a caller that skips bind must supply non-null views itself.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding(
                                                                                @NonNull HnCardLayout rootView,
                                                                                @NonNull RelativeLayout bottomLayout,
                                                                                @NonNull ImageView cardForeBg,
                                                                                @NonNull HnCardLayout globalReachDynamicCard4x2,
                                                                                @NonNull TextView globalReachMessageText1,
                                                                                @NonNull TextView globalReachMessageText2,
                                                                                @NonNull Button globalReachOperationButton,
                                                                                @NonNull ImageView globalReachProgressEndIcon,
                                                                                @NonNull RelativeLayout globalReachProgressLayout,
                                                                                @NonNull ImageView globalReachProgressStartIcon,
                                                                                @NonNull RelativeLayout hncardLayoutAreaMessage,
                                                                                @NonNull RelativeLayout hncardLayoutMainContentArea,
                                                                                @NonNull LinearLayout hncardLayoutTemplateRoot,
                                                                                @NonNull LinearLayout hncardLayoutTitleLayout,
                                                                                @NonNull TextView hncardViewMessageTextFooter,
                                                                                @NonNull ImageView imageArea,
                                                                                @NonNull RelativeLayout imageAreaLayout,
                                                                                @NonNull HnRemotableSegmentedProgressBar progressBar,
                                                                                @NonNull RelativeLayout progressBarEndBgLayout,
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
        // Returns the same object as globalReachDynamicCard4x2.
        return rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the layout's root is created without layout params from a parent and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
        // params and the return value is the layout's own root rather than the parent; attaching
        // happens explicitly below.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_progress_loading_layout_4x2_default_dark,
                parent, false);
        // When attachToParent is true, parent must be non-null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if a child is missing, bind throws while the root is
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first one missing is reported after the block.
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the id just tried,
        // and only a full pass reaches the return inside.
        missingId:
        {
            // Lookups run in this fixed order, so when several children are absent the earliest
            // one here is reported; for example, with both bottomLayout and progressBar absent,
            // the message names bottomLayout.
            id = R.id.bottomLayout;
            // findChildViewById returns a generic type, so a view of another class under this id
            // fails with a ClassCastException at this assignment instead of taking the missing-id
            // path.
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cardForeBg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // The root itself serves as this field; the cast throws a ClassCastException if the
            // inflated root is not an HnCardLayout, and it runs only after the first two lookups
            // succeed.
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

            id = R.id.globalReachProgressEndIcon;
            ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressEndIcon == null) {
                break missingId;
            }

            id = R.id.globalReachProgressLayout;
            RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressLayout == null) {
                break missingId;
            }

            id = R.id.globalReachProgressStartIcon;
            ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressStartIcon == null) {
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

            // A view found here that is not the custom progress-bar class fails with a
            // ClassCastException on assignment, not with the missing-view message.
            id = R.id.progressBar;
            HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progressBarEndBgLayout;
            RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEndBgLayout == null) {
                break missingId;
            }

            id = R.id.progressBarStartBgLayout;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // rootView and globalReachDynamicCard4x2 both receive the cast root; the arguments
            // must follow the constructor's parameter order exactly, since many share a type and a
            // swap would still compile.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x2DefaultDarkBinding(globalReachDynamicCard4x2,
                    bottomLayout, cardForeBg, globalReachDynamicCard4x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachOperationButton, globalReachProgressEndIcon,
                    globalReachProgressLayout, globalReachProgressStartIcon, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar, progressBarEndBgLayout,
                    progressBarStartBgLayout);
        }
        // Reached only after a break; id is the failed lookup, resolved to its full resource name,
        // so a missing cardForeBg gives a name ending in id/cardForeBg.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by an exception, never by a null return, so any caller of bind or
        // inflate must handle it or let it propagate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
