/*
 * Builds a status-bar notification that summarises taxi orders for the magicVoice business.
 * generate looks up the cached BrainDataEntity by id and treats its detail type as a JSON array of
 * orders. It puts that same text into a deep-link URI aimed at the com.hihonor.magicvoice package.
 * parseTaxiOrders turns the array into two sentences, one for apps with completed orders and one
 * for apps still ordering, which become the notification title and text. The constructor must run
 * before makeNotification, since it fills the notificationManager field that makeNotification
 * uses, and it creates channel "1025" if that channel is missing.
 */
package com.hihonor.assistant.magicvoice.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magicvoice.R;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channelId here matches the "1025" channel that the constructor checks and getChannel builds.
 */
@BusinessAnnotation(business = "magicVoice", channelId = "1025",
    summaryNotificationId = 2015, type = "taxi")
public class MagicVoiceNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "MagicVoiceNotificationCreator";

    // 点击间隔标记
    public static final int CLICK_THRESHOLD = 400;

    // PendingIntent 请求码
    public static final int REQUEST_CODE = 100;

    /**
     * Captured once, when the class loads; parseTaxiOrders and makeNotification both depend on it.
     */
    public static Context context = ContextUtils.getContext();

    public static QuickClickPrevention sQuickClickPrevention = QuickClickPrevention.get();

    /**
     * 10 * 60 * 1000 = 600000 ms, so the notification is removed after ten minutes.
     */
    public static final long COUNTDOWN_CYCLE = 10 * 60 * 1000;

    public static final int NOTIFICATION_ID = 1;

    public NotificationManager notificationManager;

    public MagicVoiceNotificationCreator() {
        // The field is set from the static context first, so it is assigned even if the null check
        // below returns early; the local variable is used only for the channel check.
        notificationManager = context.getSystemService(NotificationManager.class);
        NotificationManager notificationManager = ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationChannel channel = notificationManager.getNotificationChannel("1025");
        // An existing channel is kept as is, so building a second creator does not rebuild it.
        if (channel != null) {
            return;
        }
        notificationManager.createNotificationChannel(this.getChannel());
    }

    @Override
    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        String name = context.getString(R.string.magicvoice_assistant);
        String description = context.getString(R.string.magicvoice_assistant);
        // Name and description come from the same string resource.
        NotificationChannel channel = new NotificationChannel("1025", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String id, JsonObject jsonObject, JsonObject jsonObject1, boolean b, int i) {
        LogUtil.info(TAG, "generate businessId:" + id);

        Optional<BrainDataEntity> brainDataEntityOptional  =
            BrainDataCacheManager.getInstance().get(id);
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "generate brainDataEntity is null");
            // With no cached entity for this id, no notification is produced.
            return Optional.empty();
        }

        // The detail type is expected to be a JSON array of objects, each with packageName and
        // orderTime.
        String json = brainDataEntityOptional.get().getDetailType();
        LogUtil.info(TAG, "append json info is： %s ", json);
        // 传递的推送数据
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.hihonor.magicvoice");
        // The raw detail-type text becomes the appJson query value of the view intent.
        intent.setData(Uri.parse("multiscreentaxiremind://taxiOrderNotify?appJson=" + json));
        // 应答端 MagicVoice
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The list always has exactly two entries, completed first and ongoing second, even after
        // a parse error, so indices 0 and 1 exist.
        List<String> taxiOrders = parseTaxiOrders(json);
        LogUtil.info(TAG, "comming is：%s  calling is :%s ", taxiOrders.get(0), taxiOrders.get(1));

        // 构建通知
        Notification notification = makeNotification()
                .setContentTitle(taxiOrders.get(0))
                .setContentText(taxiOrders.get(1))
                .setContentIntent(pendingIntent)
                .setTimeoutAfter(COUNTDOWN_CYCLE)
                .build();

        NotificationUtil.setNotificationSubAppName(notification);
        return Optional.of(notification);
    }

    /**
     * For example, [{"packageName":"a","orderTime":0},{"packageName":"b","orderTime":1700}] puts
     * a's label in the ongoing set and b's label in the completed set. Each set then becomes one
     * sentence. The sets remove duplicate labels, so two orders from the same app name it once,
     * and HashSet order means the joined names can appear in any order.
     */
    public static List<String> parseTaxiOrders(String json) {
        List<String> result = new ArrayList<>();
        LogUtil.info(TAG, "parseTaxiOrders: %s ", json);
        StringBuilder ongoingBuilder = new StringBuilder();
        StringBuilder completedBuilder = new StringBuilder();
        // 正在打车的 Set
        Set<String> ongoingSet = new HashSet<>();
        // 已完成的 Set
        Set<String> completedSet = new HashSet<>();
        PackageManager packageManager = context.getPackageManager();
        try {
            JSONArray ordersArray = new JSONArray(json);
            for (int i = 0; i < ordersArray.length(); i++) {
                JSONObject order = ordersArray.getJSONObject(i);
                String packageName = order.getString("packageName");
                long orderTime = order.getLong("orderTime");
                String appName = getAppNameByPackageName(packageManager, packageName);
                // A zero or negative orderTime counts as still ordering; any positive value counts
                // as completed.
                if (orderTime <= 0L) {
                    ongoingSet.add(appName);
                } else {
                    completedSet.add(appName);
                }
            }
        } catch (Exception e) {
            // Any exception, such as bad JSON or a missing key, ends the loop; labels added before
            // the failure stay in the sets.
            LogUtil.info(TAG, "parseTaxiOrders error");
        }
        LogUtil.info(TAG, "ongoingSet is : %s ", ongoingSet);
        LogUtil.info(TAG, "completedSet is : %s ", completedSet);
        if (!completedSet.isEmpty()) {
            // Completed names are joined with "、" and ongoing names with "和"; an empty set yields
            // a fixed sentence instead.
            completedBuilder.append(String.join("、", completedSet));
            completedBuilder.append("完成接单");
        } else {
            completedBuilder.append("没有完成接单的应用");
        }

        if (!ongoingSet.isEmpty()) {
            ongoingBuilder.append(String.join("和", ongoingSet));
            ongoingBuilder.append("仍在打车，请及时取消。");
        } else {
            ongoingBuilder.append("没有正在打车的应用");
        }
        result.add(completedBuilder.toString());
        result.add(ongoingBuilder.toString());
        return result;
    }

    public static String getAppNameByPackageName(PackageManager packageManager, String packageName) {
        String appName;
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName,
                    0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(TAG, "getAppNameByPackageName error");
            // A package that cannot be found gets a fixed fallback label rather than failing the
            // whole parse.
            appName = "未知应用";
        }
        return appName;
    }

    public final NotificationCompat.Builder makeNotification() {
        LogUtil.debug(TAG, "makeNotification: ");
        // This builder uses its own channel, not the "1025" channel from the annotation.
        String channelId = "channel_id_taxi_cancel";
        String channelName = context.getString(com.hihonor.assistant.pdk.R.string.pdk_general_notice);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Called on every build; creating a channel whose id already exists does not add a
        // duplicate.
        notificationManager.createNotificationChannel(channel);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(com.hihonor.assistant.pdk.R.drawable.ic_yoyo_widget)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle())
                .setDefaults(23);

        return builder;
    }

    @Override
    public void handleNotificationClickEvent(final Optional<BrainDataEntity> brainDataEntityOptional,
                                             final Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent in");
        // 阻挡快速二次点击
        if (sQuickClickPrevention.preventShake(CLICK_THRESHOLD)) {
            LogUtil.warn(TAG, "handleNotificationClickEvent quick click");
            return;
        }

        // 点击通知收起状态栏页面
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "handleNotificationClickEvent brainDataEntity is null");
            return;
        }

        BrainDataEntity brainDataEntity = brainDataEntityOptional.get();
        Optional<AppInfo> appInfoOptional = JsonUtil
                .jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class);
        if (!appInfoOptional.isPresent()) {
            LogUtil.info(TAG, "handleNotificationClickEvent AppInfo is null, " + brainDataEntity.getAppInfo());
        }
    }

    /**
     * A user dismissal takes no action.
     */
    @Override
    public void handleNotificationUserDeleteEvent(@NonNull final Optional<BrainDataEntity> optional, Intent intent) {
    }
}
