/*
 * Sets up a fence manager for the "cardtemplate" business and registers or removes one broadcast
 * fence named "CARD_TEMP_THEME_CHANGE" for theme changes. The constructor creates the manager with
 * its own storage id and binds the business to AwarenessFenceReceiver, so fence events for it are
 * delivered to that receiver. registerThemeEvent adds the fence only when none with that name is
 * stored yet, so repeated calls do not add duplicates. unRegisterThemeChangeEvent removes each
 * stored fence of that name and then drops the manager, after which registerThemeEvent stops at
 * its null check.
 */
package com.hihonor.assistant.cardtemplateplugin.fence;

import com.hihonor.assistant.fence.AwarenessFenceManager;
import com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.List;

/**
 * 模板卡围栏管理器，初始化模板卡vkg围栏
 */
public class CardTempFenceManager {
    public static final String TAG = "CardTemp_CardTempFenceManager";
    public AwarenessFenceManager mFenceManager;

    public CardTempFenceManager() {
        mFenceManager = new AwarenessFenceManager(ContextUtils.getContext(),
                "SERVICE_FENCE_MANAGE_MMKV2");
        mFenceManager.registerFenceEventListener("cardtemplate",
                AwarenessFenceReceiver.class);
    }

    /**
     * 注册主题改变事件
     */
    public void registerThemeEvent() {
        LogUtils.info(TAG, "registerThemeEvent in ");
        if (mFenceManager == null) {
            LogUtils.info(TAG, "mFenceManager is null");
            return;
        }

        List<AwarenessFence> getFence = mFenceManager.getFence("cardtemplate",
                "CARD_TEMP_THEME_CHANGE");
        // A null or empty lookup means no fence is stored yet, so a new one is created below.
        if (getFence != null && !getFence.isEmpty()) {
            LogUtils.info(TAG, "mFenceManager already is register");
            return;
        }
        LogUtils.info(TAG, "mFenceManager register completed");
        CardTempThemeChangeFence cardTempThemeChangeFence = new CardTempThemeChangeFence(
                "cardtemplate");
        mFenceManager.addFence(cardTempThemeChangeFence);
    }

    /**
     * 取消主题改变事件
     */
    public void unRegisterThemeChangeEvent() {
        LogUtils.info(TAG, "unRegisterThemeChangeEvent = " + (mFenceManager == null));
        if (mFenceManager != null) {
            List<AwarenessFence> fences = mFenceManager.getFence("cardtemplate",
                    "CARD_TEMP_THEME_CHANGE");
            for (AwarenessFence fence : fences) {
                mFenceManager.removeFence("cardtemplate", fence.getKey());
            }
        }
        mFenceManager = null;
    }
}
