/*
 * Builds the pinned system-update notification for the permission business and handles what
 * happens when the user taps or dismisses it. generate assembles the notification from string and
 * drawable resources, attaches click and delete PendingIntents from getPendingIntent, and creates
 * channel 1016 through getChannel when the system does not have it yet. Both intents target the
 * same widget service and are told apart only by their action. A tap is passed on to
 * UpdateManager, and a dismissal removes the card data from the cache and the database.
 */
package com.hihonor.assistant.permission.notification;

import static com.hihonor.assistant.permission.utils.PermissionConstant.BUSINESS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Icon;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.UpdateManager;
import com.hihonor.assistant.permission.R;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 系统升级卡片创建
 * 注解@BusinessAnnotation用来标注卡片业务处理类
 */
@BusinessAnnotation(business = BUSINESS, channelId = "1016", summaryNotificationId = 2007)
public class UpdateNotificationCreator implements NotificationCreatorInterface {
    private static final String TAG = "UpdateNotificationCreator";

    /**
     * IMPORTANCE_MIN keeps the notification out of the status bar, and VISIBILITY_SECRET hides it
     * on a secure lock screen. Android applies a channel's importance only when the channel is
     * first created, so edits here reach only devices where channel 1016 does not exist yet.
     */
    @Override
    public NotificationChannel getChannel() {
        String channelName = ContextUtils.getContext().getString(R.string.yoyo_permission_system_notification_channel_name);
        String channelDescription = ContextUtils.getContext().getString(R.string.yoyo_permission_system_notification_channel_name);
        NotificationChannel notificationChannel = new NotificationChannel("1016", channelName, NotificationManager.IMPORTANCE_MIN);
        notificationChannel.setDescription(channelDescription);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        return notificationChannel;
    }

    /**
     * 构建通知栏卡片
     *
     * @param businessId 业务ID
     * @param jsonObject 卡片数据
     * @param cardController 卡片控制数据
     * @param canDelete 通知是否常驻
     * @param beyondItemCount 超出的条目数
     * @return 通知
     */
    @Override
    public Optional<Notification> generate(String businessId, JsonObject jsonObject, JsonObject cardController, boolean canDelete, int beyondItemCount) {
        Notification notification;
        // The channel id here must match getChannel and the annotation's channelId. Content text
        // and big text reuse the same string, so the expanded view shows that message in full.
        Notification.Builder builder = new Notification.Builder(ContextUtils.getContext(), "1016")
                .setSmallIcon(R.drawable.hiboard_logo_light)
                .setLargeIcon(Icon.createWithResource(ContextUtils.getContext(), R.drawable.update_notification_logo))
                .setContentText(ContextUtils.getContext().getString(R.string.yoyo_permission_update_title))
                .setStyle(new Notification.BigTextStyle().bigText(ContextUtils.getContext().getString(R.string.yoyo_permission_update_title)))
                .setContentTitle(ContextUtils.getContext().getString(R.string.yoyo_permission_update_system_title))
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(canDelete)
                .setContentIntent(getPendingIntent("com.hihonor.assistant.notification.action.ITEM_CLICK"))
                .setDeleteIntent(getPendingIntent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION"));
        notification = builder.build();
        // FLAG_NO_CLEAR is ORed into the built object after build(), so the shade's clear-all
        // action leaves this notification in place.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        NotificationManager notificationManager = ContextUtils.getContext()
                .getSystemService(NotificationManager.class);
        // The channel is created here, before the notification is returned for posting, because on
        // Android 8 and later a notification posted to a missing channel is not shown. Creating it
        // only when getNotificationChannel returns null leaves an existing channel, and the user's
        // changes to it, untouched.
        NotificationChannel systemChannel = notificationManager.getNotificationChannel("1016");
        if (systemChannel == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
        // The Optional returned is never empty.
        return Optional.of(notification);
    }

    /**
     * Both PendingIntents use request code 0 with the same component and extras, so only the
     * action distinguishes them. Because Intent equality includes the action, the click and delete
     * intents stay separate, and FLAG_UPDATE_CURRENT rewrites the extras of a matching existing
     * one.
     */
    private PendingIntent getPendingIntent(String assistantServiceAction) {
        Intent itemClickIntent = new Intent(assistantServiceAction);
        itemClickIntent.putExtra("business", BUSINESS);
        itemClickIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(), "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        itemClickIntent.putExtra("businessId", "yoyo_update_notification");
        return PendingIntent.getService(ContextUtils.getContext(), 0, itemClickIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 卡片点击事件
     *
     * @param brainDataEntity 卡片数据
     * @param intent 点击意图
     */
    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        // Every tap goes to UpdateManager.onReminderClicked with the fixed flags true and false,
        // whatever entity or intent arrives.
        UpdateManager.getInstance().onReminderClicked(true, false);
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        // When the Optional is empty nothing is removed. Otherwise the same business id is deleted
        // first through BrainDataCacheManager and then through BrainDataDBManager, so both copies
        // of the card data are dropped.
        brainDataEntity.ifPresent(dataEntity -> {
            BrainDataCacheManager.getInstance().delete(dataEntity.getBusinessId());
            BrainDataDBManager.getInstance().deleteBrainDataById(dataEntity.getBusinessId());
        });
    }
}
