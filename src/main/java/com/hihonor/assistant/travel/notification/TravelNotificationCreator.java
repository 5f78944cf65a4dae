/*
 * Builds and handles the travel-reminder notification. generate looks up the cached
 * BrainDataEntity for the business id and, only when one exists, assembles a notification on
 * channel "1007". Its title comes from getContentTitle and its body from getContentText. Its click
 * and delete PendingIntents both target the app's widget service, and wear extras are attached.
 * Click events report the click and post an app or store jump, chosen by entity type, to the main
 * thread. Delete events for commute entities send a removal message. All clicks on one instance
 * share the same main-looper handler.
 */
package com.hihonor.assistant.travel.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.travel.support.TravelCardContentGetper;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.travel.support.TravelJumpUtils;
import com.hihonor.assistant.travel.support.TravelTimeFormatUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 路线业务通知栏
 */
@BusinessAnnotation(business = "travelReminder",
        channelId = "1007",
        summaryNotificationId = 2006)
public class TravelNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "TrainNotificationCreator";
    /**
     * Main-looper handler, so jumps started from click events run on the UI thread. It is public
     * and shared by every click on this instance.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The id "1007" must match the annotation's channelId, the builder in generate and the check
     * in PluginTravelNotificationCreator. Name and description both use the same travel card
     * string.
     */
    @Override
    public NotificationChannel getChannel() {
        final String channelName =
                ContextUtils.getContext().getString(R.string.travel_card_name);
        final String channelDescription =
                ContextUtils.getContext().getString(R.string.travel_card_name);
        android.app.NotificationChannel notificationChannel =
                new android.app.NotificationChannel("1007",
                        channelName, android.app.NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription(channelDescription);

        return notificationChannel;
    }

    /**
     * Returns empty when data or appInfo is null, when there is no context, or when the cache
     * holds no entity for businessId. appInfo is only null-checked here. notificationId is used
     * only for the wear info.
     */
    @Override
    public Optional<Notification> generate(String businessId, JsonObject data,
            JsonObject appInfo, boolean isOngoing, int notificationId) {
        if (data == null || appInfo == null) {
            LogUtil.warn(TAG, "data or appInfo is null");
            return Optional.empty();
        }
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return Optional.empty();
        }
        Optional<BrainDataEntity> entity = BrainDataCacheManager.getInstance().get(businessId);
        // The lambda cannot assign a local variable, so the built notification is passed out
        // through this reference. The reference stays null when the entity is absent.
        AtomicReference<Notification> notificationAtomic = new AtomicReference<>();
        entity.ifPresent(brainDataEntity -> {
            String dailyTypeStr = brainDataEntity.getType();
            String content = getContentText(data);
            String subText = context.getString(R.string.travel_card_name);
            String title = getContentTitle(context, data);
            long currentTime = System.currentTimeMillis();
            // Remaining lifetime in milliseconds. For example, an end time 30 minutes ahead gives
            // 1,800,000. Once the end time has passed, the value is zero or negative.
            long timeoutTime = brainDataEntity.getEndTime() - currentTime;
            PendingIntent contentIntent = getPendingIntent(businessId, dailyTypeStr);
            PendingIntent deleteIntent = getDeleteNotificationIntent(businessId, dailyTypeStr);
            Bundle bundle = getBundle();
            Notification.Builder builder = new Notification.Builder(context, "1007")
                    .setSmallIcon(R.drawable.ic_launcher_foreground)
                    .setLargeIcon((BitmapUtils.getBitmapFromVectorDrawable(ContextUtils.getContext(),
                            R.drawable.base_card_ic_travel)))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSubText(subText)
                    .setGroup("com.hihonor.assistant.NOTIFICATION")
                    .setOngoing(isOngoing)
                    .setContentIntent(contentIntent)
                    .setDeleteIntent(deleteIntent)
                    .setTimeoutAfter(timeoutTime)
                    .setExtras(bundle);
            builder.setStyle(new Notification.BigTextStyle()
                    .setBigContentTitle(title)
                    .bigText(content));
            Notification notification = builder.build();
            // Auto-cancel is set on the built flags rather than through the builder. Tapping the
            // notification then dismisses it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationAtomic.set(notification);

            // On the wear side, the general classification string becomes the title, the phone
            // title becomes the content and the phone body becomes the description.
            WearNotificationInfo wearNotificationInfo =
                    new WearNotificationInfo(
                            notificationId, "travelReminder");
            wearNotificationInfo.setTitle(context.getString(R.string.base_card_classification));
            wearNotificationInfo.setContent(title);
            wearNotificationInfo.setDescription(content);
            WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
        });
        // Empty exactly when no cached entity was found, because only the lambda sets the
        // reference.
        return Optional.ofNullable(notificationAtomic.get());
    }

    /**
     * Does nothing unless the entity is present and its appInfo JSON parses to AppInfo. A "flight"
     * type opens the app store flow, a "commute" type opens the app flow, and any other type jumps
     * nowhere. The click is still reported in every one of these cases.
     */
    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent in");
        brainDataEntity.ifPresent(entity -> {
            JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "handleNotificationClickEvent "
                            + entity.getBusinessId());
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (entity.getType()) {
                            case "flight":
                                TravelJumpUtils.jumpAppStoreWithDialog(appInfo,
                                        "", entity, "");
                                break;
                            case "commute":
                                TravelJumpUtils.jumpAppsWithDialog(appInfo, "",
                                        entity, "");
                                break;
                            default:
                                break;
                        }
                        // Clears every pending callback on the shared handler, so other click
                        // runnables still queued on it are dropped too.
                        mHandler.removeCallbacksAndMessages(null);
                    }
                });
                // Runs right after posting, so the click is reported before the jump runnable
                // executes.
                BusinessReporterManager.getInstance()
                        .reportEventOnclick(entity, "screenLockCard");
            });
        });
    }

    /**
     * secondToHour splits the spend time into hour and minute strings, and each non-empty part is
     * wrapped in its resource string. The parts are joined with no separator: for example, "1" and
     * "20" give the hour text followed directly by the minute text. When both parts are empty, the
     * text passed on is "", and TravelHelper merges the result with the destination.
     */
    public final String getContentTitle(Context context, JsonObject data) {
        String[] times = TravelTimeFormatUtil.secondToHour(TravelCardContentGetper.getSpendTime(data));
        String hours = "";
        String minutes = "";
        if (!TextUtils.isEmpty(times[0])) {
            hours = ContextUtils.getContext().getString(R.string.how_many_hour, times[0]);
        }
        if (!TextUtils.isEmpty(times[1])) {
            minutes = ContextUtils.getContext().getString(R.string.how_many_minute, times[1]);
        }

        return TravelHelper.getDestinationAndTime(data,
                String.format(Locale.ENGLISH, "%1$s%2$s", hours, minutes));
    }

    /**
     * Extras flag asking the system UI to hide the delete menu for this notification.
     */
    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hn_disable_ntf_delete_menu", true);
        return bundle;
    }

    /**
     * Click and delete intents use a request code derived from businessId and different actions,
     * so they stay separate per notification. FLAG_UPDATE_CURRENT refreshes the extras of an
     * earlier intent with the same businessId and action.
     */
    private PendingIntent getPendingIntent(String businessId, String dailyTypeStr) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "travelReminder");
        intent.putExtra("businessId", businessId);
        // Only the click intent carries the entity type; the delete intent sends just business and
        // businessId.
        intent.putExtra("type", dailyTypeStr);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // A null businessId hashes to 0, so every null-id notification shares request code 0.
        return PendingIntent.getService(ContextUtils.getContext(),
                Objects.hashCode(businessId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Targets the same service and request code as the click intent but uses the delete action.
     * Public so it can be built outside generate.
     */
    public final PendingIntent getDeleteNotificationIntent(String businessId, String dailyTypeStr) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "travelReminder");
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(),
                Objects.hashCode(businessId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns "" when there is no context. Otherwise it wraps the distance in the distance
     * resource string, then combines that with the arrival time in the route-and-arrival template.
     */
    public final String getContentText(JsonObject data) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return "";
        }
        String distanceText = TravelCardContentGetper.getDistance(data);
        String timeText = TravelCardContentGetper.getArrivalTime(data);
        Resources resources = ContextUtils.getContext().getResources();
        CharSequence route = context.getString(R.string.distance, distanceText);
        return resources.getString(R.string.route_and_arrive_time, route, timeText);
    }

    /**
     * Only "commute" entities react; TextUtils.equals tolerates a null type, and flight or other
     * types are ignored. It asks CommuteBusinessAssembler, by broadcast action, to remove the
     * notification for this businessId, with no callback.
     */
    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        if (!brainDataEntity.isPresent()) {
            return;
        }
        BrainDataEntity entity = brainDataEntity.get();
        if (!TextUtils.equals(entity.getType(), "commute")) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", entity.getBusinessId());
        BrainMessageSender.getInstance().send("com.hihonor.assistant.COMMUTE_REMOVE_NOTIFICATION",
                "CommuteBusinessAssembler", params, null);
    }
}
