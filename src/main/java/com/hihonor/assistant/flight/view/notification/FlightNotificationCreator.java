/*
 * Turns the flight SDK's cached notification view into a system notification; its annotation names
 * no type, unlike the alarm creator's. generate looks up the view in FlightManager by business id;
 * DeviceAbility.showFlightCard fills that cache and closeFlightCard clears it. The view is then
 * wrapped with an item-click intent to the assistant's widget service.
 */
package com.hihonor.assistant.flight.view.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.R;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 航班通知栏: shows the notification view that the flight SDK built for the business id
 * (FlightManager keeps it, in memory or in MMKV), on channel 1002.
 */
@BusinessAnnotation(business = "flight", channelId = "1002")
public class FlightNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "FlightNotificationCreator";

    /**
     * Shared with AlarmNotificationCreator, so both flight notifications sit in one channel.
     */
    public static final String CHANNEL_ID = "1002";

    @Override
    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.flight_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.flight_notification_channel_name));
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainData, JsonObject extras,
            boolean isUpdate, int notifyId) {
        LogUtil.info(TAG, "generate businessId: " + businessId);
        RemoteViews remoteViews = FlightManager.getInstance().getNotificationView(businessId);
        // With no cached view there is nothing to show, and the empty result means no notification
        // is posted.
        if (remoteViews == null) {
            LogUtil.warn(TAG, "generate notification view is null");
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", FlightManager.FLIGHT_BUSINESS);
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Using notifyId as the request code keeps one PendingIntent per notification;
        // FLAG_UPDATE_CURRENT refreshes the extras when the same code is reused.
        PendingIntent pendingIntent = PendingIntent.getService(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same view serves both the collapsed and expanded layouts inside the system's
        // decorated frame. The notification is neither ongoing nor auto-cancelled, and an update
        // with isUpdate true does not alert again.
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(com.hihonor.assistant.pdk.R.drawable.ic_yoyo_widget)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(false)
                .setAutoCancel(false)
                .setOnlyAlertOnce(isUpdate)
                .setContentIntent(pendingIntent)
                .setStyle(new Notification.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .build();
        return Optional.of(notification);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent) {
        // The SDK's view carries its own click intents; a tap elsewhere only logs.
        LogUtil.info(TAG, "handleNotificationClickEvent " + brainDataEntityOpt.isPresent());
    }
}
