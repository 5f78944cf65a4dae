/*
 * Produces scene notifications on a low-importance channel. The constructor registers that channel
 * once, if it is not yet present. generate delegates to the base creator's generateNotification
 * with this class's channel id. The annotation ties the class to the "scene" business with summary
 * notification id 2011.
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
 * 服务通知
 *
 */
@BusinessAnnotation(business = "scene", channelId = ServiceNotificationCreator.CHANNEL_ID,
        summaryNotificationId = 2011)
public class ServiceNotificationCreator extends BaseNotificationCreator {
    /**
     * The same id names the channel registered here, the annotation's channelId and every
     * notification generated.
     */
    public static final String CHANNEL_ID = "2013";
    public static final String TAG = "ServiceNotificationCreator";
    public static final String SERVICE_NOTIFICATION = "服务通知";


    public ServiceNotificationCreator() {
        Context context = ContextUtils.getContext();
        // When the context or the manager is unavailable, the constructor returns without
        // registering the channel, but the instance is still created.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return;
        }
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }

        // Creates the channel only when the system has none with this id, so an existing channel
        // is left as it is.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = getChannel();
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public NotificationChannel getChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                SERVICE_NOTIFICATION, NotificationManager.IMPORTANCE_LOW);
        channel.setDescription(SERVICE_NOTIFICATION);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject rawMsgInfo, JsonObject targetList,
                                           boolean noDisturb, int count) {
        // Passes CHANNEL_ID so the shared base logic builds the notification on this class's
        // channel.
        return super.generateNotification(businessId, rawMsgInfo, targetList, noDisturb, count, CHANNEL_ID);
    }
}
