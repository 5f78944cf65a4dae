/*
 * Holds typed references to the views of the s_global_reach_widget_progress_static_layout_2x2
 * layout, whose root is an HnCardLayout. Callers can use one of the inflate methods, which create
 * the view tree and pass it to bind. They can also call bind directly on a tree inflated
 * elsewhere. bind looks up every required child by id and stops at the first one that is absent,
 * so a binding returned by bind holds non-null references to all eleven views. The fields are
 * final and are set once in the constructor.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachWidgetProgressStaticLayout2x2Binding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind stores this same object again in
     * globalReachDynamicCard2x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * Not found by a child lookup: bind casts the root itself to HnCardLayout and stores it here,
     * so this field and rootView refer to the same view.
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

    /**
     * Stores each argument as given, with no null checks; bind is the path that ensures every
     * argument was actually found.
     */
    public SGlobalReachWidgetProgressStaticLayout2x2Binding(@NonNull HnCardLayout rootView,
            @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard2x2,
            @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
            @NonNull Button globalReachOperationButton, @NonNull ImageView globalReachTitleIcon,
            @NonNull LinearLayout hncardLayoutAreaMessage,
            @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewTitle,
            @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.cardForeBg = cardForeBg;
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
    public static SGlobalReachWidgetProgressStaticLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false even when attaching, so the parent only
     * supplies layout params and the view is added afterwards by addView. Passing attachToParent
     * true with a null parent makes parent.addView throw NullPointerException.
     */
    @NonNull
    public static SGlobalReachWidgetProgressStaticLayout2x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_widget_progress_static_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the view has been added, so a missing child throws while the root
        // already sits in the parent.
        return bind(root);
    }

    /**
     * Looks up the required views in a fixed order, writing each id into id before its lookup; the
     * first lookup that returns null breaks out of the labelled block with id still naming that
     * view. Example: if card_fore_bg and global_reach_message_text1 are found but
     * global_reach_message_text2 is not, id holds R.id.global_reach_message_text2 at the break and
     * the exception names that resource.
     */
    @NonNull
    public static SGlobalReachWidgetProgressStaticLayout2x2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.card_fore_bg;
            // ViewBindings.findChildViewById searches the root's descendants, not the root view
            // itself.
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not an HnCardLayout; because this
            // runs after the card_fore_bg check, a missing card_fore_bg is reported first.
            HnCardLayout globalReachDynamicCard2x2 = (HnCardLayout) rootView;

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

            // Reached only when every lookup has succeeded; the root is passed twice, as rootView
            // and as globalReachDynamicCard2x2.
            return new SGlobalReachWidgetProgressStaticLayout2x2Binding((HnCardLayout) rootView,
                    cardForeBg, globalReachDynamicCard2x2, globalReachMessageText1,
                    globalReachMessageText2, globalReachOperationButton, globalReachTitleIcon,
                    hncardLayoutAreaMessage, hncardLayoutTitleLayout, hncardViewTitle, imageArea);
        }
        // getResourceName turns the numeric id into its resource name for the message, and it
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
