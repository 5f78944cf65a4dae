/*
 * Gives typed access to the views of the card_template_img_text_vertical_layout_2x2 layout: a
 * title row, a message area with two texts, an image, and a bottom area holding a button. inflate
 * creates the tree from the layout resource, then delegates to bind. bind looks up ten child views
 * by id and casts the root, and any failure stops construction. The root RelativeLayout is exposed
 * twice, as rootView and tempImgTextVertical2x2. All references are final, so a binding stays tied
 * to the tree it was built from.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextVerticalLayout2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * This ImageView is the com.hihonor.android.widget type, as are imageArea and titleIcon. A
     * view with that id of another class fails with ClassCastException when bind assigns it.
     */
    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final TextView messageText1;

    @NonNull
    public final TextView messageText2;

    @NonNull
    public final Button operationButton;

    /**
     * Not a child view: bind fills it by casting the root, so it is identical to rootView.
     */
    @NonNull
    public final RelativeLayout tempImgTextVertical2x2;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView titleTitle;

    /**
     * The parameter order is positional and must match the argument list in bind. Two parameters
     * of the same type, such as messageText1 and messageText2, would compile silently if swapped.
     */
    public CardTemplateImgTextVerticalLayout2x2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout hncardLayoutAreaMessage, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull Button operationButton, @NonNull RelativeLayout tempImgTextVertical2x2, @NonNull ImageView titleIcon, @NonNull TextView titleTitle) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.operationButton = operationButton;
        this.tempImgTextVertical2x2 = tempImgTextVertical2x2;
        this.titleIcon = titleIcon;
        this.titleTitle = titleTitle;
    }

    /**
     * Returns the inflated root, which the caller attaches to or reads from when attachToParent
     * was false.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, and nothing attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // from parent without adding it yet. The addView below does that only on request.
        View root = inflater.inflate(R.layout.card_template_img_text_vertical_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout2x2Binding bind(@NonNull View rootView) {
        // Look up each child view; the first missing one breaks out with its id for the error.
        int id;
        // Lookups run in field order, so when several views are absent the error names only the
        // earliest one, for example bottom_layout before title_title.
        missingId: {
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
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

            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.message_text_1;
            TextView messageText1 = ViewBindings.findChildViewById(rootView, id);
            if (messageText1 == null) {
                break missingId;
            }

            id = R.id.message_text_2;
            TextView messageText2 = ViewBindings.findChildViewById(rootView, id);
            if (messageText2 == null) {
                break missingId;
            }

            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // Runs after eight successful lookups. A root that is not a RelativeLayout throws
            // ClassCastException here, not the missing-view NullPointerException.
            RelativeLayout tempImgTextVertical2x2 = (RelativeLayout) rootView;

            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.title_title;
            TextView titleTitle = ViewBindings.findChildViewById(rootView, id);
            if (titleTitle == null) {
                break missingId;
            }

            // rootView is cast again and passed twice, once as the root and once as
            // tempImgTextVertical2x2, so both fields hold the same view.
            return new CardTemplateImgTextVerticalLayout2x2Binding((RelativeLayout) rootView, bottomLayout,
                    cardForeBg, hncardLayoutAreaMessage, hncardLayoutTitleLayout, imageArea, messageText1, messageText2,
                    operationButton, tempImgTextVertical2x2, titleIcon, titleTitle);
        }
        // Only reached via break, when id holds the first lookup that came back null. The name has
        // the form package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
