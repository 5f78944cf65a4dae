/*
 * Builds the RemoteViews for the 2x2 and 4x2 default navigation widgets from a NavigationCardData.
 * Both methods take the same path: choose the transport-type label, read the content and
 * sub-content lines from the card text, split the word-light string on '#', and pass one highlight
 * word per line to NavigationUtil.handleTextChange. They differ only in the layout they inflate
 * and the boolean they pass to handleTextChange.
 */
package com.hihonor.assistant.navigation.business.factory;

import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.navigation.model.CommonCardText;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.navigation.utils.NavigationUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 用于生成卡片的RemoteViews对象
 */
public class NavigationRemoteViewsFactory {
    public static final String TAG = "NavigationRemoteViewsFactory";

    /**
     * The card data, its common card bean, its card text and its word-light string must all be
     * non-null, because each is dereferenced without a check. Every call returns a new
     * RemoteViews.
     */
    @SuppressLint("RemoteViewLayout")
    public static RemoteViews generateView2x2(NavigationCardData navigationCardData) {
        RemoteViews rmv = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.layout_2x2_default_widget);

        String defaultText;
        // The label starts as a string resource given by a raw numeric id. It is replaced by the
        // intercity-walk string whenever the walk flag is non-zero, for example 1.
        defaultText = ContextUtils.getContext().getString(2131821693);
        if (navigationCardData.getBwalkFlag() != 0) {
            defaultText = ContextUtils.getContext().getString(R.string.navigation_intercity_walk);
        }
        rmv.setTextViewText(R.id.navigation_trans_type_text, defaultText);

        CommonCardText commonCardText = navigationCardData.getCommonCardBean().getCardText();
        String content = commonCardText.getContent();
        String subContent = commonCardText.getSubContent();
        // Examples of the split: "A#B" gives two entries, one for each line. "A" or an empty
        // string gives one entry. "#" gives none, because String.split drops trailing empty
        // strings.
        String[] wordLight = navigationCardData.getWordLight().split("#");
        // Visibility depends only on whether the sub-content is null or empty, not on how many
        // highlight words there are.
        if (TextUtils.isEmpty(subContent)) {
            rmv.setViewVisibility(R.id.navigation_text2, View.GONE);
        } else {
            rmv.setViewVisibility(R.id.navigation_text2, View.VISIBLE);
        }
        switch (wordLight.length) {
            // 1个高亮位
            case 1:
                // With one highlight word text1 is highlighted, and text2 shows subContent as is.
                rmv.setTextViewText(R.id.navigation_text1, NavigationUtil.handleTextChange(ContextUtils.getContext(), content, wordLight[0], false));
                rmv.setTextViewText(R.id.navigation_text2, subContent);
                break;
            // 2个及以上高亮位，否则直接显示原文
            default:
                // Entries after the second are ignored: with "A#B#C", "C" is never used.
                if (wordLight.length >= 2) {
                    SpannableString text1 = NavigationUtil.handleTextChange(ContextUtils.getContext(), content, wordLight[0], false);
                    SpannableString text2 = NavigationUtil.handleTextChange(ContextUtils.getContext(), subContent, wordLight[1], false);
                    rmv.setTextViewText(R.id.navigation_text1, text1);
                    rmv.setTextViewText(R.id.navigation_text2, text2);
                } else {
                    // Reached only when the split yields zero entries, as with "#". Both lines
                    // then show their text unstyled.
                    rmv.setTextViewText(R.id.navigation_text1, content);
                    rmv.setTextViewText(R.id.navigation_text2, subContent);
                }
                break;
        }
        return rmv;
    }

    /**
     * Same steps as generateView2x2, but on the 4x2 layout and with true as the last argument to
     * handleTextChange for every highlighted line.
     */
    @SuppressLint("RemoteViewLayout")
    public static RemoteViews generateView4x2(NavigationCardData navigationCardData) {
        RemoteViews rmv = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.layout_4x2_default_widget);

        String defaultText;
        defaultText = ContextUtils.getContext().getString(2131821693);
        if (navigationCardData.getBwalkFlag() != 0) {
            defaultText = ContextUtils.getContext().getString(R.string.navigation_intercity_walk);
        }
        rmv.setTextViewText(R.id.navigation_trans_type_text, defaultText);

        CommonCardText commonCardText = navigationCardData.getCommonCardBean().getCardText();
        String content = commonCardText.getContent();
        String subContent = commonCardText.getSubContent();
        String[] wordLight = navigationCardData.getWordLight().split("#");
        if (TextUtils.isEmpty(subContent)) {
            rmv.setViewVisibility(R.id.navigation_text2, View.GONE);
        } else {
            rmv.setViewVisibility(R.id.navigation_text2, View.VISIBLE);
        }
        // Highlighting follows the 2x2 rule. One entry styles only the content, two or more style
        // both lines, and zero leaves both lines plain.
        switch (wordLight.length) {
            // 1个高亮位
            case 1:
                rmv.setTextViewText(R.id.navigation_text1, NavigationUtil.handleTextChange(ContextUtils.getContext(), content, wordLight[0], true));
                rmv.setTextViewText(R.id.navigation_text2, subContent);
                break;
            // 2个及以上高亮位，否则直接显示原文
            default:
                if (wordLight.length >= 2) {
                    SpannableString text1 = NavigationUtil.handleTextChange(ContextUtils.getContext(), content, wordLight[0], true);
                    SpannableString text2 = NavigationUtil.handleTextChange(ContextUtils.getContext(), subContent, wordLight[1], true);
                    rmv.setTextViewText(R.id.navigation_text1, text1);
                    rmv.setTextViewText(R.id.navigation_text2, text2);
                } else {
                    rmv.setTextViewText(R.id.navigation_text1, content);
                    rmv.setTextViewText(R.id.navigation_text2, subContent);
                }
                break;
        }
        return rmv;
    }
}
