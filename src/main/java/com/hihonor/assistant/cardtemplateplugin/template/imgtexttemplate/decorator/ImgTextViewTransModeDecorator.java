package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity.LImgInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

/**
 * decorator for break backgroundLayout into foreground
 */
public class ImgTextViewTransModeDecorator<T extends LImgInfo> extends BaseTransModeDecorator<T> {
    /**
     * Log tag for this decorator's messages.
     */
    public static final String TAG = "ImgTextViewTransModeDecorator";
    /**
     * Public and also settable through setView; setBackground reads this field when it runs, so
     * replacing it redirects later background work to the new view.
     */
    public BaseCardTemplateView<T> view;

    public ImgTextViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    /**
     * handing background, include foreground
     *
     * @param cardInfo info bean
     * @param isDarkMode dark mode or not
     * @param remoteBgLayoutId remoteView of background id
     * @param remoteCardForegroundId remoteView of foreground id
     * @param defaultBackgroundFile default background
     * @param bgColor background resource passed to the config
     * @param bgLayoutId remoteView of background layout id
     */
    @Override
    public void setBackground(T cardInfo, boolean isDarkMode,
        int remoteBgLayoutId, int remoteCardForegroundId, File defaultBackgroundFile,
        int bgColor, int bgLayoutId ) {
        // Null background URLs are logged as empty strings. bgColor is logged under the name
        // bgResId because that is the config slot it fills.
        LogUtil.info(TAG,"cardBg: %s, cardDarkBg: %s, bgResId: %s",
            Optional.ofNullable(cardInfo.getBgUrl()).orElse(""),
            Optional.ofNullable(cardInfo.getBgDarkUrl()).orElse(""), bgColor);

        // build the config for the transparent mode background
        TransModeBackgroundConfig.Builder builder = new TransModeBackgroundConfig.Builder();
        // Both URLs are normalised to "" before they reach the config, so the config never holds a
        // null card background. bgColor goes into setBgResId as given.
        builder.setDarkMode(isDarkMode)
            .setBackgroundPanelId(remoteBgLayoutId)
            .setForegroundImgId(remoteCardForegroundId)
            .setCardBg(Optional.ofNullable(cardInfo.getBgUrl()).orElse(""))
            .setCardDarkBg(Optional.ofNullable(cardInfo.getBgDarkUrl()).orElse(""))
            .setBgFile(defaultBackgroundFile)
            .setBgResId(bgColor)
            .setLayoutId(bgLayoutId);
        TransModeBackgroundConfig config = builder.build();
        // Uses the current view field, not necessarily the view passed to the constructor.
        UXTransparentModeUtil.handleTransModeBackground(view, cardInfo, config);
    }

    /**
     * getter@view
     *
     * @return decorator view for next response
     */
    public BaseCardTemplateView<T> getView() {
        return this.view;
    }

    /**
     * setter@view
     *
     * @param view decorator view for current response
     */
    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
