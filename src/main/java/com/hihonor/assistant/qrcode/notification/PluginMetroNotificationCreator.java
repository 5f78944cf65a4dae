/*
 * On construction, ensures notification channel "1001" exists, creating it from the inherited
 * getChannel only when the manager has none. Repeated construction therefore leaves an existing
 * channel's settings untouched.
 */
package com.hihonor.assistant.qrcode.notification;

import android.app.NotificationManager;

import com.hihonor.assistant.utils.ContextUtils;

public class PluginMetroNotificationCreator extends MetroNotificationCreator {
    public static final String TAG = "PluginMetroNotificationCreator";
    /**
     * 构造方法
     */
    public PluginMetroNotificationCreator() {
        super();
        NotificationManager notificationManager = ContextUtils.getContext().getSystemService(NotificationManager.class);

        if (notificationManager.getNotificationChannel("1001") == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }
}
