/*
 * Binds a 2x1 horizontal image-text card whose RelativeLayout root contains a background image, an
 * introduction icon, and main and sub title texts. bind finds the four children in order and casts
 * the root into rlMain. It builds the holder only if all four children were found. Otherwise the
 * first missing id is reported in a NullPointerException. inflate builds the tree and delegates to
 * bind.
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

public final class CardTemplateImgTextHorizenLayout2x1Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This ImageView is com.hihonor.android.widget.ImageView, not android.widget.ImageView, so the
     * cast in bind needs the layout to use that class for festival_2x1_bg and
     * festivals_introduction_icon.
     */
    @NonNull
    public final ImageView festival2x1Bg;

    @NonNull
    public final ImageView festivalsIntroductionIcon;

    /**
     * Same object as rootView, because bind fills both fields from the cast root.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final HwTextView textFestivalsMainTitle;

    @NonNull
    public final HwTextView textFestivalsSubtitle;

    public CardTemplateImgTextHorizenLayout2x1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView festival2x1Bg, @NonNull ImageView festivalsIntroductionIcon, @NonNull RelativeLayout rlMain, @NonNull HwTextView textFestivalsMainTitle, @NonNull HwTextView textFestivalsSubtitle) {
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
        return this.rootView;
    }

    @NonNull
    public static CardTemplateImgTextHorizenLayout2x1Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is neither given parent layout params nor attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgTextHorizenLayout2x1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView below runs only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.card_template_img_text_horizen_layout_2x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgTextHorizenLayout2x1Binding bind(@NonNull View rootView) {
        // id tracks the last lookup, so the exception names the first absent view. For example, if
        // both images are found but text_festivals_main_title is not, id holds
        // R.id.text_festivals_main_title at the throw.
        int id = R.id.festival_2x1_bg;
        ImageView festival2x1Bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (festival2x1Bg != null) {
            id = R.id.festivals_introduction_icon;
            ImageView festivalsIntroductionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (festivalsIntroductionIcon != null) {
                // The root is cast after the two image lookups. If it is not a RelativeLayout,
                // ClassCastException is thrown instead of the missing-view exception.
                RelativeLayout rlMain = (RelativeLayout) rootView;
                id = R.id.text_festivals_main_title;
                HwTextView textFestivalsMainTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                if (textFestivalsMainTitle != null) {
                    id = R.id.text_festivals_subtitle;
                    HwTextView textFestivalsSubtitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textFestivalsSubtitle != null) {
                        // rlMain fills both the rootView and rlMain parameters.
                        return new CardTemplateImgTextHorizenLayout2x1Binding(rlMain, festival2x1Bg, festivalsIntroductionIcon, rlMain, textFestivalsMainTitle, textFestivalsSubtitle);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns id into its
        // package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
