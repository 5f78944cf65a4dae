/*
 * Notification creator for attendance reminders, bound through its annotation to the business,
 * channel and summary id. The constructor makes sure the high-importance channel exists and
 * registers one process-wide LanguageChangeReceiver. generate builds a notification whose tap
 * starts the app-widget service with the business and business id, and whose text names the
 * reminder's attendance app. handleNotificationClickEvent collapses the status bar and opens the
 * app named in the entry's app info.
 */
package com.hihonor.assistant.attendance.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.attendance.R;
import com.hihonor.assistant.attendance.business.adapter.AttendanceApplicationAdapter.AttendanceApplicationType;
import com.hihonor.assistant.attendance.business.receiver.LanguageChangeReceiver;
import com.hihonor.assistant.attendance.report.AttendanceEventReporter;
import com.hihonor.assistant.attendance.utils.AttendanceConstant;
import com.hihonor.assistant.attendance.utils.AttendanceUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Arrays;
import java.util.Optional;

/**
 * 考勤通知：点击打开考勤应用
 */
@BusinessAnnotation(business = AttendanceConstant.BUSINESS_TYPE_ATTENDANCE,
        channelId = AttendanceConstant.CHANNELID_ATTENDANCE,
        summaryNotificationId = AttendanceConstant.SUMMARYID_ATTENDANCE)
public class AttendanceNotificationCreator implements NotificationCreatorInterface {
    private static final String TAG = "AttendanceNotificationCreator";

    /**
     * Static, so only the first constructed instance registers a receiver, and that receiver holds
     * that instance.
     */
    private static LanguageChangeReceiver languageChangeReceiver;

    public AttendanceNotificationCreator() {
        Context context = ContextUtils.getContext();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // Without a NotificationManager, neither the channel nor the receiver is set up.
        if (notificationManager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }
        // The channel is created only when no channel with this id exists yet.
        if (notificationManager.getNotificationChannel(AttendanceConstant.CHANNELID_ATTENDANCE) == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
        if (languageChangeReceiver == null) {
            languageChangeReceiver = new LanguageChangeReceiver(this);
            languageChangeReceiver.register(context);
        }
    }

    @Override
    public NotificationChannel getChannel() {
        // One string serves as both the channel name and its description.
        CharSequence name = ContextUtils.getContext().getString(2131820706);
        NotificationChannel channel = new NotificationChannel(AttendanceConstant.CHANNELID_ATTENDANCE, name,
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(name.toString());
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject content, JsonObject extraInfo,
            boolean isVisibleOnLockScreen, int priority) {
        Context context = ContextUtils.getContext();
        // The explicit component below sends the tap only to this app's AssistantAppWidgetService,
        // carrying the business and business id.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", AttendanceConstant.BUSINESS_TYPE_ATTENDANCE);
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Each reminder's own request code keeps its tap (its business id) when a later reminder posts.
        PendingIntent contentIntent = PendingIntent.getService(context, businessId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The title is the same string resource used for the channel name.
        String title = context.getString(2131820706);
        // The text names the attendance app of the reminder, as the card does.
        String text = BrainDataCacheManager.getInstance().get(businessId)
                .map(entity -> new AttendanceEventReporter().getPackageName(entity))
                .flatMap(pkg -> Arrays.stream(AttendanceApplicationType.values())
                        .filter(type -> type.getPckName().equals(pkg)).findFirst())
                .map(type -> context.getString(R.string.attendance_notification_text,
                        context.getString(type.getNameRes())))
                .orElse(null);
        // text is null when the business id has no cached entry or its package matches no
        // AttendanceApplicationType. The notification then shows only the title.
        Notification.Builder builder = new Notification.Builder(context, AttendanceConstant.CHANNELID_ATTENDANCE)
                .setSmallIcon(2131231137)
                .setLargeIcon(AttendanceUtil.getNotificationIcon(context))
                .setContentTitle(title)
                .setContentText(text)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        // Never empty. Every call yields a built notification, even without text.
        return Optional.of(builder.build());
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent) {
        // Collapses the status bar before the app opens, whatever the entry holds.
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        // If the entry is absent or its app-info JSON does not parse, nothing opens.
        brainDataEntityOpt.flatMap(entity -> JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class))
                .ifPresent(AttendanceUtil::jumpApp);
    }
}
