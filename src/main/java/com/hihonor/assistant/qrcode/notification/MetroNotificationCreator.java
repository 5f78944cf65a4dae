/*
 * Builds and handles the metro QR-code notification on channel "1001". generate checks its inputs
 * and looks up the cached entity for the sub-business. Only when that entity is present does it
 * build a non-clearable notification whose text comes from getContentText and whose click and
 * delete actions start the assistant service. When those intents come back,
 * handleNotificationClickEvent reports the click, sends a click message and jumps to the app on
 * the main thread, while handleNotificationUserDeleteEvent reports the dismissal.
 */
package com.hihonor.assistant.qrcode.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

@BusinessAnnotation(business = "QRCodeMetro", channelId = "1001",
        summaryNotificationId = 2001)
public class MetroNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "MetroNotification";

    /**
     * Incremented for every PendingIntent built here, so each one gets its own request code and
     * none replaces another; being static, the counter is shared by all instances.
     */
    public static int sBroadcastRequestCode = 1;

    /**
     * Bound to the main looper; click handling posts the app jump through it.
     */
    public Handler mHandler;

    public MetroNotificationCreator() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public NotificationChannel getChannel() {
        // The name and the description use the same string resource.
        String channelName = ContextUtils.getContext().getString(2131822720);
        String channelDescription = ContextUtils.getContext().getString(2131822720);
        NotificationChannel channel  = new NotificationChannel("1001", channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelDescription);
        channel.enableVibration(true);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String subBusiness, JsonObject data, JsonObject appInfo, boolean isOnGoing,
                                           int priority) {
        if (data == null || appInfo == null) {
            LogUtil.warn(TAG, "data or appInfo is null");
            return Optional.empty();
        }

        // appInfo must convert to AppInfo, since Optional.get throws on an empty result.
        AppInfo appInfoBean = JsonUtil.jsonToBean(appInfo, AppInfo.class).get();
        String packageName = AppUtil.getPackageName(appInfoBean);
        String appName = AppUtil.getAppName(appInfoBean);
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(appName)) {
            LogUtil.warn(TAG, "packageName or appName is null");
            return Optional.empty();
        }
        LogUtil.info(TAG, "QrCode from " + packageName);
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return Optional.empty();
        }
        // Only carries the result out of the lambda; if no cache entry exists for subBusiness it
        // stays empty and the method returns an empty Optional.
        AtomicReference<Notification> notification = new AtomicReference<>();
        BrainDataCacheManager.getInstance().get(subBusiness).ifPresent(cacheData -> {
            String text = getContentText(data, appInfo, cacheData);
            String subText = CardContentUtils.getCardWidgetTitle(appInfo);
            String title = context.getString(2131821747);
            long now = System.currentTimeMillis();
            long endTime = cacheData.getEndTime();
            // The time left until the cached end time; for example, endTime 1,000,000 and now
            // 940,000 give a timeout of 60,000 ms.
            long timeoutAfter = endTime - now;
            PendingIntent contentPendingIntent = getPendingIntent(subBusiness, packageName);
            PendingIntent deletePendingIntent = getDeletePendingIntent(subBusiness, packageName);
            Bundle bundle = getBundle();
            Notification.Builder builder = new Notification.Builder(context, "1001")
                    .setSmallIcon(2131232616)
                    .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(ContextUtils.getContext(),
                            2131232524))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSubText(subText)
                    .setGroup("com.hihonor.assistant.NOTIFICATION")
                    .setOngoing(isOnGoing)
                    .setContentIntent(contentPendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setTimeoutAfter(timeoutAfter)
                    .setExtras(bundle);
            builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(text));
            Notification result = builder.build();
            notification.set(result);
            // Set after build and after storing, and it still takes effect because the reference
            // holds this same object.
            result.flags |= Notification.FLAG_NO_CLEAR;
        });
        return Optional.ofNullable(notification.get());
    }

    /**
     * Extras passed to the builder; the key is interpreted outside this class.
     */
    public final Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hn_disable_ntf_delete_menu", true);
        return bundle;
    }

    /**
     * Sends business, package and the given businessId to the widget service; on the first
     * generate the counter gives this click intent code 1 and the delete intent code 2.
     */
    public final PendingIntent getPendingIntent(String businessId, String packageName) {
        Intent clickIntent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        clickIntent.putExtra("business", "QRCodeMetro");
        clickIntent.putExtra("packageName", packageName);
        clickIntent.putExtra("businessId", businessId);
        clickIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // Click intents update a matching PendingIntent, while the delete intent below cancels it
        // instead; the distinct counter values mean such matches come only from codes already
        // used.
        return PendingIntent.getService(ContextUtils.getContext(), sBroadcastRequestCode++, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final PendingIntent getDeletePendingIntent(String businessId, String packageName) {
        Intent deleteIntent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        deleteIntent.putExtra("business", "QRCodeMetro");
        deleteIntent.putExtra("packageName", packageName);
        deleteIntent.putExtra("businessId", businessId);
        deleteIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(), sBroadcastRequestCode++, deleteIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * "startSite" is read only for cards that are not "normal"; for those, data must contain it.
     * A missing key throws here.
     */
    public final String getContentText(JsonObject data, JsonObject appInfo, BrainDataEntity cacheData) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "entity.getType():" + cacheData.getType());
        }
        // Normal cards show the vendor name from appInfo; other types show a label, a space, then
        // the start station, so startSite "A" ends the text with " A".
        if (TextUtils.equals(cacheData.getType(), "normal")) {
            return MetroContentUtils.getCardVendorName(appInfo);
        }
        String startStation = data.get("startSite").getAsString();
        return ContextUtils.getContext().getString(2131820872) + " " + startStation;
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> subData, Intent data) {
        subData.ifPresent(entity -> {
            LogUtil.info(TAG, "start app : " + data.getStringExtra("packageName"));
            // 埋点上报
            if ("QRCodeMetro".equals(entity.getBusiness())) {
                BusinessReporterManager.getInstance().reportEventOnclick(entity, "screenLockCard");
                Map<String, Object> expandDataMap = new HashMap<>();
                expandDataMap.put("action", "clickCard");
                expandDataMap.put("clickTime", System.currentTimeMillis());
                expandDataMap.put("sessionId", entity.getSessionId());
                expandDataMap.put("clickArea", "notify");
                expandDataMap.put("rideStatus", MetroContentUtils.getSubwayStatus(entity.getData()));
                BrainMessageSender.getInstance().send("com.hihonor.assistant.METRO_CLICK_CARD",
                        "SubwayBusinessAssembler", expandDataMap, null);
            }
            JsonUtil.jsonToBean(entity.getAppInfo(), AppInfo.class).ifPresent(info -> {
                // The jump runs on the main thread; afterwards every pending callback on mHandler
                // is dropped, including any other posted jumps that have not yet run.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MetroJumpUtils.jumpAppOrStore(entity.getSessionId(), info, entity, "");
                        mHandler.removeCallbacksAndMessages(null);
                    }
                });
            });
        });
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> subData, Intent btnClickIntent) {
        // Deletion only reports the dismissal; this method does nothing else.
        subData.ifPresent(entity -> MetroReportUtil.reportUserDisappearCard(entity, "screenLockCard"));
    }
}
