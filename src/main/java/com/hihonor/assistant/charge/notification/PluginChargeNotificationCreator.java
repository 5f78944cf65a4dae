/*
 * Acts the same as ChargeNotificationCreator but makes sure channel 1008 exists as soon as an
 * instance is constructed.
 */
package com.hihonor.assistant.charge.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 电量通知创造器实现
 *
 */
public class PluginChargeNotificationCreator extends ChargeNotificationCreator {
    public static final String TAG = "PluginChargeNotificationCreator";

    public PluginChargeNotificationCreator() {
        super();
        NotificationManager notifyMgr = ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notifyMgr == null) {
            LogUtil.warn(TAG, "create notificationManager is null");
            return;
        }
        // The channel is looked up first, so an existing one keeps its current settings. A new one
        // is created from getChannel only when it is missing.
        NotificationChannel channel = notifyMgr.getNotificationChannel("1008");
        if (channel == null) {
            notifyMgr.createNotificationChannel(getChannel());
        }
    }
}
