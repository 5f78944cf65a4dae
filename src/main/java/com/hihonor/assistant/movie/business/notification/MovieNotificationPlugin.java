/*
 * Subclass of the movie notification creator whose constructor registers channel "1008" with the
 * system when it is not yet registered, using the parent's channel settings. An existing channel
 * is left untouched.
 */
package com.hihonor.assistant.movie.business.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 电影通知渠道不存在时创建该渠道
 */
public class MovieNotificationPlugin extends MovieNotificationCreator {
    public static final String TAG = "MovieNotificationPlugin";

    public MovieNotificationPlugin() {
        Context context = ContextUtils.getContext();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Without a NotificationManager the constructor returns early, and no channel is created.
        if (manager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }
        final String channelId = "1008";
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        if (channel == null) {
            channel = getChannel();
            manager.createNotificationChannel(channel);
        }
    }
}
