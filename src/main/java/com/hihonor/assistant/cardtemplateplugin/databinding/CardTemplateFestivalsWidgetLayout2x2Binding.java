/*
 * Wraps an inflated festival card layout with a RelativeLayout root, and holds direct references
 * to its background image, introduction icon and text, illustration, title and message containers,
 * and title texts. Callers can inflate the layout through inflate, which passes the new root to
 * bind, or they can call bind on a view tree they already have. bind looks up eight child ids in a
 * fixed order. It builds the holder only when every lookup returns a view. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateFestivalsWidgetLayout2x2Binding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes the same RelativeLayout object both here and to rlMain.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView festival2x2Bg;

    @NonNull
    public final ImageView festivalsIntroductionIcon;

    @NonNull
    public final HwTextView festivalsTextIntroduction;

    @NonNull
    public final ImageView illustrationIv;

    @NonNull
    public final LinearLayout llFestivalsTitle;

    @NonNull
    public final LinearLayout llMessage3line;

    /**
     * Not a child lookup. bind casts the root itself into this field, so rlMain and rootView are
     * the same object.
     */
    @NonNull
    public final RelativeLayout rlMain;

    @NonNull
    public final HwTextView textFestivalsMainTitle;

    @NonNull
    public final HwTextView textFestivalsSubtitle;

    public CardTemplateFestivalsWidgetLayout2x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView festival2x2Bg, @NonNull ImageView festivalsIntroductionIcon, @NonNull HwTextView festivalsTextIntroduction, @NonNull ImageView illustrationIv, @NonNull LinearLayout llFestivalsTitle, @NonNull LinearLayout llMessage3line, @NonNull RelativeLayout rlMain, @NonNull HwTextView textFestivalsMainTitle, @NonNull HwTextView textFestivalsSubtitle) {
        this.rootView = rootView;
        this.festival2x2Bg = festival2x2Bg;
        this.festivalsIntroductionIcon = festivalsIntroductionIcon;
        this.festivalsTextIntroduction = festivalsTextIntroduction;
        this.illustrationIv = illustrationIv;
        this.llFestivalsTitle = llFestivalsTitle;
        this.llMessage3line = llMessage3line;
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
    public static CardTemplateFestivalsWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateFestivalsWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent and attachToRoot false lets the inflater build layout params
        // from the parent without adding the view to it. The view is then added by hand below, and
        // only when requested. If attachToParent is true, parent must be non-null, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.card_template_festivals_widget_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateFestivalsWidgetLayout2x2Binding bind(@NonNull View rootView) {
        // id always holds the last id looked up. When a lookup returns null, control falls out of
        // the nested ifs with id still pointing at the missing view, and the message below names
        // it. For example, if festival_2x2_bg is found but festivals_introduction_icon is not, id
        // still equals R.id.festivals_introduction_icon when the exception is built.
        int id = R.id.festival_2x2_bg;
        // findChildViewById searches the descendants of rootView. The cast throws
        // ClassCastException if the view found under this id is not an ImageView.
        ImageView festival2x2Bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (festival2x2Bg != null) {
            id = R.id.festivals_introduction_icon;
            ImageView festivalsIntroductionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (festivalsIntroductionIcon != null) {
                id = R.id.festivals_text_introduction;
                HwTextView festivalsTextIntroduction = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                if (festivalsTextIntroduction != null) {
                    id = R.id.illustration_iv;
                    ImageView illustrationIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (illustrationIv != null) {
                        id = R.id.ll_festivals_title;
                        LinearLayout llFestivalsTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llFestivalsTitle != null) {
                            id = R.id.ll_message_3line;
                            LinearLayout llMessage3line = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llMessage3line != null) {
                                // The root is cast rather than looked up. If it is not a
                                // RelativeLayout this throws ClassCastException, but only after
                                // the six earlier lookups have succeeded.
                                RelativeLayout rlMain = (RelativeLayout) rootView;
                                id = R.id.text_festivals_main_title;
                                HwTextView textFestivalsMainTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                if (textFestivalsMainTitle != null) {
                                    id = R.id.text_festivals_subtitle;
                                    HwTextView textFestivalsSubtitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (textFestivalsSubtitle != null) {
                                        // rlMain appears twice because the root fills both the
                                        // rootView slot and the rlMain slot.
                                        return new CardTemplateFestivalsWidgetLayout2x2Binding(rlMain, festival2x2Bg, festivalsIntroductionIcon, festivalsTextIntroduction, illustrationIv, llFestivalsTitle, llMessage3line, rlMain, textFestivalsMainTitle, textFestivalsSubtitle);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry name. With the
        // example above, the message ends with id/festivals_introduction_icon.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
