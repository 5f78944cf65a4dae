/*
 * Turns charge card data into an Android notification and handles the click and delete actions
 * that come back from it. generate parses the template card JSON and looks up the cached brain
 * entity for the businessId to get its end time. It returns empty when either is missing or the
 * end time has passed. Otherwise it fills a ChargeNotificationData, hands it to buildNotification,
 * and then writes wearable extras into the built notification. The content and delete intents both
 * target the same service with business and businessId extras. The static request-code counter is
 * shared by every instance, the plugin subclass included.
 */
package com.hihonor.assistant.charge.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.charge.R;
import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.charge.model.ChargeNotificationData;
import com.hihonor.assistant.charge.utils.ChargeCardHandler;
import com.hihonor.assistant.charge.utils.ChargeJumpUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * 电量通知创造器实现
 *
 */
@BusinessAnnotation(
        business = "charge",
        channelId = "1008",
        summaryNotificationId = 2007
)
public class ChargeNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "ChargeNotificationCreator";
    /**
     * Shared counter for PendingIntent request codes. Each buildNotification call uses two values:
     * the content intent first, then the delete intent. Starting at 1, the first notification
     * takes 1 and 2 and the next takes 3 and 4.
     */
    public static int sBroadcastRequestCode = 1;
    /**
     * Held statically, so one object does the repeat-click check for every click handled here.
     */
    public static QuickClickPrevention sQuickClickPrevention = QuickClickPrevention.get();

    @Override
    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        String name = context.getString(R.string.charge_reminder);
        String description = context.getString(R.string.charge_reminder);
        // Builds the channel but does not register it. Its id 1008 is the same one given in the
        // annotation and to Notification.Builder. The name and description both use the
        // charge_reminder string.
        NotificationChannel channel =
                new NotificationChannel("1008", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId,
            JsonObject notificationTemplateCardData, JsonObject notificationDynamicData, boolean isCardDisplayNormal,
            int notifyId) {
        LogUtil.info(TAG, "charge, generate in businessId : " + businessId);
        Optional<ChargeCardData> optionalChargeCardData =
                JsonUtil.jsonToBean(notificationTemplateCardData, ChargeCardData.class);
        if (!optionalChargeCardData.isPresent()) {
            LogUtil.warn(TAG, "getChargeCardDataList is null");
            return Optional.empty();
        }
        // The card JSON carries no end time. That comes from the cached entity for this
        // businessId, and without the entity nothing is built.
        Optional<BrainDataEntity> optionalEntity = BrainDataCacheManager.getInstance().get(businessId);
        if (!optionalEntity.isPresent()) {
            LogUtil.warn(TAG, "charge notification,brainDataEntity is null");
            return Optional.empty();
        }

        // Remaining lifetime in milliseconds. For example, an end time 90,000 ms after now gives
        // 90,000. That value later goes to setTimeoutAfter, so the system removes the notification
        // when the entity expires.
        long timeout = optionalEntity.get().getEndTime() - System.currentTimeMillis();
        LogUtil.info(TAG, "charge notification time left: " + timeout);

        // An end time equal to or before now gives 0 or less. That suppresses the notification
        // instead of building one that would time out at once.
        if (timeout <= 0) {
            LogUtil.info(TAG, "charge notification time out,endTime: " + optionalEntity.get().getEndTime()
                    + " ,businessId: " + businessId);
            return Optional.empty();
        }

        ChargeCardData chargeCardData = optionalChargeCardData.get();
        Context context = ContextUtils.getContext();

        ChargeNotificationData chargeNotificationData = new ChargeNotificationData();
        chargeNotificationData.setBusinessId(businessId);
        chargeNotificationData.setTitle(getTitleTxt(chargeCardData));
        chargeNotificationData.setContent(getContentTxt(chargeCardData));
        chargeNotificationData.setSummary(context.getString(R.string.charge_reminder));
        chargeNotificationData.setTimeOut(timeout);
        chargeNotificationData.setStartTime(getStartTime(chargeCardData));
        chargeNotificationData.setLargeIconId(R.drawable.charge_img_notification);
        // Wear extras are written into the already built notification, so buildNotification must
        // run first and the same object is returned.
        Notification notification = buildNotification(chargeNotificationData);
        buildWearNotification(notification, notifyId, chargeNotificationData);
        return Optional.of(notification);
    }

    /**
     * Returns the start time of the first card entry, which is used as the notification's when
     * timestamp. A null or empty list falls back to the current time, and later entries are never
     * consulted.
     */
    public final long getStartTime(ChargeCardData chargeCardData) {
        long startTime = System.currentTimeMillis();
        if (chargeCardData.getChargeCardDataList() == null || chargeCardData.getChargeCardDataList().size() == 0) {
            return startTime;
        }
        List<ChargeCardData.ChargeCardInfos> chargeDataList = chargeCardData.getChargeCardDataList();
        startTime = chargeDataList.get(0).getStartTime();
        return startTime;
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent in");
        // A click that preventShake reports as coming within 400 ms of the previous one is dropped
        // before the status bar is touched.
        if (sQuickClickPrevention.preventShake(400L)) {
            LogUtil.warn(TAG, "handleNotificationClickEvent quick click");
            return;
        }
        // The shade collapses before the entity check, so a click whose entity is gone still
        // closes the shade but does not jump to the power manager.
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        if (!brainDataEntity.isPresent()) {
            LogUtil.info(TAG, "handleNotificationClickEvent brainDataEntity is null");
            return;
        }
        ChargeJumpUtil.jumpToSystemPowerManager();
    }

    public final Notification buildNotification(ChargeNotificationData chargeNotificationData) {
        Context context = ContextUtils.getContext();
        // The component is the app's own AssistantAppWidgetService, so a tap starts that service
        // with the business and businessId extras rather than opening a screen directly.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "charge");
        intent.putExtra("businessId", chargeNotificationData.getBusinessId());
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Matching PendingIntents ignores extras, so each notification built here takes its own
        // request code and keeps a content intent carrying its own businessId.
        PendingIntent pendingIntent = PendingIntent.getService(context, sBroadcastRequestCode++,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification is neither ongoing nor auto-cancelled. Tapping leaves it shown, swiping
        // it away fires the delete intent, and setTimeoutAfter removes it once the entity's end
        // time passes.
        Notification.Builder autoCancel =
                new Notification.Builder(context, "1008")
                        .setSmallIcon(com.hihonor.assistant.pdk.R.drawable.ic_yoyo_widget)
                        .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(context,
                                chargeNotificationData.getLargeIconId()))
                        .setContentTitle(chargeNotificationData.getTitle())
                        .setContentText(chargeNotificationData.getContent())
                        .setGroup("com.hihonor.assistant.NOTIFICATION")
                        .setOngoing(false)
                        .setAutoCancel(false)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(getDeletePendingIntent(chargeNotificationData.getBusinessId()))
                        .setTimeoutAfter(chargeNotificationData.getTimeOut())
                        .setWhen(chargeNotificationData.getStartTime());
        // The expanded view repeats the title and content and adds the charge_reminder summary
        // line.
        Notification.BigTextStyle bigTextStyle =
                new Notification.BigTextStyle().setBigContentTitle(chargeNotificationData.getTitle())
                        .bigText(chargeNotificationData.getContent())
                        .setSummaryText(chargeNotificationData.getSummary());
        autoCancel.setStyle(bigTextStyle);
        return autoCancel.build();
    }

    /**
     * The wear copy shifts the fields: the yoyo_suggestion string becomes the title, the phone
     * title becomes the content and the phone content becomes the description.
     */
    public final void buildWearNotification(Notification notification, int notifyId,
            ChargeNotificationData chargeNotificationData) {
        Context context = ContextUtils.getContext();
        WearNotificationInfo wearNotificationInfo =
                new WearNotificationInfo(notifyId, "charge");
        wearNotificationInfo.setTitle(
                context.getString(com.hihonor.assistant.pdk.R.string.yoyo_suggestion));
        wearNotificationInfo.setContent(chargeNotificationData.getTitle());
        wearNotificationInfo.setDescription(chargeNotificationData.getContent());
        WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
    }

    private PendingIntent getDeletePendingIntent(String businessId) {
        // Same service component as the click intent but with the DELETE_NOTIFICATION action. It
        // fires when the user dismisses the notification.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "charge");
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(),
                sBroadcastRequestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final String getTitleTxt(@NonNull ChargeCardData chargeCardData) {
        return ContextUtils.getContext().getString(R.string.charge_soon);
    }

    public final String getContentTxt(ChargeCardData chargeCardData) {
        return ContextUtils.getContext().getString(
                R.string.charge_notification_content);
    }

    @Override
    public void handleNotificationUserDeleteEvent(@NonNull Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        // Clears the entity from both the cache manager and the database, then passes the same id
        // to notifyBrainRemoveNotification. Nothing happens when the entity is absent.
        brainDataEntity.ifPresent(value -> {
            LogUtil.info(TAG, "handleNotificationUserDeleteEvent:" + value.getBusinessId());
            BrainDataCacheManager.getInstance().delete(value.getBusinessId());
            BrainDataDBManager.getInstance().deleteBrainDataById(value.getBusinessId());
            ChargeCardHandler handle = new ChargeCardHandler();
            handle.notifyBrainRemoveNotification(value.getBusinessId());
        });
    }
}
