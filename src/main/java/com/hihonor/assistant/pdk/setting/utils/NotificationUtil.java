/*
 * Reads the app's notification settings through NotificationManager and sets a sub-app name, taken
 * from a string resource, on a notification.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * NotificationUtil.
 */
public class NotificationUtil {
    private static final String TAG = "NotificationUtil";
    private static final String NOTIFICATION_SUB_APP_NAME_KEY = "android.substName";

    /**
     * channel Switch.
     *
     * @param channelId channelId
     * @return channel Switch
     */
    public static boolean channelSwitch(String channelId) {
        NotificationManager manager = ContextUtils.getContext()
                .getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        // A channel that has not been created yet counts as enabled, so false is returned only for
        // a channel whose importance is IMPORTANCE_NONE.
        if (channel == null) {
            LogUtil.info(TAG, "channelSwitch channel not created");
            return true;
        }
        LogUtil.info(TAG, "channel " + channel.getImportance());
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            LogUtil.info(TAG, "channelSwitch channel is close");
            return false;
        }
        return true;
    }

    /**
     * whether Notification is Enable.
     *
     * @return Notification is Enable
     */
    public static boolean isNotificationEnable() {
        NotificationManager manager = ContextUtils.getContext()
                .getSystemService(NotificationManager.class);
        // Reports the app-wide notification switch, which is separate from the per-channel check
        // above.
        return manager.areNotificationsEnabled();
    }

    /**
     * set Notification SubApp Name.
     *
     * @param notification notification
     */
    public static void setNotificationSubAppName(Notification notification) {
        // Changes the extras of the passed notification in place under the sub-app name key, so
        // only postings made after this call carry the name.
        notification.extras.putString(NOTIFICATION_SUB_APP_NAME_KEY, ContextUtils.getContext()
                .getString(2131823709));
    }
}
