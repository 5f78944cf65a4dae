/*
 * Builds the notification for a flight alarm entity and handles taps on it. generate parses the
 * brain data into AlarmBrainInfo and shows the vehicle number as the title and the alarm name as
 * the text. A tap is sent as an item-click intent to the assistant's widget service.
 * handleNotificationClickEvent, given the stored entity, parses the same data again and opens the
 * clock's create-alarm page.
 */
package com.hihonor.assistant.flight.view.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.R;
import com.hihonor.assistant.flight.model.AlarmBrainInfo;
import com.hihonor.assistant.flight.util.AlarmSysOperateUtil;
import com.hihonor.assistant.flight.util.FlightTextFormatUtil;
import com.hihonor.assistant.flight.util.LogUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 航班闹钟通知: the alarm suggestion of a flight (type "alarm"), shown on the flight channel; a tap
 * opens the clock's create-alarm page, as the alarm card does.
 */
@BusinessAnnotation(business = "flight", type = "alarm", channelId = "1002")
public class AlarmNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "AlarmNotificationCreator";

    @Override
    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        // Uses FlightNotificationCreator's channel id, the same 1002 as the annotation, so both
        // flight creators share one channel with the same name and description.
        NotificationChannel channel = new NotificationChannel(FlightNotificationCreator.CHANNEL_ID,
                context.getString(R.string.flight_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(context.getString(R.string.flight_notification_channel_name));
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainData, JsonObject extras,
            boolean isUpdate, int notifyId) {
        Optional<AlarmBrainInfo> alarmBrainInfo = JsonUtil.jsonToBean(brainData, AlarmBrainInfo.class);
        // Brain data that does not parse gives an empty result, so no notification is posted.
        if (!alarmBrainInfo.isPresent()) {
            LogUtil.warn(TAG, "generate alarmBrainInfo is empty");
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        // The intent carries the business and business id so the tap can be routed back to this
        // entity.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "flight");
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Using notifyId as the request code keeps each notification's PendingIntent distinct;
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same code.
        PendingIntent pendingIntent = PendingIntent.getService(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = alarmBrainInfo.get().getTravelVehicleNo();
        String content = FlightTextFormatUtil.getAlarmName(alarmBrainInfo);
        // setOnlyAlertOnce(isUpdate) keeps updates from alerting again. Auto-cancel is off, so a
        // tap leaves the notification in place.
        Notification notification = new Notification.Builder(context, FlightNotificationCreator.CHANNEL_ID)
                .setSmallIcon(com.hihonor.assistant.pdk.R.drawable.ic_yoyo_widget)
                .setContentTitle(title)
                .setContentText(content)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setAutoCancel(false)
                .setOnlyAlertOnce(isUpdate)
                .setContentIntent(pendingIntent)
                .setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(content))
                .build();
        return Optional.of(notification);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent) {
        // Nothing happens when the entity is missing or its data does not parse; otherwise the
        // business id and type go along as extras to the alarm page.
        brainDataEntityOpt.ifPresent(brainDataEntity -> {
            Optional<AlarmBrainInfo> brainInfoOptional =
                    JsonUtil.jsonToBean(brainDataEntity.getData(), AlarmBrainInfo.class);
            brainInfoOptional.ifPresent(brainInfo -> {
                Bundle extra = new Bundle();
                extra.putString("businessId", brainDataEntity.getBusinessId());
                extra.putString("businessType", brainDataEntity.getType());
                AlarmSysOperateUtil.goCreateAlarmPage(FlightTextFormatUtil.getAlarmName(brainInfoOptional),
                        brainInfo.getAlarmTime(), extra);
            });
        });
    }
}
