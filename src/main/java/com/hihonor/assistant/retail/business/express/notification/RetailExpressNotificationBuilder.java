/*
 * Builds, posts and cancels the system notification for one express pickup entry. showNotification
 * reads the locker name, item count and locker address from the entity's JSON and turns them into
 * title and text. buildNotification then assembles the notification and buildWearNotification
 * attaches wearable extras before it is posted. Each notification is keyed by the entity's
 * businessId as tag plus the fixed NOTIFICATION_ID, so several entries coexist and
 * cancelNotification removes one by businessId alone. Its delete intent targets a service, so a
 * dismissal sends that service the same businessId.
 */
package com.hihonor.assistant.retail.business.express.notification;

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
import com.hihonor.assistant.express.utils.ExpressParserUtil;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Locale;

/**
 * retail express notification builder
 */
public class RetailExpressNotificationBuilder {
    public static final String TAG = "RetailExpressNotificationBuilder";

    public static final int NOTIFICATION_ID = 1000;

    /**
     * 通知管理器
     */
    public final NotificationManager mNotificationManager;

    public static int sBroadcastRequestCode = 1;

    public RetailExpressNotificationBuilder() {
        mNotificationManager = ContextUtils.getContext().getSystemService(NotificationManager.class);
    }

    public void showNotification(BrainDataEntity brainDataEntity) {
        // The channel is created only when it is missing, so repeated calls reuse the same
        // "express" channel.
        if (mNotificationManager.getNotificationChannel("express") == null) {
            NotificationChannel channel = new NotificationChannel("express", "express",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
        }
        // The data must hold expressLockerName, expressNum and expressLockerAddr; Gson's get
        // returns null for a missing key, and getAsString would then throw.
        JsonObject jsonObject = brainDataEntity.getData();
        String companyName = jsonObject.get("expressLockerName").getAsString();
        // The plural form is chosen for the expressNum count; expressNum is also inserted as text
        // into that form.
        String quantityString = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getResources().getQuantityString(2131689477,
                ExpressParserUtil.stringToInt(jsonObject.get("expressNum").getAsString())),
                jsonObject.get("expressNum").getAsString());
        String address = jsonObject.get("expressLockerAddr").getAsString();
        // The title is a format resource filled with the locker name and the count phrase; the
        // address alone becomes the body text.
        String notifyTitle = ContextUtils.getContext().getString(2131820989, companyName,
                quantityString);
        String notifyContent = address;
        Notification notification = buildNotification(brainDataEntity.getBusinessId(), notifyTitle, notifyContent);
        buildWearNotification(notification, NOTIFICATION_ID, notifyTitle, notifyContent);
        NotificationUtil.setNotificationSubAppName(notification);
        mNotificationManager.notify(brainDataEntity.getBusinessId(), NOTIFICATION_ID, notification);
    }

    public void cancelNotification(String businessId) {
        mNotificationManager.cancel(businessId, NOTIFICATION_ID);
    }

    public final Notification buildNotification(String businessId, CharSequence titleText, CharSequence contentText) {
        Context context = ContextUtils.getContext();
        Bundle bundle = new Bundle();
        // The fixed request code 105 means every express notification shares one content
        // PendingIntent, refreshed in place by FLAG_UPDATE_CURRENT.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 105,
                CommonBusinessJump.getJumpExpressCode(), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String summaryText = ContextUtils.getContext().getString(2131820944);
        // The notification is dismissible and auto-cancels on tap; the delete intent built below
        // fires when the user dismisses it and carries the businessId.
        Notification.Builder builder = new Notification.Builder(context, "express")
                .setSmallIcon(2131232616)
                .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(context, 2131231395))
                .setContentTitle(titleText)
                .setContentText(contentText)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(false)
                .setAutoCancel(true)
                .setContentIntent(contentPendingIntent)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .addExtras(bundle);
        // BigTextStyle repeats the title and text so the expanded view shows the full address,
        // with the summary string underneath.
        Notification.BigTextStyle style = new Notification.BigTextStyle()
                .setBigContentTitle(titleText)
                .bigText(contentText)
                .setSummaryText(summaryText);
        builder.setStyle(style);
        return builder.build();

    }

    public final void buildWearNotification(Notification notification, int notifyId, String title, String content) {
        Context context = ContextUtils.getContext();
        // The wearable entry gets a fixed resource title, and the phone notification's title and
        // text move down into its content and description.
        WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(notifyId, "express");
        wearNotificationInfo.setTitle(context.getString(2131823709));
        wearNotificationInfo.setContent(title);
        wearNotificationInfo.setDescription(content);
        WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
    }

    public final PendingIntent getDeletePendingIntent(String businessId) {
        Intent deleteIntent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        deleteIntent.putExtra("business", "express");
        deleteIntent.putExtra("businessId", businessId);
        deleteIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Intents that differ only in extras match the same PendingIntent, so the incrementing
        // static request code keeps each businessId in its own delete intent; with one shared
        // code, FLAG_UPDATE_CURRENT would overwrite the earlier businessId.
        return PendingIntent.getService(ContextUtils.getContext(), sBroadcastRequestCode++, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
