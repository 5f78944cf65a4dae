/*
 * Produces scene notifications on a high-importance channel. The constructor registers that
 * channel once, if it is missing. generate delegates to the base creator with this channel id. Its
 * annotation uses summary notification id 2011, which matches this class's own channel id.
 */
package com.hihonor.assistant.scene.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 智能通知
 *
 */
@BusinessAnnotation(business = "scene", channelId = SmartNotificationCreator.CHANNEL_ID,
        summaryNotificationId = 2011)
public class SmartNotificationCreator extends BaseNotificationCreator {
    /**
     * The same id is used for channel registration, the annotation's channelId and every generated
     * notification.
     */
    public static final String CHANNEL_ID = "2011";
    public static final String TAG = "SmartNotificationCreator";
    public static final String SMART_NOTIFICATION = "智能通知";


    public SmartNotificationCreator() {
        Context context = ContextUtils.getContext();
        // If the context or the manager is missing, the constructor returns early and the channel
        // is not registered by this instance.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }

        // Registration happens only when the channel is absent, so an existing channel is not
        // created again.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = getChannel();
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public NotificationChannel getChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                SMART_NOTIFICATION, NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(SMART_NOTIFICATION);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject rawMsgInfo, JsonObject targetList,
                                           boolean noDisturb, int count) {
        // Hands CHANNEL_ID to the base class so the notification is built on this class's channel.
        return super.generateNotification(businessId, rawMsgInfo, targetList, noDisturb, count, CHANNEL_ID);
    }
}
