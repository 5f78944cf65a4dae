/*
 * Builds and handles the red envelope notification on channel "1010". The constructor makes sure
 * the channel exists. generate builds a notification whose tap and swipe-away PendingIntents both
 * go to the widget service with the business id, adds an expand action that opens the settings
 * activity, and schedules a dismissal after DISMISS_TIME seconds. When the service routes a tap
 * back, handleNotificationClickEvent opens an empty activity, dismisses the float ball and reports
 * the click. When it routes a deletion back, handleNotificationUserDeleteEvent only reports it.
 */
package com.hihonor.assistant.redenvelope.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.redenvelope.activity.RedEnvelopeSettingActivity;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Red envelope notification
 */
@BusinessAnnotation(business = "redEnvelope",
    channelId = "1010",
    summaryNotificationId = 2010)
public class RedEnvelopeNotificationCreator implements NotificationCreatorInterface {

    public static final String TAG = "RedEnvelopeNotificationCreator";

    /**
     * clickArea value reported when the user deletes the notification; a tap reports 0.
     */
    public static final int DELETE_AREA_CODE = 4;
    // 锁屏卡片消失时间
    public static final int DISMISS_TIME = 15;

    /**
     * Main-looper handler, so the timed dismissal posted in generate runs on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Latest scheduled dismissal task; generate overwrites it each time it builds a notification.
     */
    public Runnable runnable;

    /**
     * 构造方法
     * <p>
     * 初始化通知channel
     */
    public RedEnvelopeNotificationCreator() {
        final NotificationManager notificationManager = ContextUtils.getContext()
            .getSystemService(NotificationManager.class);
        // Without a NotificationManager the channel is not created and the constructor returns
        // early.
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationChannel channel = notificationManager
            .getNotificationChannel("1010");
        // The channel is created only when absent, so getChannel's sound choice takes effect only
        // the first time.
        if (channel == null) {
            notificationManager.createNotificationChannel(getChannel());
        }

        if (Objects.nonNull(runnable)) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

    @Override
    public NotificationChannel getChannel() {
        // Default importance; the name and description both use the red envelope title string.
        NotificationChannel channel = new NotificationChannel("1010",
            ContextUtils.getContext().getResources()
                .getString(R.string.red_envelope_notification_title),
            NotificationManager.IMPORTANCE_DEFAULT);
        // Clears sound and audio attributes when RedEnvelopeUtil reports no ring is set up, making
        // the channel silent.
        if (RedEnvelopeUtil.notSetUpRing()) {
            channel.setSound(null, null);
        }
        channel.setDescription(ContextUtils.getContext().getResources().getString(
            R.string.red_envelope_notification_title));
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject content,
        JsonObject extra, boolean hidden, int index) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Optional.empty();
        }
        // The tap intent is built with openThirdApp true, so it carries isJumpToThirdApp = true.
        PendingIntent pendingIntent = getPendingIntent(businessId, context, true);

        String msgTitle = "";
        // Missing content or missing keys leave empty strings, which are still formatted into the
        // title and text.
        if (content != null && content.has("msgTitle")) {
            msgTitle = content.get("msgTitle").getAsString();
        }
        String notification = "";
        if (content != null && content.has("notification")) {
            notification = content.get("notification").getAsString();
        }
        // Auto-cancel removes it on tap, ongoing false lets the user swipe it away, and the delete
        // intent carries the business id for the delete report.
        Notification noti = new Notification.Builder(context,
            "1010").setSmallIcon(R.drawable.ic_brain_center)
                .setSubText(context.getResources().getString(R.string.red_envelope_notification_title))
                .setLargeIcon(Icon.createWithResource(ContextUtils.getContext(),
            R.drawable.red_envelope_big_bg))
                .setContentTitle(context.getResources().getString(R.string
            .red_envelope_notification_content_title, notification))
                .setContentText(context.getResources().getString(R.string
            .red_envelope_notification_content_text, msgTitle)).setOngoing(false)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .addAction(getExpandButtonAction(context)).setAutoCancel(true).build();
        // Captures businessId, so the delayed task dismisses this entry even if generate runs
        // again for another one.
        runnable = new Runnable() {
            @Override
            public void run() {
                // 销毁效果图和notification
                RedEnvelopeUtil.sendDismissNotifyMessage(businessId);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "dismiss notification");
                }
            }
        };
        // DISMISS_TIME of 15 seconds becomes a 15000 ms delay.
        HANDLER.postDelayed(runnable, TimeUnit.SECONDS.toMillis(DISMISS_TIME));
        return Optional.of(noti);
    }

    private PendingIntent getDeletePendingIntent(String businessType) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "redEnvelope");
        intent.putExtra("businessId", businessType);
        // Explicit component, so the intent reaches only the widget service in this package.
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // The request code is derived from businessId, so each entry keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps its extras for the latest call's for the same entry.
        return PendingIntent.getService(ContextUtils.getContext(), Objects.hashCode(businessType),
            intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent getPendingIntent(String businessType, Context context,
        boolean openThirdApp) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "redEnvelope");
        intent.putExtra("businessId", businessType);
        intent.putExtra("isJumpToThirdApp", openThirdApp);
        // Same target service as the delete intent; the service tells them apart by action.
        intent.setComponent(new ComponentName(context.getPackageName(),
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Derives the request code from businessId like the delete intent. The different action
        // keeps the two PendingIntents separate.
        return PendingIntent.getService(context, Objects.hashCode(businessType), intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Expand action with no icon, labelled with the expand_button_text string.
     */
    public final Notification.Action getExpandButtonAction(Context context) {
        return new Notification.Action.Builder(null,
            context.getResources().getString(R.string.expand_button_text),
            getExpandButtonIntent(context)).build();
    }

    public final PendingIntent getExpandButtonIntent(Context context) {
        Intent intent = new Intent(context, RedEnvelopeSettingActivity.class);
        // Request code is fixed at 0, so every notification shares one settings PendingIntent,
        // refreshed by FLAG_UPDATE_CURRENT.
        return PendingIntent.getActivity(context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> data, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        // Collapses the status bar before anything else, even when data is empty.
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        // The rest runs only when an entity is present; an empty Optional leaves just the log and
        // the collapse.
        data.ifPresent(entity -> {
            Intent activityIntent = new Intent();
            activityIntent.setClassName("com.hihonor.assistant",
                "com.hihonor.assistant.redenvelope.activity.RedEnvelopeEmptyActivity");
            // NEW_TASK is needed because the activity is started from the application context
            // rather than an activity.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextUtils.getContext().startActivity(activityIntent);

            // 销毁效果图和吐司
            RedEnvelopeUtil.sendDismissFloatMessage(entity.getBusinessId(),
                RedEnvelopeManager.getInstance().getFloatBallLifeCycle());

            // 上送埋点
            Map<String, Object> otherMap = new HashMap<>();
            otherMap.put("closeType", 1);
            BrainMessageSender.getInstance()
                .send("com.hihonor.assistant.RedEnvelope_DISAPPEAR",
                    "RedEnvelopeAsm", otherMap, null);
            // Sets the disappear action on the passed entity after the message is sent.
            entity.setAction("disappear");

            // businessType comes from business, type and detailType, unlike the float click path,
            // which reports a fixed string.
            String businessType = CommonLibTools.getBusinessType(entity.getBusiness(),
                entity.getType(), entity.getDetailType());
            ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691006))
                .putString("businessId", entity.getSessionId())
                .putString("clickSource", "screenLockCard")
                .putString("businessType", businessType)
                .putInt("clickArea", 0)
                .putString("business", entity.getBusiness())
                .build()
                .report();
        });
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> data, Intent intent) {
        LogUtil.info(TAG, "handleNotificationUserDeleteEvent");
        // Only reports; a deletion starts no activity and sends no dismissal.
        data.ifPresent(entity -> {
            String businessType = CommonLibTools.getBusinessType(entity.getBusiness(),
                entity.getType(), entity.getDetailType());
            ReportBuilders.newHiAnalyticsBuilder(String.valueOf(991691006))
                .putString("businessId", entity.getSessionId())
                .putString("clickSource", "screenLockCard")
                .putString("businessType", businessType)
                .putInt("clickArea", DELETE_AREA_CODE)
                .putString("business", entity.getBusiness())
                .build()
                .report();
        });
    }
}
