/*
 * Defers a card display notification while the system setting "yoyo.voice.card.state" reports that
 * voice listening is active. isInValidListeningState is the entry point: if listening is active
 * within the timeout window, it stores the caller and bundle, registers this observer and
 * schedules a timeout. When onChange sees listening end, or when the timeout fires, the observer
 * is unregistered and the stored request is passed to cardsManager.notifyDisplay;
 * recoverVoiceState drops the request and stops both. isVoiceListening writes mYoyoVoiceTimestamp,
 * and setObserverTimeout reads it to shorten the delay.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.configurations.ConfigManger;
import com.hihonor.assistant.utils.ContextUtils;

public class YoyoVoiceStateObserve extends ContentObserver {
    public static final String TAG = "YoyoVoiceStateObserve";
    public static final String YOYO_VOICE_CARD_STATE = "yoyo.voice.card.state";
    public static final String STATE_LISTENING = "1";
    public static final String STATE_FINISHED = "2";
    /**
     * The observer callbacks and the timeout runnable both run on this main-looper handler, so
     * they never run at the same time.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public static final String STATE_DELIMITER = "_";
    // 当前监听状态
    public volatile boolean isRegister = false;
    /**
     * Parsed from the part after "_" in the setting value; it marks when listening started.
     */
    public volatile long mYoyoVoiceTimestamp;
    /**
     * Replaced on every check that finds listening active, so only the latest request is
     * forwarded.
     */
    public PendingNotification mPendingNotification;
    public Runnable timeoutRunnable;
    public CardSortManager cardsManager;

    public YoyoVoiceStateObserve(CardSortManager cardsManager) {
        super(MAIN_HANDLER);
        this.cardsManager = cardsManager;
    }

    /**
     * Drops the pending request before stopping, so no later callback forwards it.
     */
    public void recoverVoiceState() {//语音状态结束
        mPendingNotification = null;
        unregisterContentObserver();
        removeHandlerCallbacks();
    }

    /**
     * Synchronization plus the isRegister check keep registration idempotent. A failure is only
     * logged and leaves isRegister false.
     */
    public final synchronized void registerContentObserver() {
        try {
            if (isRegister) {
                return;
            }
            Uri uri = Settings.System.getUriFor(YOYO_VOICE_CARD_STATE);
            ContextUtils.getContext().getContentResolver().registerContentObserver(
                    uri, false, this);
            isRegister = true;
            LogUtils.info(TAG, "Started listening to YOYO voice state");
        } catch (Exception e) {
            LogUtils.error(TAG, "Failed to start listening: " + e.getMessage());
        }
    }

    public final synchronized void unregisterContentObserver() {
        try {
            if (!isRegister) {
                return;
            }
            ContextUtils.getContext().getContentResolver().unregisterContentObserver(this);
            isRegister = false;
            LogUtils.info(TAG, "Stopped listening to YOYO voice state");
        } catch (Exception e) {
            LogUtils.error(TAG, "Failed to stop listening: " + e.getMessage());
        }
    }

    /**
     * Cancels any earlier timer so that only one timeout is pending. The delay is the timeout
     * minus the time elapsed since the state timestamp. For example, a 10000 ms timeout with a
     * stamp 3000 ms old fires in 7000 ms, and a future stamp counts as 0 elapsed.
     */
    public final void setObserverTimeout() {
        removeHandlerCallbacks();
        timeoutRunnable = () -> {
            LogUtils.info(TAG, "YOYO listening timeout");
            unregisterContentObserver();
            cardsManager.notifyDisplay(mPendingNotification.callingPackage, mPendingNotification.bundle);
        };

        long diff = System.currentTimeMillis() - mYoyoVoiceTimestamp;
        LogUtils.info(TAG, "diff = " + diff);
        if (diff < 0) {
            diff = 0;
        }
        long timeout = getTimeout();
        MAIN_HANDLER.postDelayed(timeoutRunnable, timeout - diff);
    }

    public final void removeHandlerCallbacks() {
        if (timeoutRunnable != null) {
            MAIN_HANDLER.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    @Override
    public void onChange(boolean selfChange, @Nullable Uri uri) {
        super.onChange(selfChange, uri); // 正确调用父类方法
        boolean isListening = isVoiceListening();
        if (!isListening && mPendingNotification != null) {
            LogUtils.info(TAG, "YOYO voice state changed to " + isListening);
            unregisterContentObserver();
            removeHandlerCallbacks();
            //通知刷新卡片
            cardsManager.notifyDisplay(mPendingNotification.callingPackage, mPendingNotification.bundle);
        }
    }

    /**
     * Returns true when the caller should hold off displaying. Each call that finds listening
     * active replaces the pending request and restarts the timer.
     */
    public boolean isInValidListeningState(String callingPackage, Bundle bundle) {
        boolean listening = this.isVoiceListening();
        if (listening) {
            mPendingNotification = new PendingNotification(callingPackage, bundle);
            // 注册监听并设置超时
            registerContentObserver();
            setObserverTimeout();
        }
        return listening;
    }

    /**
     * Uses the configured timeout when a config manager exists, otherwise 10000 ms.
     */
    public final long getTimeout() {
        long defaultTimeout = 10000L;
        return cardsManager.getConfigManger().map(ConfigManger::getTimeoutFromConfig).orElse(defaultTimeout);
    }

    /**
     * Expects the value as "state_timestamp" with state "1" meaning listening. For example,
     * "1_5000" read at time 12000 with a 10000 ms timeout gives diff 7000 and returns true. An
     * empty value, a value not made of exactly two parts, another state, or a future timestamp
     * each return false.
     */
    public final boolean isVoiceListening() {
        String stateValue = Settings.System.getString(
                ContextUtils.getContext().getContentResolver(),
                YOYO_VOICE_CARD_STATE
        );

        LogUtils.info(TAG, "stateValue = " + stateValue);
        if (TextUtils.isEmpty(stateValue)) {
            return false;
        }
        // 分割字符串
        String[] parts = stateValue.split(STATE_DELIMITER);
        if (parts.length != 2) {
            return false;
        }

        // 解析状态
        String state = parts[0];
        LogUtils.info(TAG, "state = " + state);// 1表示正在语音，2表示语音结束
        if (!STATE_LISTENING.equals(state)) {
            return false;
        }
        long nowTimestamp = System.currentTimeMillis();
        try {
            mYoyoVoiceTimestamp = Long.parseLong(parts[1]);
        } catch (NumberFormatException e) {
            LogUtils.error(TAG, "Failed to parse timestamp: " + e.getMessage());
        }
        long timeout = getTimeout();
        long diff = nowTimestamp - mYoyoVoiceTimestamp;
        LogUtils.info(TAG, "diff = " + diff + " timeout = " + timeout);
        if (diff < 0) {
            return false;
        }
        // 判断是否在有效窗口内
        return diff <= timeout;
    }

    /**
     * 存储待通知的数据
     */
    public static class PendingNotification {
        public String callingPackage;         // 调用方包名
        public Bundle bundle;                 // 传递的Bundle

        public PendingNotification(String callingPackage,
                            Bundle bundle) {
            this.callingPackage = callingPackage;
            this.bundle = bundle;
        }
    }

}
