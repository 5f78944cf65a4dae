/*
 * Holds one click PendingIntent and one notify PendingIntent in a single process-wide instance,
 * created lazily through the nested holder class. Setters overwrite the previous value. Getters
 * return null until a value is set, or after clear(). FloatBallBusinessService reads both when it
 * builds each float ball event.
 */
package com.hihonor.assistant.floatball.service;

import android.app.PendingIntent;

/**
 * 悬浮窗点击与通知 PendingIntent 的缓存。
 */
public class FloatPendingCacheManager {
    private FloatPendingCacheManager() {
    }

    /**
     * InstanceHolder
     */
    public static final class InstanceHolder {
        /**
         * Initialized the first time InstanceHolder is used, which getInstance() does.
         */
        private static final FloatPendingCacheManager HOLDER = new FloatPendingCacheManager();

        private InstanceHolder() {
        }
    }

    /**
     * getInstance
     * @return 实例
     */
    public static FloatPendingCacheManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    private PendingIntent clickPendingIntent;
    private PendingIntent notifyPendingIntent;

    /**
     * clear
     */
    public void clear() {
        // Resets both intents, so events built afterwards get no click callback and a null notify
        // intent.
        notifyPendingIntent = null;
        clickPendingIntent = null;
    }

    /**
     * getClickPendingIntent
     * @return pending
     */
    public PendingIntent getClickPendingIntent() {
        return clickPendingIntent;
    }

    /**
     * getNotifyPendingIntent
     * @return pending
     */
    public PendingIntent getNotifyPendingIntent() {
        return notifyPendingIntent;
    }

    /**
     * setClickPendingIntent
     * @param clickPendingIntent
     */
    public void setClickPendingIntent(PendingIntent clickPendingIntent) {
        this.clickPendingIntent = clickPendingIntent;
    }

    /**
     * setNotifyPendingIntent
     * @param notifyPendingIntent
     */
    public void setNotifyPendingIntent(PendingIntent notifyPendingIntent) {
        this.notifyPendingIntent = notifyPendingIntent;
    }
}
