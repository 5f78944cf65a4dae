/*
 * Builds and posts the upgrade notifications on one high-importance channel, "channel_id_upgrade".
 * The three agreement and privacy variants all post under id 11, so each one replaces whichever
 * was showing. The download progress notification uses id 12. The singleton is created on first
 * getInstance, and its constructor takes the app context and creates the channel. Every tap or
 * dismiss target is a broadcast PendingIntent to UpgradeBroadcastReceiver, carrying an action, a
 * sub action and a click area. popApkUpdateNotification reads the UpgradeUtil update flags to pick
 * which variant to show.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.NumberFormat;

/**
 * notification title build
 *
 */
public class UpgradeNotificationManager {
    /**
     * show upgrade notify
     */
    public static final String SUB_ACTION_SHOW_UPDATE_DIALOG = "action_show_update_dialog";

    /**
     * hw user agreemen notify
     */
    public static final String SUB_ACTION_SHOW_USER_AGREEMENT_UPDATE_DIALOG = "action_show_user_agreement_update_dialog";

    /**
     * show agree service dialog
     */
    public static final String SUB_ACTION_SHOW_PRIVACY_STATEMENT_UPDATE_DIALOG = "action_show_privacy_statement_update_dialog";

    /**
     * click accept user agreement
     */
    public static final String SUB_ACTION_ACCEPT_USER_AGREEMENT_UPDATE = "accept_user_agreement_update";

    /**
     * user agree the new version protocol
     */
    public static final String SUB_ACTION_ACCEPT_UPDATE = "accept_update";

    /**
     * click the notification to trigger event
     */
    public static final String ACTION_CLICK_OPERATION = "action_click_operation";

    /**
     * delete hw user agreement
     */
    public static final String ACTION_DELETE_USER_AGREEMENT_UPDATE = "delete_user_agreement_update";

    /**
     * delete user privacy
     */
    public static final String ACTION_DELETE_PRIVACY_UPDATE = "delete_privacy_update";

    /**
     * delete the upgrade notify
     */
    public static final String ACTION_DELETE_UPDATE = "delete_update";

    /**
     * notification id
     */
    public static final int NOTIFICATION_ID = 11;

    /**
     * plugin notification id
     */
    public static final int PLUGIN_NOTIFICATION_ID = 12;

    private static final String TAG = "UpgradeNotificationManager";

    /**
     * Each PendingIntent gets the next value, starting at 1 per process. The content and detail
     * intents share action and sub action and differ only in the click-area extra. PendingIntent
     * matching ignores extras, so with a shared request code FLAG_UPDATE_CURRENT would overwrite
     * one intent's extras with the other's.
     */
    public static int REQUEST_CODE = 1;

    private Context context;

    private NotificationManager notificationManager;

    private UpgradeNotificationManager() {
        init();
    }

    /**
     * initialize notify manager get channel id
     */
    private void init() {
        LogUtil.info(TAG, "UpgradeNotificationManager init");
        this.context = ContextUtils.getContext();
        this.notificationManager = this.context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists does not duplicate it.
        NotificationChannel channel = new NotificationChannel(
            "channel_id_upgrade",
            this.context.getString(R.string.notification_channels_upgrade),
            NotificationManager.IMPORTANCE_HIGH);
        this.notificationManager.createNotificationChannel(channel);
    }

    /**
     * pop up apk update notification
     */
    public void popApkUpdateNotification() {
        LogUtil.info(TAG, "popApkUpdateNotification: enter");
        // 服务已停止时不弹出通知
        if (!CommMmKvManager.getInstance().decodeBoolean("yoyo_agreemnt")) {
            LogUtil.info(TAG, "popApkUpdateNotification: service stopped!");
            return;
        }
        // 如果同时包括用户协议更新与用户声明更新
        if (UpgradeUtil.isUserAgreementUpdate() && UpgradeUtil.isPrivacyStatementUpdate()) {
            UpgradeNotificationManager.getInstance().showUpdateNotification();
        } else if (UpgradeUtil.isUserAgreementUpdate()) {
            // 仅包括用户协议更新
            UpgradeNotificationManager.getInstance().showUserAgreementUpdateNotification();
        } else if (UpgradeUtil.isPrivacyStatementUpdate()) {
            // 仅包括用户声明更新
            UpgradeNotificationManager.getInstance().showPrivacyStatementUpdateNotification();
        } else {
            LogUtil.info(TAG, "popApkUpdateNotification: no update");
        }
    }

    /**
     * get instance
     *
     * @return instance
     */
    public static UpgradeNotificationManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * Initialize notification
     *
     * @return NotificationCompat.Builder
     */
    private NotificationCompat.Builder makeNotification() {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "makeNotification: ");
        }
        // The channel id must match the one created in init. Auto-cancel removes the notification
        // when its content is tapped.
        return new NotificationCompat.Builder(context, "channel_id_upgrade")
            .setSmallIcon(R.drawable.yoyo_icon_small)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setStyle(new NotificationCompat.BigTextStyle())
            .setDefaults(23);
    }

    /**
     * clear the notification
     */
    public static void clearNotification(int notificationId) {
        // Static, and it fetches its own NotificationManager, so it does not touch the singleton.
        Context activityContext = ContextUtils.getContext();
        NotificationManager notificationManager = activityContext.getSystemService(NotificationManager.class);
        StatusBarNotification[] statusBarNotifications = notificationManager.getActiveNotifications();
        for (StatusBarNotification statusNotificationId : statusBarNotifications) {
            // Cancels only when a notification with this id is active; otherwise it does nothing.
            if (statusNotificationId.getId() == notificationId) {
                notificationManager.cancel(notificationId);
                break;
            }
        }
    }

    /**
     * make broadcast pendingIntent
     *
     * @param action   action
     * @param subAction  sub action
     * @param clickArea click area
     * @return PendingIntent
     */
    private PendingIntent makeBroadcastPendingIntentBy(String action, String subAction, String clickArea) {
        LogUtil.info(TAG, "makeBroadcastPendingIntentBy: action = " + action);
        Intent notificationIntent = new Intent(context, UpgradeBroadcastReceiver.class);
        try {
            notificationIntent.setPackage("com.hihonor.assistant");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "set package error!");
        }
        notificationIntent.setAction(action);
        notificationIntent.putExtra(UpgradeBroadcastReceiver.SUB_ACTION, subAction);
        notificationIntent.putExtra(UpgradeBroadcastReceiver.CLICK_AREA, clickArea);
        // The post-increment gives each intent a distinct code: the first call uses 1 and leaves 2
        // for the next.
        return PendingIntent.getBroadcast(
            context, REQUEST_CODE++, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /**
     * sHOW HW user agree notification
     */
    public void showUserAgreementUpdateNotification() {
        LogUtil.info(TAG, "showUserAgreementUpdateNotification: ");
        String contentText = context.getString(R.string.new_version_user_agreement, context.getString(
            R.string.hw_user_agreement));

        // Builds four broadcast intents (delete, content, detail and accept), so four request
        // codes are consumed per post.
        Notification notification = makeNotification()
            .setContentTitle(context.getString(R.string.user_agreement_update_title))
            .setContentText(contentText)
            .setDeleteIntent(makeBroadcastPendingIntentBy(ACTION_DELETE_USER_AGREEMENT_UPDATE, null, null))
            .setContentIntent(makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION,
                SUB_ACTION_SHOW_USER_AGREEMENT_UPDATE_DIALOG, UpgradeReportUtil.ClickArea.CONTENT))
            .addAction(R.drawable.yoyo_icon_small, context.getString(R.string.notification_setting_details),
                makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION, SUB_ACTION_SHOW_USER_AGREEMENT_UPDATE_DIALOG,
                    UpgradeReportUtil.ClickArea.DETAIL))
            .addAction(R.drawable.yoyo_icon_small, context.getString(R.string.accept),
                makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION, SUB_ACTION_ACCEPT_USER_AGREEMENT_UPDATE,
                    UpgradeReportUtil.ClickArea.ACCEPT))
            .build();
        NotificationUtil.setNotificationSubAppName(notification);
        // Id 11 replaces any earlier agreement or privacy notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
        // The reported push result comes from the app and channel notification switches, not from
        // the notify call.
        UpgradeReportUtil.reportPushNotification("channel_id_upgrade");
    }

    /**
     * sHOW privacy setting
     */
    public void showPrivacyStatementUpdateNotification() {
        LogUtil.info(TAG, "showPrivacyStatementUpdateNotification: ");
        String contentText = context.getString(R.string.new_version_privacy_statement, context.getString(
            R.string.privacy_statement));
        // This variant has no accept action. Dismissing it sends ACTION_DELETE_PRIVACY_UPDATE,
        // which records the version instead of scheduling a reminder.
        Notification notification = makeNotification()
            .setContentTitle(context.getString(R.string.privacy_statement_update_title))
            .setContentText(contentText)
            .setDeleteIntent(makeBroadcastPendingIntentBy(ACTION_DELETE_PRIVACY_UPDATE, null, null))
            .setContentIntent(makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION,
                SUB_ACTION_SHOW_PRIVACY_STATEMENT_UPDATE_DIALOG, UpgradeReportUtil.ClickArea.CONTENT))
            .addAction(R.drawable.yoyo_icon_small, context.getString(R.string.notification_setting_details),
                makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION, SUB_ACTION_SHOW_PRIVACY_STATEMENT_UPDATE_DIALOG,
                    UpgradeReportUtil.ClickArea.DETAIL))
            .build();
        NotificationUtil.setNotificationSubAppName(notification);
        // Unlike the other two variants, no push event is reported here.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * 同时更新，统一弹窗
     */
    public void showUpdateNotification() {
        LogUtil.info(TAG, "showUpdateNotification: ");
        // This template takes two arguments: the user agreement name and the privacy statement
        // name.
        String contentText = context.getString(R.string.new_version_user_agreements,
            context.getString(R.string.hw_user_agreement), context.getString(R.string.privacy_statement));
        Notification notification = makeNotification()
            .setContentTitle(context.getString(R.string.user_agreement_and_privacy_title))
            .setContentText(contentText)
            .setDeleteIntent(makeBroadcastPendingIntentBy(ACTION_DELETE_UPDATE, null, null))
            .setContentIntent(makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION,
                SUB_ACTION_SHOW_UPDATE_DIALOG, UpgradeReportUtil.ClickArea.CONTENT))
            .addAction(R.drawable.yoyo_icon_small, context.getString(R.string.notification_setting_details),
                makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION, SUB_ACTION_SHOW_UPDATE_DIALOG,
                    UpgradeReportUtil.ClickArea.DETAIL))
            .addAction(R.drawable.yoyo_icon_small, context.getString(R.string.accept),
                makeBroadcastPendingIntentBy(ACTION_CLICK_OPERATION, SUB_ACTION_ACCEPT_UPDATE,
                    UpgradeReportUtil.ClickArea.ACCEPT))
            .build();
        NotificationUtil.setNotificationSubAppName(notification);
        notificationManager.notify(NOTIFICATION_ID, notification);
        UpgradeReportUtil.reportPushNotification("channel_id_upgrade");
    }

    /**
     * show update progress notification
     *
     * @param progress progress
     */
    public void showUpdateProgressNotification(int progress) {
        LogUtil.info(TAG, "showUpdateProgressNotification: ");
        NumberFormat percentFormat = NumberFormat.getPercentInstance();
        // Example: progress 45 becomes 0.45, which the locale's percent format renders as
        // something like "45%". The bar below uses max 100, so progress is expected to be in
        // 0..100.
        float floatProgress = progress / 100.0f;
        String subText = percentFormat.format(floatProgress);
        Notification notification = makeNotification()
            .setSubText(subText)
            .setContentTitle(context.getString(R.string.update_progress))
            .setProgress(100, progress, false)
            .build();
        NotificationUtil.setNotificationSubAppName(notification);
        // A separate id keeps the progress notification from replacing an agreement notification
        // under id 11.
        notificationManager.notify(PLUGIN_NOTIFICATION_ID, notification);
    }

    /**
     * disappear update progress notification
     */
    public void disappearUpdateProgressNotification() {
        notificationManager.cancel(PLUGIN_NOTIFICATION_ID);
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which creates the
     * single instance lazily.
     */
    public static final class InstanceHolder {
        private static final UpgradeNotificationManager HOLDER = new UpgradeNotificationManager();

        private InstanceHolder() {
        }
    }
}
