/*
 * Gives typed access to the views of the card_template_img_text_vertical_layout_2x1 layout. The
 * two inflate methods build the view tree and pass it to bind. bind resolves each required child
 * by id and fails if any is absent, then hands the views to the constructor. The root must be a
 * RelativeLayout, and it fills both rootView and rlMain. Every field is final and set once, so
 * each binding describes exactly one inflated tree.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextVerticalLayout2x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView festival2x1Bg;

    @NonNull
    public final ImageView festivalsIntroductionIcon;

    /**
     * This is the same object as rootView, because bind casts the root instead of searching for a
     * child.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final HwTextView textFestivalsMainTitle;

    @NonNull
    public final HwTextView textFestivalsSubtitle;

    /**
     * Stores the views as given, with no checks; bind is the path that makes sure each one is
     * present first.
     */
    public CardTemplateImgTextVerticalLayout2x1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView festival2x1Bg, @NonNull ImageView festivalsIntroductionIcon, @NonNull RelativeLayout rlMain, @NonNull HwTextView textFestivalsMainTitle, @NonNull HwTextView textFestivalsSubtitle) {
        this.rootView = rootView;
        this.festival2x1Bg = festival2x1Bg;
        this.festivalsIntroductionIcon = festivalsIntroductionIcon;
        this.rlMain = rlMain;
        this.textFestivalsMainTitle = textFestivalsMainTitle;
        this.textFestivalsSubtitle = textFestivalsSubtitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent, the inflater cannot generate layout params for the root, and the view is
     * returned detached.
     */
    @NonNull
    public static CardTemplateImgTextVerticalLayout2x1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params. The root is
     * then added by hand. When attachToParent is true, parent must be non-null for addView.
     */
    @NonNull
    public static CardTemplateImgTextVerticalLayout2x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_template_img_text_vertical_layout_2x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgTextVerticalLayout2x1Binding bind(@NonNull View rootView) {
        // Look up each child view; the first missing one breaks out with its id for the error.
        int id;
        missingId: {
            id = R.id.festival_2x1_bg;
            ImageView festival2x1Bg = ViewBindings.findChildViewById(rootView, id);
            if (festival2x1Bg == null) {
                break missingId;
            }

            id = R.id.festivals_introduction_icon;
            ImageView festivalsIntroductionIcon = ViewBindings.findChildViewById(rootView, id);
            if (festivalsIntroductionIcon == null) {
                break missingId;
            }

            // A cast rather than a lookup. A root of another class throws ClassCastException here,
            // and only after the two views above were found.
            RelativeLayout rlMain = (RelativeLayout) rootView;

            id = R.id.text_festivals_main_title;
            HwTextView textFestivalsMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (textFestivalsMainTitle == null) {
                break missingId;
            }

            id = R.id.text_festivals_subtitle;
            HwTextView textFestivalsSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (textFestivalsSubtitle == null) {
                break missingId;
            }

            return new CardTemplateImgTextVerticalLayout2x1Binding((RelativeLayout) rootView, festival2x1Bg,
                    festivalsIntroductionIcon, rlMain, textFestivalsMainTitle, textFestivalsSubtitle);
        }
        // Reached only through a break, with id holding the first missing view. getResourceName
        // gives a full name in the form package:id/festival_2x1_bg for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
