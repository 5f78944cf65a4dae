/*
 * Gives a card view its transparent-mode background. It gathers the light and dark background URLs
 * from the info, together with the resource ids, layout id and file passed in. It packs them into
 * a TransModeBackgroundConfig and lets UXTransparentModeUtil apply it to the wrapped view. The
 * wrapped view is a public field that setView can replace, so setBackground acts on whichever view
 * is set when it is called.
 */
package com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.ltexttemplate.entity.LTextInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

public class LTextViewTransModeDecorator<T extends LTextInfo> extends BaseTransModeDecorator<T> {
    public static final String TAG = "LTextViewTransModeDecorator";
    /**
     * Target handed to UXTransparentModeUtil; public and also reachable through getView and
     * setView.
     */
    public BaseCardTemplateView<T> view;

    public LTextViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    @Override
    public void setBackground(T info, boolean isDarkMode, int backgroundPanelId,
        int foregroundImgId, File bgFile, int bitmapBackgroundBgResId, int layoutId) {
        // Null URLs become empty strings, so the config never carries null for either background.
        // Example: an info whose dark background was never set gives cardDarkBg "".
        String cardBg = Optional.ofNullable(info.getCardBg()).orElse("");
        String cardDarkBg = Optional.ofNullable(info.getCardDarkBg()).orElse("");
        LogUtil.info(TAG,"cardBg: %s, cardDarkBg: %s, bgResId: %s", cardBg,cardDarkBg,bitmapBackgroundBgResId);
        // Every argument goes into the config unchanged; only the two URLs come from info.
        TransModeBackgroundConfig config = new TransModeBackgroundConfig.Builder()
            .setDarkMode(isDarkMode)
            .setBackgroundPanelId(backgroundPanelId)
            .setForegroundImgId(foregroundImgId)
            .setCardBg(cardBg)
            .setCardDarkBg(cardDarkBg)
            .setBgFile(bgFile)
            .setBgResId(bitmapBackgroundBgResId)
            .setLayoutId(layoutId)
            .build();
        UXTransparentModeUtil.handleTransModeBackground(view,info,config);
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
