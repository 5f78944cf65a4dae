/*
 * Loaded as a plugin, it registers the outdoor channel with the system on construction if no
 * channel with that id exists yet. This gives the helper's notifications a channel before the
 * first one is posted.
 */
package com.hihonor.assistant.function2crowd.notification;

import android.app.NotificationManager;

import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 插件方式加载的户外模式通知栏：渠道不存在时创建
 */
public class PluginOutdoorNotificationCreator extends OutdoorNotificationCreator {
    public PluginOutdoorNotificationCreator() {
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notificationManager.getNotificationChannel(OutdoorNotificationHelper.CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }
}
