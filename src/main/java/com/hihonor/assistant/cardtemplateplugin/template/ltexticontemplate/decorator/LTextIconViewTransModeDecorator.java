/*
 * Wraps a card view and supplies its transparent-mode background. It gathers the light and dark
 * background URLs from the info, together with the layout, image and resource arguments, into a
 * TransModeBackgroundConfig. It then passes that config and the wrapped view to
 * UXTransparentModeUtil. The view is set at construction and can be replaced through setView;
 * setBackground uses whichever view is held at call time.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.ltexticontemplate.entity.DailyGreetingInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

/**
 * LTextIconViewTransModeDecorator class
 */
public class LTextIconViewTransModeDecorator <T extends DailyGreetingInfo> extends BaseTransModeDecorator<T> {
    public static final String TAG = "LTextIconViewTransModeDecorator";

    /**
     * Public and mutable; setBackground reads it on each call, so replacing it redirects later
     * background handling.
     */
    public BaseCardTemplateView<T> view;

    public LTextIconViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    /**
     * Null background URLs are turned into empty strings before they reach the builder, so the
     * config never carries null for cardBg or cardDarkBg. colorModeLayoutId becomes the background
     * panel, uxMagicColorImgId the foreground image and extraLayoutId the layout id.
     */
    @Override
    public void setBackground(T info, boolean isDarkMode, int colorModeLayoutId,
            int uxMagicColorImgId, File resourceFile, int resourceId, int extraLayoutId) {
        String cardBg = Optional.ofNullable(info.getCardBg()).orElse("");
        String cardDarkBg = Optional.ofNullable(info.getCardDarkBg()).orElse("");
        LogUtil.info(TAG, "cardBg: %s, cardDarkBg: %s, bgResId: %s", cardBg, cardDarkBg, resourceId);
        TransModeBackgroundConfig.Builder builder = new TransModeBackgroundConfig.Builder();
        builder.setDarkMode(isDarkMode)
                .setBackgroundPanelId(colorModeLayoutId)
                .setForegroundImgId(uxMagicColorImgId)
                .setCardBg(cardBg)
                .setCardDarkBg(cardDarkBg)
                .setBgFile(resourceFile)
                .setBgResId(resourceId)
                .setLayoutId(extraLayoutId);
        UXTransparentModeUtil.handleTransModeBackground(view, info, builder.build());
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
