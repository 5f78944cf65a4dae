/*
 * Builds and posts ticket-reminder notifications, one per ticket business id, whose text depends
 * on the UserTrainState. showNotification returns early when both the dynamic and capsule system
 * properties are set, or when the device switch is off. Otherwise it stores the ticket and state,
 * ensures channel "1012" exists and calls generate. generate builds the title and text pair with
 * getContent and compares it with the last text stored in SDKMmkvUtil under
 * "<businessId>_NotificationRemindText", returning empty when they match. It then stores the new
 * text and attaches click and delete intents. The posted notification carries wear extras built
 * from the static contentMap, and the builder is recorded in a static cache that
 * cleanNotificationCache and cancelNotification share.
 */
package com.cr.trainsdk.view.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CloudConfigManager;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.model.WearNotificationInfo;
import com.cr.trainsdk.model.state.UserTrainState;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.utils.TipHelper;
import com.cr.trainsdk.utils.WearNotificationUtil;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知构建器
 */
public class NotificationBuilder {
    public static final String TAG = "NotificationBuilder";

    /**
     * 唯一标识一条通知内容
     */
    public static final int NOTIFICATION_ID = 100;

    /**
     * 唤醒界面时间
     */
    public static final long WAKE_SCREEN_TIME = 1000L;

    /**
     * 震动时间
     */
    public static final long VIBRATION_TIME = 1000L;

    /**
     * 通知缓存
     */
    public static final Map<String, NotificationBuilder> CACHE_NOTIFICATION_HASH_MAP =
            new ConcurrentHashMap<>();

    /**
     * Static and shared by every instance, it keeps the last reminder text produced for each
     * state; each getContent call for a state overwrites that state's entry.
     */
    public static HashMap<UserTrainState, String> contentMap = new HashMap<>();

    public NotificationManager mNotificationManager;

    public TicketInfo mTicketCardInfo;

    public IDeviceAbility mIDeviceAbility;

    public UserTrainState mUserTrainState;

    public Context mContext;

    public CloudConfigManager mConfigManager;

    /**
     * The cloud config is queried as soon as the builder is created; getContent later subtracts
     * mConfigManager.getEndCheckTime from the departure time.
     */
    public NotificationBuilder(IDeviceAbility deviceAbility) {
        mContext = ContextUtil.getContext();
        mNotificationManager =
                mContext.getSystemService(NotificationManager.class);
        mIDeviceAbility = deviceAbility;
        mConfigManager = new CloudConfigManager(mIDeviceAbility);
        mConfigManager.queryCloudConfig();
    }

    /**
     * 清理通知缓存
     */
    public static void cleanNotificationCache(@Nullable String cardId) {
        // Has the same four outcomes as in the big-screen builder: an empty cache removes stored
        // params with a null id, an empty cardId clears the map, a cached cardId removes its entry
        // and params, and an unknown cardId only logs.
        LogUtil.info(TAG, "cleanNotificationCache cardId:" + cardId);
        if (CACHE_NOTIFICATION_HASH_MAP == null || CACHE_NOTIFICATION_HASH_MAP.size() < 1) {
            LogUtil.info(TAG, "CACHE_NOTIFICATION_HASH_MAP is null");
            SDKMmkvUtil.getInstance().removeShowPrams(null, "notification");
            return;
        }
        if (TextUtils.isEmpty(cardId)) {
            CACHE_NOTIFICATION_HASH_MAP.clear();
        } else {
            if (CACHE_NOTIFICATION_HASH_MAP.containsKey(cardId)) {
                CACHE_NOTIFICATION_HASH_MAP.remove(cardId);
                SDKMmkvUtil.getInstance().removeShowPrams(cardId, "notification");
            } else {
                LogUtil.info(TAG, " no NotificationCache");
            }
        }
    }

    /**
     * 显示通知
     *
     * @param ticketCardInfo  ticketCardInfo
     * @param userTrainStates 车次状态
     */
    public void showNotification(TicketInfo ticketCardInfo, UserTrainState userTrainStates) {
        // 卡片扩展动效信息，平台接口为动效开关，true为开启
        boolean isDynamicSupport = SystemPropertiesEx.getBoolean("msc.systemserver.atom_service_interaction_support", false);
        // 胶囊显示
        boolean isCapsuleSupport = SystemPropertiesEx.getInt("msc.dynamic_display.capsule_support", 0) != 0;
        // The method returns early only when both properties are set; if either one is off, the
        // normal notification path continues.
        if (isDynamicSupport && isCapsuleSupport) {
            LogUtil.info(TAG, "support dynamic and support capsule ,execute dynamic notification");
            return;
        }
        // 根据大屏展示开关决定是否展示通知
        if (!mIDeviceAbility.queryTrainPositionSwitch("notification")) {
            LogUtil.info(TAG, "TrainPositionSwitch notification is false, not showNotification");
            return;
        }
        mTicketCardInfo = ticketCardInfo;
        mUserTrainState = userTrainStates;
        // The business id serves as the notification tag, the cache key and the prefix of the
        // stored reminder-text key.
        String cardId = ticketCardInfo.getBusinessId();
        LogUtil.info(TAG, "showNotification cardId:" + cardId);
        if (mNotificationManager.getNotificationChannel("1012") == null) {
            // 创建渠道
            NotificationChannel channel = getChannel();
            // 创建渠道
            mNotificationManager.createNotificationChannel(channel);
        }
        // generate runs before the cache check, so the stored reminder text is written even when
        // the check below returns without posting.
        Optional<Notification> optional = generate();
        // 缓存不为空且与当前内容相同不展示通知
        if (this.equals(CACHE_NOTIFICATION_HASH_MAP.get(cardId))) {
            LogUtil.info(TAG, "the same notification, not show");
            return;
        }
        optional.ifPresent(notification -> {
            // The wear content comes from contentMap, which the getContent call inside generate
            // has just filled for this state.
            WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(NOTIFICATION_ID,
                    "train");
            wearNotificationInfo.setTitle(ContextUtil.getContext().getString(2131823709));
            wearNotificationInfo.setContent(getContent(userTrainStates));
            WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
            NotificationUtil.setNotificationSubAppName(notification);
            // Posting with the same cardId tag and id 100 replaces any earlier notification for
            // that ticket.
            mNotificationManager.notify(cardId, NOTIFICATION_ID, notification);
            startTip(notification.getChannelId());
            // 通知缓存
            CACHE_NOTIFICATION_HASH_MAP.put(cardId, this);
        });
    }

    /**
     * 获取点击事件
     *
     * @return Intent
     */
    public final Intent getClickEvent() {
        // The intent names the widget service explicitly. Its businessId extra is suffixed, so
        // business id "T1" becomes "T1_widget", and it also carries the ticket's data source.
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.assistant.notification.action.ITEM_CLICK");
            intent.setPackage(ContextUtil.getContext().getPackageName());
            intent.putExtra("business", "train");
            intent.putExtra("type", "trainSDKNotification");
            intent.putExtra("businessId", mTicketCardInfo.getBusinessId() + "_widget");
            intent.putExtra("dataSource", mTicketCardInfo.getDataSource());
            intent.setComponent(new ComponentName(ContextUtil.getContext().getPackageName(),
                    "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
            return intent;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getClickEvent() called: IllegalArgumentException");
            return null;
        }
    }

    /**
     * 创建渠道id
     *
     * @return NotificationChannel
     */
    public final NotificationChannel getChannel() {
        NotificationChannel channel =
                new NotificationChannel("1012", "train",
                        NotificationManager.IMPORTANCE_DEFAULT);
        // 渠道描述
        channel.setDescription("train");
        return channel;
    }

    /**
     * 生成通知
     *
     * @return Notification
     */
    public final Optional<Notification> generate() {
        // Returns empty when there is no context, when getContent yields null, when the text
        // matches the stored text, or when getClickEvent returns null.
        if (mContext == null) {
            LogUtil.error(TAG, "context is null");
            return Optional.empty();
        }
        Pair<String, String> content = getContent(mTicketCardInfo, mUserTrainState);
        if (content == null) {
            LogUtil.info(TAG, "remoteView is null!");
            return Optional.empty();
        }
        // 发送同时的通知和上次展示时不一致更新
        String cache = SDKMmkvUtil.getInstance()
                .decodeString(mTicketCardInfo.getBusinessId() + "_NotificationRemindText");
        // The key is title and text joined with no separator. For example, the pair ("Title",
        // "Body") is stored as "TitleBody", and a later call producing the same pair returns
        // empty.
        if (!TextUtils.isEmpty(cache) && cache.equals((content.first + content.second))) {
            LogUtil.info(TAG, "content is same!");
            return Optional.empty();
        }
        // 存储通知显示数据
        SDKMmkvUtil.getInstance()
                .encode(mTicketCardInfo.getBusinessId() + "_NotificationRemindText",
                        (content.first + content.second));
        Intent clickEvent = getClickEvent();
        if (clickEvent == null) {
            return Optional.empty();
        }
        // The click and delete intents share request code 100, but their actions differ, so the
        // platform keeps them as separate PendingIntents.
        PendingIntent contentIntent = PendingIntent
                .getService(mContext, NOTIFICATION_ID, clickEvent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(mContext, "1012")
                .setSmallIcon(2131232616)
                .setLargeIcon(Icon.createWithResource(ContextUtil.getContext(), 2131235192))
                // 不可移动
                .setOngoing(true)
                .setAutoCancel(false)
                // 通知点击事件
                .setContentIntent(contentIntent)
                .setDeleteIntent(getDeletePendingIntent(mTicketCardInfo.getBusinessId()))
                .setContentTitle(content.first)
                .setContentText(content.second);
        // 样式
        builder.setStyle(new Notification.BigTextStyle()
                .setBigContentTitle(content.first)
                .bigText(content.second)
                .setSummaryText(ContextUtil.getContext().getString(2131822658)));
        return Optional.ofNullable(builder.build());
    }

    /**
     * 创建删除事件
     * 当用户点击了清除按钮时触发
     *
     * @param cardId 卡片id
     * @return 删除事件的PendingIntent
     */
    public final PendingIntent getDeletePendingIntent(String cardId) {
        // Targets the same widget service as the click intent, with the DELETE_NOTIFICATION action
        // and the raw business id, without the "_widget" suffix.
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "train");
        intent.putExtra("businessId", cardId);
        intent.setComponent(new ComponentName(ContextUtil.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent
                .getService(ContextUtil.getContext(), NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 启动动效
     *
     * @param channelId 渠道id
     */
    public final void startTip(String channelId) {
        // Requires both the app notification switch and the channel to be on before it runs the
        // wake and the vibration.
        if (!mNotificationManager.areNotificationsEnabled()) {
            LogUtil.info(TAG, "startTip notification switch is off");
            return;
        }
        if (!channelSwitch(channelId)) {
            LogUtil.info(TAG, "startTip channel is close");
            return;
        }
        LogUtil.info(TAG, "startTip startAcquire");
        TipHelper.startAcquire(WAKE_SCREEN_TIME);
        LogUtil.info(TAG, "startTip startVibrate");
        TipHelper.startVibrate(VIBRATION_TIME);
    }

    /**
     * 渠道的开关
     *
     * @param channelId 渠道id
     * @return boolean
     */
    public final boolean channelSwitch(String channelId) {
        // Returns false only for IMPORTANCE_NONE; any other importance counts as enabled.
        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
        LogUtil.info(TAG, "channel " + channel.getImportance());
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            // 渠道关了
            LogUtil.info(TAG, "channelSwitch channel is close");
            return false;
        }
        return true;
    }

    /**
     * 取消通知
     *
     * @param currentTag 通知标签，为空时取消所有缓存的通知
     */
    public void cancelNotification(@Nullable String currentTag) {
        // A non-empty tag cancels only that ticket's notification; a null or empty tag cancels all
        // cached tags. Cache entries stay in place either way.
        LogUtil.info(TAG, "cancelNotification currentTag is " + currentTag);
        if (!TextUtils.isEmpty(currentTag)) {
            mNotificationManager.cancel(currentTag, NOTIFICATION_ID);
            SDKMmkvUtil.getInstance().decodeShowPrams(currentTag, "notification");
        } else {
            for (String tag : CACHE_NOTIFICATION_HASH_MAP.keySet()) {
                if (tag == null) {
                    continue;
                }
                mNotificationManager.cancel(tag, NOTIFICATION_ID);
                SDKMmkvUtil.getInstance().decodeShowPrams(tag, "notification");
            }
        }
    }

    /**
     * 获取内容
     *
     * @param cardInfo  cardInfo
     * @param userState 车次状态
     * @return Pair<String, String>
     */
    public Pair<String, String> getContent(TicketInfo cardInfo, UserTrainState userState) {
        // Returns a (title, text) pair, or null for null input or an unhandled state. An empty
        // check point or an empty seat falls back to the same placeholder string resource.
        if (cardInfo == null || userState == null) {
            LogUtil.error(TAG, "getRemoteView has null params");
            return null;
        }
        String trainNumber = cardInfo.getTrainNumber();
        String checkPoint = cardInfo.getCheckPoint();
        if (TextUtils.isEmpty(cardInfo.getCheckPoint())) {
            checkPoint = ContextUtil.getContext().getString(2131823125);
        }
        String seat = cardInfo.getTrainSeats();
        if (CommonUtil.isTextEmpty(seat)) {
            seat = ContextUtil.getContext().getString(2131823125);
        }
        // The departure timestamp is in seconds and is converted to milliseconds before the config
        // offset is subtracted. For example, 1000 s gives 1,000,000 ms, and minus 300,000 ms gives
        // 700,000 ms for getHhMm.
        String checkTime = CalculateUtil.getHhMm(cardInfo.getRealDepartureTimeStamp() * 1000L - mConfigManager.getEndCheckTime());
        String title;
        String text;
        String remindText;
        // Only three states produce content; any other state logs its type and returns null, which
        // makes generate return empty.
        switch (userState) {
            // This branch formats the train number and the matched arrival station with
            // Locale.ENGLISH, and the same remind text serves as both the wear content and the
            // notification body.
            case COMING_TRAIN_STATION:
                remindText = String.format(Locale.ENGLISH,
                        ContextUtil.getContext().getString(2131822971),
                        trainNumber, CommonUtil.matchTrainStation(cardInfo.getArrivalStationName()));
                contentMap.put(userState, remindText);
                return new Pair<>(ContextUtil.getContext().getString(2131823040),
                        remindText);
            case CHECK_TICKET_START:
                // The raw check point decides which format pair is used, so the placeholder is
                // never written into a "with check point" format.
                if (!TextUtils.isEmpty(cardInfo.getCheckPoint())) {
                    // 准备检票状态
                    title = String.format(Locale.ROOT,
                            ContextUtil.getContext().getString(2131823020),
                            trainNumber, checkPoint, seat);
                    text = String.format(Locale.ROOT,
                            ContextUtil.getContext().getString(2131823188),
                            trainNumber, checkPoint, seat);
                } else {
                    title = String.format(Locale.ROOT,
                            ContextUtil.getContext().getString(2131823190),
                            trainNumber, seat);
                    text = String.format(Locale.ROOT,
                            ContextUtil.getContext().getString(2131823189),
                            trainNumber, seat);
                }
                // contentMap stores text for the wear content, while the posted pair uses the
                // formatted checkTime line as title and title as body.
                contentMap.put(userState, text);
                return new Pair<>(String.format(Locale.ROOT, ContextUtil.getContext().
                        getString(2131823185), checkTime), title);
            // Uses the same format resource as the check-point title above, with the placeholder
            // substituted when the check point is empty.
            case WAIT:
                text = String.format(Locale.ROOT,
                        ContextUtil.getContext().getString(2131823020), trainNumber, checkPoint, seat);
                contentMap.put(userState, text);
                return new Pair<>(ContextUtil.getContext().getString(2131823040),
                        text);
            default:
                LogUtil.error(TAG, "build null ,type is " + userState.getType());
                return null;

        }
    }

    /**
     * 获取预存内容
     *
     * @param userTrainState 车次状态
     * @return 预存的通知内容，没有时返回空字符串
     */
    public String getContent(UserTrainState userTrainState) {
        // Returns "" until getContent has produced text for this state in any instance, because
        // the map is static.
        if (contentMap.containsKey(userTrainState)) {
            return contentMap.get(userTrainState);
        }
        return "";
    }

}
