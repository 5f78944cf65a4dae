/*
 * Fills the small 2x2 ("normal_2x2") L-text card layout. initView picks between two arrangements
 * depending on whether the introduction icon is already in the bitmap cache. With the icon, the
 * author row and illustration are shown and margins are tighter; without it, both are hidden and
 * margins widen. It then sets the illustration image and the texts, runs setColorModeConfig for
 * theme colors and background, and attaches the jump intent to the root layout.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.views;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.decorator.LTextViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity.LTextInfo;
import com.hihonor.assistant.cardtemplateplugin.util.BitMapUtil;
import com.hihonor.assistant.cardtemplateplugin.util.CardTemplateBitmapCacheManager;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.cardtemplateplugin.util.StringUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 类描述：卡片大小S视图组装
 */
public class LTextSView extends BaseCardTemplateView<LTextInfo> {
    public LTextSView(LTextInfo lTextInfo) {
        super(lTextInfo, "normal_2x2");
    }
    
    @Override
    public void initView() {
        // The layout choice rests on whether the bitmap cache already holds the introduction icon;
        // an empty lookup result selects the branch without the author row.
        if (!TextUtils.isEmpty(CardTemplateBitmapCacheManager.getInstance()
                .getCache(data.getIntroductionIcon()))) {
            setViewVisibility(R.id.layoutAuthor, View.VISIBLE);
            // The integer arguments choose which margin each call sets: indexes 4 and 5 of
            // layoutContent stay at 12dp in both branches, while index 1 is 12dp here and 16dp
            // below, and tvText's index 1 is 2dp here versus 4dp below.
            setViewLayoutMargin(R.id.layoutContent, 4, 12.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.layoutContent, 1, 12.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.layoutContent, 5, 12.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.tvText, 1, 2.0f, TypedValue.COMPLEX_UNIT_DIP);
            setImageView(R.id.ivAuthor, BitMapUtil.urlToFile(data.getIntroductionIcon()));
            setViewVisibility(R.id.ivIllustration, View.VISIBLE);
        } else {
            setViewVisibility(R.id.layoutAuthor, View.GONE);
            setViewLayoutMargin(R.id.layoutContent, 4, 12.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.layoutContent, 1, 16.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.layoutContent, 5, 12.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewLayoutMargin(R.id.tvText, 1, 4.0f, TypedValue.COMPLEX_UNIT_DIP);
            setViewVisibility(R.id.ivIllustration, View.GONE);
        }
        // The illustration image is set in both branches, including when the branch above has
        // hidden it.
        setImageView(R.id.ivIllustration, BitMapUtil.urlToFile(data.getIllustrationIcon()));
        // Index 3 of layoutContent is set to zero whichever branch ran.
        setViewLayoutMargin(R.id.layoutContent, 3, 0.0f, TypedValue.COMPLEX_UNIT_DIP);
        setTextView(R.id.tvIntroduction, data.getIntroduction());
        setTextView(R.id.tvTitle, data.getMainTitle());
        setTextView(R.id.tvText, data.getSubtitle());
        setColorModeConfig();
        setClickIntent(R.id.layoutRoot, data.getJumpInfo());
    }

    private void setColorModeConfig() {
        int fontColor;
        int summaryColor;
        String cardBg;
        if (isDarkMode || ColorUtil.isDarkMode(ContextUtils.getContext())) {
            fontColor = data.getDarkFontColor("#000000", 0.9f);
            summaryColor = data.getDarkFontColor("#000000", 0.6f);
            // In dark mode the dark background falls back to the light one when it is null or
            // blank after trimming, and a null light background becomes an empty string, so cardBg
            // is never null in either branch.
            String defaultDarkCardBg = Optional.ofNullable(data.getCardBg()).orElse("");
            cardBg = Optional.ofNullable(data.getCardDarkBg())
                .filter(it -> !StringUtils.isEmptyTrim(it)).orElse(defaultDarkCardBg);
        } else {
            fontColor = data.getLightFontColor("#FFFFFF", 1.0f);
            summaryColor = data.getLightFontColor("#FFFFFF", 0.8f);
            cardBg = Optional.ofNullable(data.getCardBg()).orElse("");
        }
        LogUtil.debug("2x2 card light bg: %s", data.getCardBg());
        LogUtil.debug("2x2 card dark bg: %s", data.getCardDarkBg());
        LogUtil.debug("2x2 card bg: %s", cardBg);
        setTextViewFontColor(fontColor, R.id.tvIntroduction, R.id.tvTitle);
        setTextViewFontColor(summaryColor, R.id.tvText);
        new LTextViewTransModeDecorator<>(this)
                .setBackground(data, isDarkMode, R.id.arrowBg, R.id.rootBg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.generic_ltext_s_view;
    }
}
