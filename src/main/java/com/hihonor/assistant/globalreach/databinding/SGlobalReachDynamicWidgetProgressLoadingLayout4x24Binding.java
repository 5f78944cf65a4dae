/*
 * Holds final references to the root and eighteen children of one inflated card layout, which has
 * the same child set as the sibling binding but comes from its own layout resource. inflate
 * inflates that resource and then calls bind, and bind can also be called on a view inflated
 * elsewhere. bind looks up every child by id under the root and builds the instance only when none
 * is missing; otherwise it throws with the missing id's name. The constructor only stores what it
 * receives.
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

import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding implements ViewBinding {
    /**
     * The root view; set by casting the view passed to bind, and the same instance stored in
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Filled by bind with the root view, not a child lookup, so through bind this field and
     * rootView point at the same object.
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
     * Progress bar resolved by id beneath the root; guaranteed non-null after bind, which throws
     * rather than constructing if it is absent.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Assigns each argument to its field without validation. bind supplies views that all came
     * from one root; a direct caller must keep that same pairing.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding(@NonNull HnCardLayout rootView,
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
     * Gives the outermost view as HnCardLayout, so callers can use card-specific members without
     * casting.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is supplied, so the root gets no container layout parameters and is not attached
     * anywhere.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent lets the inflater create layout parameters that match it, while attaching
     * happens afterwards through addView. When attachToParent is true, parent must not be null,
     * because addView is called on it directly.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself, which
        // bind needs for its lookups and cast.
        View root = inflater.inflate(2131493610, parent, false);
        // Attaching here, before bind, means a missing child still throws, but only after the root
        // has joined the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child beneath rootView and wraps them in a new binding. rootView must
     * be an HnCardLayout: once the first two lookups succeed it is cast, and any other type throws
     * ClassCastException. A null from any lookup skips construction and leads to a
     * NullPointerException naming that id.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding bind(
            @NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // Each failed lookup breaks out of this block with id holding the value that was not
        // found, and the block's final statement returns, so control reaches the throw only
        // through a break. If, say, the first lookup fails, id keeps the first value and the later
        // ids are never checked.
        missingId: {
            id = 2131296529;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = 2131296612;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // The root is reused as the card field instead of a looked-up child; a root of another
            // type fails on this cast.
            HnCardLayout globalReachDynamicCard4_2 = (HnCardLayout) rootView;

            id = 2131297228;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = 2131297229;
            TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText2 == null) {
                break missingId;
            }

            id = 2131297240;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }

            id = 2131297252;
            ImageView globalReachProgressEndIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressEndIcon == null) {
                break missingId;
            }

            id = 2131297253;
            RelativeLayout globalReachProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressLayout == null) {
                break missingId;
            }

            id = 2131297255;
            ImageView globalReachProgressStartIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachProgressStartIcon == null) {
                break missingId;
            }

            id = 2131297369;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = 2131297375;
            RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutMainContentArea == null) {
                break missingId;
            }

            id = 2131297376;
            LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
                break missingId;
            }

            id = 2131297377;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = 2131297388;
            TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageTextFooter == null) {
                break missingId;
            }

            id = 2131297604;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = 2131297615;
            RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAreaLayout == null) {
                break missingId;
            }

            id = 2131298313;
            HnRemotableSegmentedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131298314;
            RelativeLayout progressBarEndBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarEndBgLayout == null) {
                break missingId;
            }

            id = 2131298318;
            RelativeLayout progressBarStartBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressBarStartBgLayout == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point, so all arguments are non-null; rootView is
            // cast once more for the root field.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x24Binding(
                    (HnCardLayout) rootView, bottomLayout, cardForeBg, globalReachDynamicCard4_2,
                    globalReachMessageText1, globalReachMessageText2, globalReachOperationButton,
                    globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar,
                    progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Converts the id left by the failed lookup into its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null ensures no caller receives a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
