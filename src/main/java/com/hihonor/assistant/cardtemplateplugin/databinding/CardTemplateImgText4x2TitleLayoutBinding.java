/*
 * Holds the title row of a 4x2 image-text card: a LinearLayout root with an icon ImageView and a
 * title TextView. bind looks up title_icon and then view_title under the root. If either is
 * absent, it throws a NullPointerException naming that id. inflate builds the tree and delegates
 * to bind.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgText4x2TitleLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView viewTitle;

    public CardTemplateImgText4x2TitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleIcon, @NonNull TextView viewTitle) {
        this.rootView = rootView;
        this.titleIcon = titleIcon;
        this.viewTitle = viewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardTemplateImgText4x2TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgText4x2TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView runs below only when attachToParent
        // is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.card_template_img_text_4x2_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgText4x2TitleLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.title_icon;
        ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (titleIcon != null) {
            id = R.id.view_title;
            TextView viewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (viewTitle != null) {
                // The root is cast to LinearLayout here, after both children were found. A root of
                // any other type throws ClassCastException.
                return new CardTemplateImgText4x2TitleLayoutBinding((LinearLayout) rootView, titleIcon, viewTitle);
            }
        }
        // id is R.id.title_icon if the first lookup failed, or R.id.view_title if only the second
        // failed.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
