/*
 * Makes sure the notification channel from getChannel() is registered with the system when this
 * creator is built. If the NotificationManager service is unavailable, it logs the problem and the
 * constructor returns without registering.
 */
package com.hihonor.assistant.flight.notification;

import android.app.NotificationManager;

import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.flight.view.notification.FlightNotificationCreator;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 飞行outer通知栏
 */
public class PluginFlightNotificationCreator extends FlightNotificationCreator {
    public static final String TAG = "PluginFlightNotificationCreator";

    public PluginFlightNotificationCreator() {
        NotificationManager manager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (manager == null) {
            LogUtil.error(TAG, "system notification manager null");
            return;
        }
        // The channel is created only when no channel with id "1002" exists yet, so building many
        // creators does not repeat the registration call.
        if (manager.getNotificationChannel("1002") == null) {
            manager.createNotificationChannel(getChannel());
        }
    }
}
