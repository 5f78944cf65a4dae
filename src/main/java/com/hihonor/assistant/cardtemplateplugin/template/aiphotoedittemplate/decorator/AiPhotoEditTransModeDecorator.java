/*
 * Builds the transparent-mode background for an AI photo card. It reads the light and dark
 * background URLs from the bean and packs them, with the caller's panel id, foreground id, file,
 * resource id and layout id, into a TransModeBackgroundConfig. It then passes that config, the
 * bean and the held view to UXTransparentModeUtil. The view given to the constructor or to setView
 * is the one drawn on, so it has to be set before setBackground runs.
 */
package com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.entity.AiPhotoEditBean;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

/**
 * 透明模式下的AI照片亭模板装饰器
 */
public class AiPhotoEditTransModeDecorator<T extends AiPhotoEditBean> extends BaseTransModeDecorator<T> {
    public static final String TAG = "AiPhotoEditTransModeDecorator";

    /**
     * setBackground reads this field when it is called, so calling setView first sends later
     * background calls to the new view.
     */
    public BaseCardTemplateView<T> view;

    public AiPhotoEditTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    @Override
    public void setBackground(T bean, boolean isDarkMode, int backgroundPanelId, int foregroundImgId, File bgFile,
            int bgResId, int layoutId) {
        // A null light or dark URL becomes an empty string, so neither the log line nor the
        // builder ever receives null for these two values.
        String cardBg = Optional.ofNullable(bean.getBgUrl()).orElse("");
        String cardDarkBg = Optional.ofNullable(bean.getBgDarkUrl()).orElse("");
        LogUtil.info(TAG, "cardBg: %s, cardDarkBg: %s, bgResId: %s",
                cardBg,
                cardDarkBg,
                bgResId);

        // All of the caller's arguments pass into the config unchanged, and only the two URL
        // strings come from the bean.
        TransModeBackgroundConfig config = new TransModeBackgroundConfig.Builder()
                .setDarkMode(isDarkMode)
                .setBackgroundPanelId(backgroundPanelId)
                .setForegroundImgId(foregroundImgId)
                .setCardBg(cardBg)
                .setCardDarkBg(cardDarkBg)
                .setBgFile(bgFile)
                .setBgResId(bgResId)
                .setLayoutId(layoutId)
                .build();

        // 处理透明模式背景
        UXTransparentModeUtil.handleTransModeBackground(view, bean, config);
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
