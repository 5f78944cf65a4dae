/*
 * Binds the 2x2 timer card layout to typed references to its child views, so callers can fill the
 * card without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands it to bind. Bind resolves each of ten required children by id and stops at
 * the first one it cannot find, throwing with that id's resource name. On success the constructor
 * stores every view in a final public field, so a binding holds a fixed set of references into one
 * inflated tree, and getRoot returns the card at its top.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * SGlobalReachDynamicWidgetTimerLayout2x2Binding
 */
public final class SGlobalReachDynamicWidgetTimerLayout2x2Binding implements ViewBinding {
    /**
     * Top of the bound tree, returned by getRoot; bind passes the same object here and into
     * globalReachDynamicCard2x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachBottomLayout;

    @NonNull
    public final TextView globalReachCurrentPrice;

    /**
     * Not looked up by id: bind casts the root view itself into this field, so it is identical to
     * rootView.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard2x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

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

    /**
     * Only stores the given references and checks none of them; views obtained through bind are
     * guaranteed non-null, while direct callers must supply valid views themselves.
     */
    public SGlobalReachDynamicWidgetTimerLayout2x2Binding(
            @NonNull HnCardLayout rootView,
            @NonNull ImageView cardForeBg,
            @NonNull RelativeLayout globalReachBottomLayout,
            @NonNull TextView globalReachCurrentPrice,
            @NonNull HnCardLayout globalReachDynamicCard2x2,
            @NonNull TextView globalReachMessageText1,
            @NonNull TextView globalReachMessageText2,
            @NonNull ImageView globalReachTitleIcon,
            @NonNull LinearLayout hncardLayoutAreaMessage,
            @NonNull LinearLayout hncardLayoutTitleLayout,
            @NonNull TextView hncardViewTitle,
            @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.cardForeBg = cardForeBg;
        this.globalReachBottomLayout = globalReachBottomLayout;
        this.globalReachCurrentPrice = globalReachCurrentPrice;
        this.globalReachDynamicCard2x2 = globalReachDynamicCard2x2;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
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

    /**
     * inflate
     *
     * @param inflater inflater
     * @return ViewBinding
     */
    @NonNull
    public static SGlobalReachDynamicWidgetTimerLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout attributes are not turned into
        // layout params and the view is returned detached; the caller must add it to a hierarchy.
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
    public static SGlobalReachDynamicWidgetTimerLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false for attachToRoot so the inflater returns the layout's own root card
        // rather than the parent; a non-null parent only supplies layout params here.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_timer_layout_2x_2,
                parent, false);
        // Attaching with addView after inflation keeps root pointing at the inflated card, which
        // bind needs, instead of at the parent that an attaching inflate would return.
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
    public static SGlobalReachDynamicWidgetTimerLayout2x2Binding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; after a failed lookup the break leaves it at
        // that id, so the code after the block can name the missing view.
        int id;
        // Labeled block: each lookup that returns null breaks out here and skips the constructor
        // call. Example: if card_fore_bg is found but global_reach_bottom_layout is not, id still
        // equals R.id.global_reach_bottom_layout after the break and the exception names that
        // view. When several views are absent, the first one in this lookup order is reported.
        missingId: {
            id = R.id.card_fore_bg;
            // findChildViewById searches beneath rootView for the id and yields null when nothing
            // matches, which sends control to the missing-view path.
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }
            id = R.id.global_reach_bottom_layout;
            RelativeLayout globalReachBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachBottomLayout == null) {
                break missingId;
            }
            id = R.id.global_reach_current_price;
            TextView globalReachCurrentPrice = ViewBindings.findChildViewById(rootView, id);
            if (globalReachCurrentPrice == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not an HnCardLayout fails
            // here with ClassCastException, not with the missing-view exception.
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

            // Reached only after all ten id lookups succeed, so every view handed to the
            // constructor is non-null.
            return new SGlobalReachDynamicWidgetTimerLayout2x2Binding(
                    (HnCardLayout) rootView,
                    cardForeBg,
                    globalReachBottomLayout,
                    globalReachCurrentPrice,
                    globalReachDynamicCard2x2,
                    globalReachMessageText1,
                    globalReachMessageText2,
                    globalReachTitleIcon,
                    hncardLayoutAreaMessage,
                    hncardLayoutTitleLayout,
                    hncardViewTitle,
                    imageArea);
        }
        // Converts the failing integer id into its full resource name (package, type and entry),
        // so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Bind throws this, and so do both inflate overloads through it, whenever the layout lacks
        // any required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
