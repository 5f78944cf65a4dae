/*
 * Gives typed access to the views of the card_template_img_text_vertical_layout_4x2 layout: a
 * background, an image area, four message texts, a confirm container, a button and a title icon.
 * inflate builds the tree from the layout resource and hands it to bind. bind resolves twelve
 * children by id, casts the root, and stops at the first absent view with an exception. Two
 * ImageView types are mixed here: the imported android.widget.ImageView for festival4x2Bg and
 * imageArea, and the fully qualified hihonor widget for titleIcon.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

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

import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextVerticalLayout4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * A LinearLayout, not a Button. The clickable Button in this layout is operationButton.
     */
    @NonNull
    public final LinearLayout btnConfirm;

    @NonNull
    public final ImageView festival4x2Bg;

    /**
     * In this layout the message area is a RelativeLayout. Code that treats views of the same id
     * as LinearLayout elsewhere would need a different type here.
     */
    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutTemplateRoot;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    @NonNull
    public final TextView messageText1;

    @NonNull
    public final TextView messageText2;

    @NonNull
    public final TextView messageText3;

    @NonNull
    public final TextView messageText4;

    @NonNull
    public final Button operationButton;

    /**
     * The root itself, filled by a cast in bind. The constructor parameter for it is named
     * tempImgTextVerticalLayout4x2, without the Layout suffix.
     */
    @NonNull
    public final RelativeLayout tempImgTextVerticalLayout4x2Layout;

    /**
     * Written with its full name because the imported ImageView is the android.widget one. Mixing
     * the two up would make the lookup in bind throw ClassCastException.
     */
    @NonNull
    public final com.hihonor.android.widget.ImageView titleIcon;

    /**
     * Assigns the views in the order given with no checks. Swapping same-typed arguments, such as
     * the four TextViews, would compile and bind the wrong views.
     */
    public CardTemplateImgTextVerticalLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btnConfirm, @NonNull ImageView festival4x2Bg, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout, @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull TextView messageText3, @NonNull TextView messageText4, @NonNull Button operationButton, @NonNull RelativeLayout tempImgTextVerticalLayout4x2, @NonNull com.hihonor.android.widget.ImageView titleIcon) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.festival4x2Bg = festival4x2Bg;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.messageText3 = messageText3;
        this.messageText4 = messageText4;
        this.operationButton = operationButton;
        this.tempImgTextVerticalLayout4x2Layout = tempImgTextVerticalLayout4x2;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and nothing attached, so the root carries no parent-generated layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root itself. Attaching happens only through addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_template_img_text_vertical_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout4x2Binding bind(@NonNull View rootView) {
        // Look up each child view; the first missing one breaks out with its id for the error.
        int id;
        // Each id is assigned before its lookup so that the code after the block knows which view
        // was missing.
        missingId: {
            id = R.id.btn_confirm;
            LinearLayout btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            // festival4x2Bg and imageArea resolve to android.widget.ImageView. A view with either
            // id of another class fails at assignment with ClassCastException.
            id = R.id.festival_4x2_bg;
            ImageView festival4x2Bg = ViewBindings.findChildViewById(rootView, id);
            if (festival4x2Bg == null) {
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

            id = R.id.message_text_3;
            TextView messageText3 = ViewBindings.findChildViewById(rootView, id);
            if (messageText3 == null) {
                break missingId;
            }

            id = R.id.message_text_4;
            TextView messageText4 = ViewBindings.findChildViewById(rootView, id);
            if (messageText4 == null) {
                break missingId;
            }

            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            // Placed after eleven lookups, so a non-RelativeLayout root with all those children
            // present fails here with ClassCastException.
            RelativeLayout tempImgTextVerticalLayout4x2 = (RelativeLayout) rootView;

            id = R.id.title_icon;
            // The only lookup typed as the hihonor ImageView in this binding.
            com.hihonor.android.widget.ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            // rootView appears twice, as rootView and as tempImgTextVerticalLayout4x2Layout, so
            // both fields refer to one view.
            return new CardTemplateImgTextVerticalLayout4x2Binding((RelativeLayout) rootView, btnConfirm,
                    festival4x2Bg, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, imageArea, imageAreaLayout,
                    messageText1, messageText2, messageText3, messageText4, operationButton,
                    tempImgTextVerticalLayout4x2, titleIcon);
        }
        // Reached only by break. For example, with message_text_3 absent, id still holds that id
        // and the message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
