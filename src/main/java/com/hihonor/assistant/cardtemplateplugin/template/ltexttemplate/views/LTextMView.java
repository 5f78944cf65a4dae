/*
 * Fills the medium-size ("normal") L-text card layout from an LTextInfo. initView copies the text
 * fields into the layout's text views, then setColorModeConfig picks text colors for the light or
 * dark theme and applies the background through LTextViewTransModeDecorator, and finally the
 * container gets the jump intent.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.views;

import com.hihonor.assistant.cardtemplateplugin.R;
import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.decorator.LTextViewTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity.LTextInfo;
import com.hihonor.assistant.cardtemplateplugin.util.ColorUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 类描述：卡片大小M视图组装
 */
public class LTextMView extends BaseCardTemplateView<LTextInfo> {
    public LTextMView(LTextInfo lTextInfo) {
        super(lTextInfo, "normal");
    }

    @Override
    public void initView() {
        // With no data the layout stays unfilled; setColorModeConfig relies on this guard, since
        // it reads data without checking it.
        if (data == null) {
            return;
        }
        setTextView(R.id.tvContent, data.getIntroduction());
        setTextView(R.id.tvTitle, data.getMainTitle());
        setTextView(R.id.tvSubtitle, data.getSubtitle());
        setTextView(R.id.tvText, data.getSubtitle());
        setTextView(R.id.tvSummary, data.getAbstractStr());
        setColorModeConfig();
        setClickIntent(R.id.container, data.getJumpInfo());
    }

    private void setColorModeConfig() {
        int fontColor;
        int summaryColor;
        // Dark styling applies when either the view's own isDarkMode flag or the system context is
        // dark, yet the decorator below receives only the isDarkMode flag.
        if (isDarkMode || ColorUtil.isDarkMode(ContextUtils.getContext())) {
            // Main text and summary read one color source and differ only in the float argument:
            // 0.9 versus 0.6 here, 1.0 versus 0.8 in light mode.
            fontColor = data.getDarkFontColor("#000000", 0.9f);
            summaryColor = data.getDarkFontColor("#000000", 0.6f);
        } else {
            fontColor = data.getLightFontColor("#FFFFFF", 1.0f);
            summaryColor = data.getLightFontColor("#FFFFFF", 0.8f);
        }
        setTextViewFontColor(fontColor, R.id.tvContent, R.id.tvTitle, R.id.tvSubtitle, R.id.tvText);
        setTextViewFontColor(summaryColor, R.id.tvSummary);
        setBackgroundColor(fontColor, R.id.tvSubtitle);
        new LTextViewTransModeDecorator<>(this)
                .setBackground(data, isDarkMode, R.id.arrowBg, R.id.containerBg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.generic_ltext_m_view;
    }
}
