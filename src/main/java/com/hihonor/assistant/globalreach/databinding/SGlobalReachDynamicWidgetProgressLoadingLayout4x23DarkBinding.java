/*
 * Binds one inflated card layout and keeps final references to its root and to eighteen child
 * views, so callers reach them without repeated id lookups. A binding is made by inflate, which
 * inflates a fixed layout resource and passes the root to bind, or by calling bind on a view that
 * is already inflated. bind finds each child by resource id under the root and calls the
 * constructor only when every lookup succeeds; the constructor just stores the views. No view
 * state is changed here after construction.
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

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy. bind sets it by casting the view it was given, so it is the
     * object getRoot returns and the same instance held in globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Not a looked-up child: bind fills it with the root view itself, so when built through bind
     * it and rootView refer to the same HnCardLayout.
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
     * Segmented progress bar found by id under the root. Like every child field, it is non-null
     * once bind succeeds, because bind throws before construction if the lookup fails.
     */
    @NonNull
    public final HnRemotableSegmentedProgressBar progressBar;

    @NonNull
    public final RelativeLayout progressBarEndBgLayout;

    @NonNull
    public final RelativeLayout progressBarStartBgLayout;

    /**
     * Stores the given views as they are, with no checks or lookups. The views must come from one
     * hierarchy; bind ensures this by resolving them all from the same root.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding(@NonNull HnCardLayout rootView,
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
     * Returns the outermost view typed as HnCardLayout rather than plain View, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout parameters from a
     * container; the caller places it later.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is passed to the inflater so the root's layout parameters are built for
     * that parent's type, while attaching is done separately with addView. If attachToParent is
     * true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The last argument stays false so the inflater returns the layout's own root rather than
        // the parent; bind needs that root to find the children and to cast it to HnCardLayout.
        View root = inflater.inflate(2131493609, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only after the root is already in
        // the parent.
        return bind(root);
    }

    /**
     * Resolves each required child by id beneath rootView and returns a binding that holds them
     * all. rootView must be an HnCardLayout: once the first two lookups succeed it is cast, and
     * any other type throws ClassCastException. If a lookup returns null, no binding is built and
     * a NullPointerException names that id.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding bind(
            @NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // The labeled block sends every failed lookup to one error path, with id still holding the
        // value that failed; the block cannot finish normally because its last statement returns.
        // For example, if the first two views exist but the third lookup returns null, id keeps
        // the third value and only that name is reported.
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

            // The card field takes the root itself rather than a looked-up child; this cast is
            // where a root of another type first fails.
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

            // Reached only when all eighteen lookups returned non-null, so every constructor
            // argument is non-null; rootView is cast again for the root field.
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x23DarkBinding(
                    (HnCardLayout) rootView, bottomLayout, cardForeBg, globalReachDynamicCard4_2,
                    globalReachMessageText1, globalReachMessageText2, globalReachOperationButton,
                    globalReachProgressEndIcon, globalReachProgressLayout,
                    globalReachProgressStartIcon, hncardLayoutAreaMessage,
                    hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout,
                    hncardViewMessageTextFooter, imageArea, imageAreaLayout, progressBar,
                    progressBarEndBgLayout, progressBarStartBgLayout);
        }
        // Turns the numeric id left by the failed lookup into its resource name, so the message
        // names the view rather than showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never get a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
