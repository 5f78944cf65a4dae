/*
 * Handles triggered broadcast fences for template cards. It declares the single type
 * "BroadcastReceivedFence", reads the broadcast action from the event extras and, when that action
 * is one of the two apply-theme actions and ThemeSnapShot reports a change, updates the stored
 * dark mode and then asks CardTempDisplayHelper to re-show the displayed cards.
 */
package com.hihonor.assistant.cardtemplateplugin.fence;

import android.text.TextUtils;

import com.hihonor.assistant.cardtemplateplugin.consts.CardTemplateConst;
import com.hihonor.assistant.cardtemplateplugin.helper.CardTempDisplayHelper;
import com.hihonor.assistant.cardtemplateplugin.theme.ThemeSnapShot;
import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义模板卡围栏触发处理器
 */
public class CardTemplateFenceHandler implements FenceTrigHandler {
    public static final String TAG = "CardTemp_CardTempFenceHandler";

    @Override
    public List<String> getHandleFenceTypes() {
        // A new list is built on each call; the double-brace form creates an anonymous ArrayList
        // subclass that holds the one type.
        return new ArrayList<String>() {
            {
                add("BroadcastReceivedFence");
            }
        };

    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent fenceEvent) {
        if (fenceEvent == null) {
            LogUtil.error(TAG, "fenceEvent is null");
            return;
        }

        String broadcastAction = fenceEvent.getExtras().getString("action");
        LogUtils.info(TAG, "broadcastAction:" + broadcastAction);
        // An event with no action string is ignored.
        if (TextUtils.isEmpty(broadcastAction)) {
            return;
        }

        // Other actions, and apply-theme broadcasts for which isThemeChange returns false, end
        // here with no effect.
        if (("com.hihonor.android.thememanager.applytheme".equals(broadcastAction)
                || CardTemplateConst.Theme.ACTION_OLD_APPLYTHEME.equals(broadcastAction))
                && ThemeSnapShot.isThemeChange()) {
            ThemeSnapShot.updateCurrentDarkMode();
            CardTempDisplayHelper.reShowCard();
        }
    }
}
