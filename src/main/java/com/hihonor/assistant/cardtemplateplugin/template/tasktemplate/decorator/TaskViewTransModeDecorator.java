/*
 * Applies the transparent-mode background to a task card. setBackground turns the card's light and
 * dark background URLs into empty strings when they are null and logs them. It packs them, with
 * the caller's view ids, cached file, resource id and layout id, into a TransModeBackgroundConfig.
 * It then hands that config, the held view and the data to UXTransparentModeUtil, which does the
 * drawing. The held view can be replaced through setView between calls.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.decorator;

import com.hihonor.assistant.cardtemplateplugin.base.BaseCardTemplateView;
import com.hihonor.assistant.cardtemplateplugin.base.BaseTransModeDecorator;
import com.hihonor.assistant.cardtemplateplugin.template.TransModeBackgroundConfig;
import com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity.TaskInfo;
import com.hihonor.assistant.cardtemplateplugin.util.UXTransparentModeUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.util.Optional;

/**
 * 任务卡片透明模式装饰类
 *
 * @param <T> 任务卡片数据类
 */
public class TaskViewTransModeDecorator<T extends TaskInfo> extends BaseTransModeDecorator<T> {
    public static final String TAG = "TaskViewTransModeDecorator";

    /**
     * The view that handleTransModeBackground draws on; it is set by the constructor and may be
     * swapped through setView.
     */
    public BaseCardTemplateView<T> view;

    public TaskViewTransModeDecorator(BaseCardTemplateView<T> view) {
        this.view = view;
    }

    @Override
    public void setBackground(T data, boolean isDarkMode, int bgPanelId, int foregroundImgId, File
        file, int bgResId, int layoutId) {
        // data must not be null because its getters are called directly; null URLs become "" so
        // the config never carries null strings.
        String cardBg = Optional.ofNullable(data.getBgUrl()).orElse("");
        String cardDarkBg = Optional.ofNullable(data.getBgDarkUrl()).orElse("");
        LogUtil.info(TAG, "cardBg: %s, cardDarkBg: %s, bgResId: %s", cardBg, cardDarkBg, bgResId);
        TransModeBackgroundConfig transModeBackgroundConfig = new TransModeBackgroundConfig.Builder()
            .setDarkMode(isDarkMode)
            .setBackgroundPanelId(bgPanelId)
            .setForegroundImgId(foregroundImgId)
            .setCardBg(cardBg)
            .setCardDarkBg(cardDarkBg)
            .setBgFile(file)
            .setBgResId(bgResId)
            .setLayoutId(layoutId)
            .build();
        UXTransparentModeUtil.handleTransModeBackground(view, data, transModeBackgroundConfig);
    }

    public BaseCardTemplateView<T> getView() {
        return view;
    }

    public void setView(BaseCardTemplateView<T> view) {
        this.view = view;
    }
}
