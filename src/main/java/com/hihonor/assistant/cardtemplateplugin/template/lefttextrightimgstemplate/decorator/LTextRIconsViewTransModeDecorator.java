/*
 * Applies the transparent-mode background to a wrapped card view: setBackground packs its
 * arguments and the info's light and dark backgrounds into a TransModeBackgroundConfig and passes
 * it, with the wrapped view, to UXTransparentModeUtil.handleTransModeBackground. The view comes
 * from the constructor or setView and is what the handler draws on.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity.LTextRIconInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

public class LTextRIconsViewTransModeDecorator<T extends LTextRIconInfo> extends BaseTransModeDecorator<T> {
    public static final String TAG = "LTextRIconsViewTransModeDecorator";

    /**
     * The view handed to the background handler; it is public, so it can also be replaced
     * directly.
     */
    public BaseCardTemplateView<T> view;

    public LTextRIconsViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    /**
     * Null light or dark backgrounds from info become empty strings before they are logged and
     * placed in the config; info itself must be non-null.
     */
    @Override
    public void setBackground(T info, boolean enableDarkMode, int backgroundPanelId, int foregroundImgId, File bgFile,
        int bgResId, int cardLayoutId) {
        String cardBg = Optional.ofNullable(info.getBg()).orElse("");
        String cardDarkBg = Optional.ofNullable(info.getBgDark()).orElse("");
        LogUtil.info(TAG, "cardBg: %s, cardDarkBg: %s, bgResId: %s", cardBg, cardDarkBg, bgResId);
        TransModeBackgroundConfig.Builder backgroundConfig = new TransModeBackgroundConfig.Builder();
        backgroundConfig.setDarkMode(enableDarkMode).setBackgroundPanelId(backgroundPanelId)
                .setForegroundImgId(foregroundImgId).setCardBg(cardBg).setCardDarkBg(cardDarkBg)
                .setBgFile(bgFile).setBgResId(bgResId).setLayoutId(cardLayoutId);
        TransModeBackgroundConfig config = backgroundConfig.build();
        UXTransparentModeUtil.handleTransModeBackground(view, info, config);
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
