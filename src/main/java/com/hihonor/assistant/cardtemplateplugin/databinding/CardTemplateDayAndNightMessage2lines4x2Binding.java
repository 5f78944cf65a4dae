package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.cardtemplateplugin.R;

/**
 * day_and_night_message_2lines_4x2 布局
 */
public final class CardTemplateDayAndNightMessage2lines4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView textDayNightMainTitle;

    @NonNull
    public final HwTextView textDayNightSubtitle;

    /**
     * Holds views already found by bind; callers normally obtain instances through inflate or
     * bind.
     */
    public CardTemplateDayAndNightMessage2lines4x2Binding(@NonNull LinearLayout rootView,
                                                           @NonNull HwTextView textDayNightMainTitle,
                                                           @NonNull HwTextView textDayNightSubtitle) {
        this.rootView = rootView;
        this.textDayNightMainTitle = textDayNightMainTitle;
        this.textDayNightSubtitle = textDayNightSubtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTemplateDayAndNightMessage2lines4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout_ attributes are not resolved against a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateDayAndNightMessage2lines4x2Binding inflate(@NonNull LayoutInflater inflater,
                                                                         @Nullable ViewGroup parent,
                                                                         boolean isAttachToParent) {
        // attachToRoot stays false so the layout root is returned and bound; a true
        // isAttachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.card_template_day_and_night_message_2lines_4x2, parent, false);
        if (isAttachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateDayAndNightMessage2lines4x2Binding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // id is set before each lookup, so after a break it names the first missing view, the main
        // title being checked first.
        missingId: {
            id = R.id.text_day_night_main_title;
            HwTextView textDayNightMainTitle = (HwTextView)
                    ViewBindings.findChildViewById(rootView, id);
            if (textDayNightMainTitle == null) {
                break missingId;
            }
            id = R.id.text_day_night_subtitle;
            HwTextView textDayNightSubtitle = (HwTextView)
                    ViewBindings.findChildViewById(rootView, id);
            if (textDayNightSubtitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; another root type fails here.
            return new CardTemplateDayAndNightMessage2lines4x2Binding((LinearLayout) rootView, textDayNightMainTitle,
                    textDayNightSubtitle);
        }
        // The message carries the full package:type/name of the missing view, e.g. the subtitle id
        // when only it is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
