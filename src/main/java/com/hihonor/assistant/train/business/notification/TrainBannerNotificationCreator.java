/*
 * Builds the high-importance banner that prompts the user to bind a train account, and handles its
 * click and dismissal. The constructor registers channel 1021 from getChannel only when it is
 * missing, so generate can post on it. generate loads the stored record by businessId and produces
 * a notification only when the record's type is guideBind. Its content and delete PendingIntents
 * both target the same app widget service and carry the businessId as an extra and in the data
 * URI. handleNotificationClickEvent branches on the type extra that getPendingIntent sets. A user
 * delete clears the remembered guide-bind id when it matches the dismissed record.
 */
package com.hihonor.assistant.train.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 12306横幅通知
 */
@BusinessAnnotation(summaryNotificationId = 2012,
        business = "train",
        channelId = "1021")
public class TrainBannerNotificationCreator implements NotificationCreatorInterface {

    /**
     * 日志标签
     */
    public static final String TAG = "TrainBannerNotificationCreator";

    /**
     * 高重要级通知
     */
    public static final String TRAIN_HIGH_NOTIFICATION = "火车出行横幅通知";

    /**
     * 通知的显示时长
     */
    public static final long TRAIN_NOTIFICATION_DISPLAY_TIME = 86400000L;

    public TrainBannerNotificationCreator() {
        Context context = ContextUtils.getContext();
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        // With no NotificationManager, only a log is written and no channel is created; generate
        // still builds its notification against channel 1021.
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(
                "1021");
        // Only a missing channel is created, so an existing channel 1021 keeps whatever settings
        // it already has.
        if (notificationChannel == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public NotificationChannel getChannel() {
        // IMPORTANCE_HIGH lets posts on this channel appear as heads-up banners; the name and the
        // description both use TRAIN_HIGH_NOTIFICATION.
        NotificationChannel channel =
                new NotificationChannel("1021",
                        TRAIN_HIGH_NOTIFICATION,
                        NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(TRAIN_HIGH_NOTIFICATION);
        // 设置锁屏可见
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // 振动
        channel.enableVibration(true);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainInfo,
            JsonObject extraInfo, boolean isNeedShow, int type) {
        Context context = ContextUtils.getContext();
        // Without an application context no strings or intents can be built, so nothing is
        // produced.
        if (context == null) {
            return Optional.empty();
        }

        // 获取通知的内容
        BrainDataEntity brainData = BrainDataDBManager.getInstance().queryBrainDataById(businessId);
        // A missing record, or a record with no type, yields empty; the null check also keeps the
        // switch below from receiving a null string.
        if (brainData == null || brainData.getType() == null) {
            LogUtil.info(TAG, "generate() called: brainData or type is null");
            return Optional.empty();
        }

        // The stored type picks the texts, and getPendingIntent copies it into the click intent's
        // type extra, so it also decides what a tap does later.
        String updatedReason = brainData.getType();
        LogUtil.info(TAG, "type=" + updatedReason);
        String title;
        String text;
        String subText;
        int requestPendingCode;

        PendingIntent pendingIntent;
        switch (updatedReason) {
            case "guideBind":
                //这个类的就是横幅通知
                TrainReportUtil.reportGuideBind("1");
                title = ContextUtils.getContext().getString(R.string.train_notification_login_title);
                text = ContextUtils.getContext().getString(R.string.train_notification_login_body);
                subText = context.getString(R.string.assistant_auto_train_ticket);
                // Request code 102 separates this content intent from the delete intent, which
                // uses 100; the businessId data URI separates records.
                requestPendingCode = 102;
                pendingIntent =
                        getPendingIntent(businessId, context, updatedReason, requestPendingCode);
                break;

            default:
                // 其他的情况不处理
                LogUtil.info(TAG, "generate() called: updatedReason is empty");
                return Optional.empty();
        }

        // setOngoing(false) lets the user swipe the banner away, which fires the delete intent.
        // setAutoCancel(true) removes it on tap. setTimeoutAfter cancels it after 86400000 ms,
        // i.e. 24 hours.
        Notification.Builder builder = new Notification.Builder(context,
                "1021").setSmallIcon(R.drawable.stat_notify_train)
                .setSubText(subText)
                .setLargeIcon(
                        Icon.createWithResource(ContextUtils.getContext(), R.drawable.train_icon))
                .setContentTitle(title)
                .setContentText(text)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .setAutoCancel(true)
                .setTimeoutAfter(TRAIN_NOTIFICATION_DISPLAY_TIME);
        // BigTextStyle shows the full body text when the notification is expanded instead of
        // truncating it to one line.
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(text));
        return Optional.of(builder.build());
    }

    /**
     * Every delete intent uses request code 100 with the same action and component. PendingIntent
     * matching ignores extras, so the businessId is also set as the intent data; intents for
     * different records therefore do not match, and FLAG_UPDATE_CURRENT only refreshes the same
     * record's intent.
     */
    private PendingIntent getDeletePendingIntent(String businessId) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "train");
        intent.putExtra("businessId", businessId);
        intent.setData(Uri.fromParts("train", String.valueOf(businessId), null));
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(),
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the click intent for the app widget service. For businessId "abc" the data URI is
     * train:abc, so FLAG_UPDATE_CURRENT refreshes only that record's extras and never another
     * record's. FLAG_IMMUTABLE prevents the receiving side from changing the extras.
     */
    public final PendingIntent getPendingIntent(String businessId, Context context, String type,
            int code) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "train");
        intent.putExtra("businessId", businessId);
        intent.putExtra("isJumpToThirdApp", true);
        intent.putExtra("type", type);
        intent.setData(Uri.fromParts("train", String.valueOf(businessId), null));
        intent.setComponent(new ComponentName(context.getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(context,
                code,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> data, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        String type = "";
        // A null intent leaves type as "", so the status bar is still collapsed but only "invalid
        // type" is logged.
        if (intent != null) {
            type = intent.getStringExtra("type");
        } else {
            LogUtil.info(TAG, "intent is null");
        }
        // The shade is collapsed before the login activity starts, so that activity is not hidden
        // behind it.
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        if ("guideBind".equals(type)) {
            TrainJumpUtils.startThirdLoginActivity("notification");
            TrainReportUtil.reportClickBind(5);
        } else {
            LogUtil.info(TAG, "invalid type");
        }
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> data, Intent intent) {
        // An empty Optional only logs. The stored guide-bind id is removed only when it equals the
        // dismissed record's businessId, so dismissing another record leaves the key in place.
        if (data.isPresent()) {
            String bindTrainSdkNoticeCode =
                    TrainMmkvManager.getInstance().getBindNotificationBusinessId(
                            "guideBindNotificationKey");
            if (!TextUtils.isEmpty(bindTrainSdkNoticeCode)
                    && bindTrainSdkNoticeCode.equals(data.get().getBusinessId())) {
                TrainMmkvManager.getInstance().removeBindNotificationKey(
                        "guideBindNotificationKey");
            }
        }
        LogUtil.info(TAG, "handleNotificationUserDeleteEvent");
    }
}
