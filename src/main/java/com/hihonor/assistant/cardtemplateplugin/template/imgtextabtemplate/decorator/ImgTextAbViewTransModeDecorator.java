/*
 * Applies the transparent-mode background to a card view built from an AbLImgInfo. setBackground
 * reads the day and night background URLs from the data and replaces a null value with an empty
 * string. It bundles them with the dark-mode flag, panel and foreground ids, background file,
 * resource id and layout id into a TransModeBackgroundConfig, and hands that config, the held view
 * and the data to UXTransparentModeUtil. The view is given at construction and can be replaced
 * through setView; setBackground uses whichever view is held when it runs.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity.AbLImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

/**
 * 卡片适配透明样式。
 *
 */
public class ImgTextAbViewTransModeDecorator<T extends AbLImgInfo> extends BaseTransModeDecorator<T> {
    /**
     * Log tag for the line in setBackground that records the chosen background values.
     */
    public static final String TAG = "ImgTextAbViewTransModeDecorator";

    public BaseCardTemplateView<T> view;

    public ImgTextAbViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    @Override
    public void setBackground(T t, boolean isDarkMode, int backgroundPanelId, int foregroundImgId,
        File bgFile, int bgResId, int layoutId) {
        // 选取背景图片路径以及夜间背景图片路径
        String cardBg = Optional.ofNullable(t.getBgUrl()).orElse("");
        String cardDarkBg = Optional.ofNullable(t.getBgDarkUrl()).orElse("");
        LogUtil.info(TAG, "cardBg: %s, cardDarkBg: %s, bgResId: %s", cardBg, cardDarkBg, bgResId);

        // Both URL strings are non-null at this point because null values were replaced with an
        // empty string above.
        TransModeBackgroundConfig trans = new TransModeBackgroundConfig.Builder()
            .setDarkMode(isDarkMode).setBackgroundPanelId(backgroundPanelId).setForegroundImgId
                (foregroundImgId).setCardBg
                (cardBg).setCardDarkBg(cardDarkBg).setBgFile(bgFile).setBgResId(bgResId)
            .setLayoutId(layoutId).build();
        UXTransparentModeUtil.handleTransModeBackground(view, t, trans);
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
