/*
 * Keeps notification channel "1004" in place and builds one fixed translation notification whose
 * title and body come from string resources. When tapped, the notification starts
 * AssistantAppWidgetService with the business tag "plugin" and the caller's businessId.
 * handleNotificationClickEvent collapses the status bar and opens the copy-push switch settings
 * screen.
 */
package com.hihonor.assistant.translation.business;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

@BusinessAnnotation(business = "plugin", channelId = "1004", summaryNotificationId = 2003)
public class TranslationNotificationCreator implements NotificationCreatorInterface {
    private static final String TAG = "TranslationNotification";

    /**
     * The channel is created only when none with ID "1004" exists, so building this object again
     * does not recreate it. If NotificationManager is unavailable, it logs and skips channel
     * setup.
     */
    public TranslationNotificationCreator() {
        NotificationManager notificationManager = ContextUtils.getContext()
                .getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }
        NotificationChannel oldChannel = notificationManager.getNotificationChannel("1004");
        if (oldChannel == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // The channel name and its description use the same string resource.
        CharSequence name = context.getString(2131823243);
        CharSequence description = context.getString(2131823243);
        // The ID "1004" must match the annotation's channelId and the channel ID passed to the
        // builder in generate; otherwise the notification would post to a channel this code never
        // created.
        NotificationChannel channel = new NotificationChannel("1004", name, importance);
        channel.setDescription(description.toString());
        return channel;
    }

    @Override
    public Optional<Notification> generate(
            String businessId,
            JsonObject content,
            JsonObject extraInfo,
            boolean isVisibleOnLockScreen,
            int priority) {
        Context context = ContextUtils.getContext();
        Bundle bundle = new Bundle();

        // The explicit ComponentName in this app's package targets the service directly, and the
        // two extras carry the business tag and businessId to it.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "plugin");
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));

        // FLAG_UPDATE_CURRENT makes a later call with the same request code and intent replace the
        // stored extras, so the newest businessId is the one delivered. FLAG_IMMUTABLE stops the
        // holder from changing the intent. parseInt("102") gives request code 102.
        final int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        final String requestCode = "102";
        final PendingIntent
                contentIntent = PendingIntent.getService(context, Integer.parseInt(requestCode), intent, flag);

        final String title = context.getString(2131821751);
        final String body = context.getString(2131823726);
        // setAutoCancel(true) dismisses the notification on tap, and the group key bundles it with
        // other notifications that use the same key.
        Notification.Builder mBuilder =
                new Notification.Builder(context, "1004")
                        .setSmallIcon(2131232616)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setGroup("com.hihonor.assistant.NOTIFICATION")
                        .setOngoing(false)
                        .setAutoCancel(true).setContentIntent(contentIntent)
                        .addExtras(bundle);

        // BigTextStyle repeats the title and body so the expanded view shows the full body text
        // instead of one truncated line.
        Notification.BigTextStyle bigTextStyle = new Notification
                .BigTextStyle()
                .setBigContentTitle(title)
                .bigText(body);
        mBuilder.setStyle(bigTextStyle);
        // The result is always a present Optional.
        return Optional.of(mBuilder.build());
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        // The status bar is collapsed first so the settings screen opens over the shade rather
        // than behind it.
        Context context = ContextUtils.getContext();
        // 收起通知栏
        StatusBarUtil.collapseStatusBar(context);

        Intent translationIntent = new Intent();
        translationIntent.setClassName("com.hihonor.assistant",
                "com.hihonor.assistant.copypush.CopyPushSwitchSettingActivity");
        // FLAG_ACTIVITY_NEW_TASK is needed because the start uses a non-activity context.
        translationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.info(TAG, "handleNotificationClickEvent packageManager is null");
            return;
        }
        // Checking resolveActivity first avoids ActivityNotFoundException when the settings
        // activity cannot be resolved; in that case the click only logs.
        if (translationIntent.resolveActivity(packageManager) != null) {
            context.startActivity(translationIntent);
        } else {
            LogUtil.info(TAG, "resolveActivity is null");
        }
    }
}
