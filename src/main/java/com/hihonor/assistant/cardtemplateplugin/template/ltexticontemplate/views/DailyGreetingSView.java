/*
 * Renders the normal_2x2 daily greeting card. initView binds the main title, subtitle and jump
 * target, then setColorModeConfig picks the text colors for dark or light mode. It also applies
 * the transparent-mode background through LTextIconViewTransModeDecorator. The inherited data and
 * isDarkMode fields drive both steps.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.views;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.decorator.LTextIconViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity.DailyGreetingInfo;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * DailyGreetingSView class
 */
public class DailyGreetingSView extends BaseCardTemplateView<DailyGreetingInfo> {
    public DailyGreetingSView(DailyGreetingInfo info) {
        super(info, "normal_2x2");
    }

    @Override
    public int getLayoutId() {
        return 2131492973;
    }

    @Override
    public void initView() {
        setTextView(2131298834, data.getMainTitle());
        setTextView(2131298836, data.getSubtitle());
        setColorModeConfig();
        setClickIntent(2131298478, data.getJumpInfo());
    }

    public final void setColorModeConfig() {
        int mainTitleFontColor;
        int subtitleFontColor;
        // Dark colors are chosen if either the view's own isDarkMode flag or the system context
        // reports dark mode, so light colors need both to be off. Unless the info carries its own
        // colors, dark mode uses white at alpha 0.9 and 0.6 and light mode uses black at alpha 1
        // and 0.8.
        if (isDarkMode || ColorUtil.isDarkMode(ContextUtils.getContext())) {
            mainTitleFontColor = data.getDarkFontColor("#FFFFFF", 0.9f);
            subtitleFontColor = data.getDarkFontColor("#FFFFFF", 0.6f);
        } else {
            mainTitleFontColor = data.getLightFontColor("#000000", 1f);
            subtitleFontColor = data.getLightFontColor("#000000", 0.8f);
        }
        LogUtil.debug("2x2 card bg: %s, mainFontColor: %s, subFontColor: %s",
                Optional.ofNullable(data.getCardBg()).orElse(""), mainTitleFontColor,
                subtitleFontColor);
        setTextViewFontColor(mainTitleFontColor, 2131298834);
        setTextViewFontColor(subtitleFontColor, 2131298836);
        // A new decorator wraps this view on every call, and the flag passed is the view's
        // isDarkMode alone, not the combined check used for the font colors.
        new LTextIconViewTransModeDecorator<DailyGreetingInfo>(this).setBackground(data,
                isDarkMode, 2131296614, 2131297104);
    }
}
