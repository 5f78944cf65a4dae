/*
 * Travel notification creator that, on construction, registers notification channel "1007" with
 * the system if it is absent. It reuses the channel definition built by the parent's getChannel.
 */
package com.hihonor.assistant.travel.notification;

import android.app.NotificationManager;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * 普通的路线通知栏
 */
public class PluginTravelNotificationCreator extends TravelNotificationCreator {
    public static final String TAG = "PluginMetroNotificationCreator";

    public PluginTravelNotificationCreator() {
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        // The lookup skips creation when a channel with this id already exists. The id must stay
        // equal to the one getChannel builds.
        if (notificationManager.getNotificationChannel("1007") == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }
}
