/*
 * Builds and posts an ongoing Android notification for a train trip, one per trip keyed by the
 * ticket's travelId, and passes a short text to a wearable. showNotification stores the ticket and
 * state on the instance and makes sure channel "1012" exists. It then calls generate, which
 * assembles the title and text through getContent and adds click and delete PendingIntents. Next
 * it posts the notification under the travelId tag and NOTIFICATION_ID, wakes the screen and
 * vibrates through startTip, and caches the instance in CACHE_NOTIFICATION_HASH_MAP. The static
 * cache and the static contentMap are shared by all instances. cancelNotification removes posted
 * notifications and cleanNotificationCache removes cache entries, each on its own.
 */
package com.hihonor.assistant.retail.business.train.notification;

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

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.business.train.state.UserTrainState;
import com.hihonor.assistant.retail.business.train.utils.CommonUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.TipHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行程通知的事件模块
 *
 */
public class NotificationBuilder {
    public static final String TAG = "NotificationBuilder";// 标签

    /**
     * Maps a travelId to the builder whose notification was last posted for it. Because
     * ConcurrentHashMap rejects null keys in both get and put, showNotification needs a non-null
     * travelId.
     */
    public static final Map<String, NotificationBuilder> CACHE_NOTIFICATION_HASH_MAP = new ConcurrentHashMap<>();

    // 震动时长
    public static final long VIBRATION_TIME = 1000L;
    // 亮屏时长
    public static final long WAKE_SCREEN_TIME = 1000L;
    /**
     * Every train notification uses this same id; the travelId tag is what keeps two trips'
     * notifications apart.
     */
    public static final int NOTIFICATION_ID = 100;
    public NotificationManager mNotificationManager;
    public Context mContext;
    /**
     * Set by showNotification before generate runs. Until then, generate returns an empty Optional
     * because getContent rejects null arguments.
     */
    public TicketInfo mTicketCardInfo;
    public UserTrainState mUserTrainState;
    /**
     * Static and shared by all instances. It holds the last small text built for each state, which
     * getContent(state) hands to the wearable. It is a plain HashMap with no synchronization.
     */
    public static HashMap<UserTrainState, String> contentMap = new HashMap<>();

    /**
     * Takes the application context from ContextUtils and looks up the NotificationManager service
     * once per instance.
     */
    public NotificationBuilder() {
        mContext = ContextUtils.getContext();
        mNotificationManager = mContext.getSystemService(NotificationManager.class);
    }

    /**
     * 清除缓存通知
     *
     * @param cardId cardId
     */
    public static void cleanNotificationCache(@Nullable String cardId) {
        // An empty or null cardId clears every entry; otherwise only that trip's entry is removed.
        // Only the cache changes here, so a posted notification stays on screen;
        // cancelNotification is what removes those.
        LogUtil.info(TAG, "cleanNotificationCache cardId:" + cardId);
        if (CACHE_NOTIFICATION_HASH_MAP == null || CACHE_NOTIFICATION_HASH_MAP.size() < 1) {
            LogUtil.info(TAG, "CACHE_NOTIFICATION_HASH_MAP is null");
            return;
        }

        if (TextUtils.isEmpty(cardId)) {
            CACHE_NOTIFICATION_HASH_MAP.clear();
        } else if (CACHE_NOTIFICATION_HASH_MAP.containsKey(cardId)) {
            CACHE_NOTIFICATION_HASH_MAP.remove(cardId);
        } else {
            LogUtil.info(TAG, " no NotificationCache");
        }
    }


    /**
     * 展示通知
     *
     * @param ticketCardInfo                  ticketCardInfo
     * @param state                           state
     */
    public void showNotification(TicketInfo ticketCardInfo,
                                 UserTrainState state) {
        // When the system property enables atom-service interaction and the device supports the
        // capsule, the method returns before any field is set or anything is posted.
        boolean isOpenCapsule = SystemPropertiesEx.getBoolean("msc.systemserver.atom_service_interaction_support",false);
        boolean isSupportCapsule = YoYoInteractionUtils.isSupportCapsule();
        if (isOpenCapsule && isSupportCapsule) {
            LogUtil.info(TAG,"support dynamic and support capsule ,execute dynamic notification");
            return;
        }

        // These must be assigned before generate, which reads them, and before getClickEvent
        // inside it, which reads the travelId.
        mTicketCardInfo = ticketCardInfo;
        mUserTrainState = state;
        // 缓存通知
        String cardId = mTicketCardInfo.getTravelId();
        LogUtil.info(TAG,"showNotification cardId:" + cardId);
        NotificationChannel channel;
        // Creates channel "1012" only the first time. The same id is hard-coded in getChannel and
        // in the Notification.Builder in generate, so all three must match.
        if (mNotificationManager.getNotificationChannel("1012") == null) {
            channel = getChannel();
            mNotificationManager.createNotificationChannel(channel);
        }

        // Holds the notification just built from the current ticket and state; it is built before
        // the duplicate check below.
        Optional<Notification> oldNotification = generate();
        NotificationBuilder oldStudiedNotificationBuilder = CACHE_NOTIFICATION_HASH_MAP.get(cardId);
        // NotificationBuilder does not override equals, so this is true only when this same
        // instance was cached for cardId by an earlier call. A new builder with identical ticket
        // data is posted again.
        if (this.equals(oldStudiedNotificationBuilder)) {
            LogUtil.info(TAG,"the same notification, not show");
            return;
        }
        /**
         * 显示通知和震动
         */
        oldNotification.ifPresent(notification -> {
            // Runs only when generate produced a notification; otherwise nothing is posted,
            // vibrated or cached.
            WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(NOTIFICATION_ID, "train");
            // 手表图标标题
            wearNotificationInfo.setTitle(ContextUtils.getContext().getString(R.string.my_TrainTrips_title));
            // 手表图标内容
            wearNotificationInfo.setContent(getContent(state));
            // getContent(state) returns the text that generate just stored in contentMap for this
            // state, so the watch shows the short body text.
            WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
            NotificationUtil.setNotificationSubAppName(notification);
            // Posting with tag cardId and the fixed id replaces the earlier notification for the
            // same trip instead of adding a second one.
            mNotificationManager.notify(cardId, NOTIFICATION_ID, notification);
            startTip(notification.getChannelId());
            // Cached only after a post, so an empty generate leaves any previous entry for the
            // trip in place.
            CACHE_NOTIFICATION_HASH_MAP.put(cardId, this);
        });
    }
    /**
     * Builds an explicit intent aimed at AssistantAppWidgetService that carries business "train",
     * the type and the trip's travelId. On IllegalArgumentException it returns null, and generate
     * then returns empty.
     */
    public final Intent getClickEvent() {
        Intent clickEventIntent = new Intent();
        try {
            clickEventIntent.setAction("com.hihonor.assistant.notification.action.ITEM_CLICK");
            clickEventIntent.setPackage(ContextUtils.getContext().getPackageName());
            clickEventIntent.putExtra("business", "train");
            clickEventIntent.putExtra("type", "trainSDKNotification");
            clickEventIntent.putExtra("businessId", mTicketCardInfo.getTravelId());
            clickEventIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                    "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getClickEvent() called: IllegalArgumentException");
            return null;
        }
        return clickEventIntent;
    }

    /**
     * Default importance; showNotification uses this only when channel "1012" does not exist yet.
     */
    public final NotificationChannel getChannel() {
        NotificationChannel channel = new NotificationChannel("1012", "train", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription("train");
        return channel;
    }

    /**
     * 生成通知
     */
    public final Optional<Notification> generate() {
        // Returns empty when the context is missing, the content cannot be built, or the click
        // intent is null; otherwise the Optional holds the built notification.
        if (mContext == null) {
            LogUtil.error(TAG,"context is null");
            return Optional.empty();
        }
        Pair<String, String> content = getContent(mTicketCardInfo, mUserTrainState);
        if (content == null) {
            LogUtil.info(TAG,"remoteView is null!");
            return Optional.empty();
        }
        Intent clickEvent = getClickEvent();
        if (clickEvent == null) {
            return Optional.empty();
        }
        // The request code is the travelId's hashCode, or 0 for null. With FLAG_UPDATE_CURRENT, a
        // later call for the same trip replaces the extras of the existing PendingIntent. Click
        // and delete share this request code but differ in action, so they remain separate
        // PendingIntents.
        PendingIntent contentIntent = PendingIntent.getService(mContext, Objects.hashCode(mTicketCardInfo.getTravelId()),
                clickEvent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The notification is ongoing and not auto-cancelled, so it stays until it is cancelled by
        // tag. The delete intent notifies the widget service when the user clears it.
        Notification.Builder builder = new Notification.Builder(mContext, "1012")
                .setSmallIcon(R.drawable.ic_honortips)
                .setLargeIcon(Icon.createWithResource(ContextUtils.getContext(), R.drawable.ic_notification_icon))
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .setDeleteIntent(getDeletePendingIntent(mTicketCardInfo.getTravelId()))
                .setContentTitle(content.first)
                .setContentText(content.second);
        // The expanded view repeats the title, shows the full text and adds the app name as the
        // summary.
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(content.first)
                .bigText(content.second)
                .setSummaryText(ContextUtils.getContext().getString(R.string.notice_rpk_name)));
        Notification notification = builder.build();
        return Optional.ofNullable(notification);
    }

    /**
     * Uses the same request-code rule as the click intent: Objects.hashCode(cardId), which is 0
     * when cardId is null.
     */
    public final PendingIntent getDeletePendingIntent(String cardId) {
        Intent deleteEventIntent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        deleteEventIntent.putExtra("business", "train");
        deleteEventIntent.putExtra("businessId", cardId);

        deleteEventIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(), Objects.hashCode(cardId),
                deleteEventIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 开始提示 （震动亮屏）
     */
    public final void startTip(String channelId) {
        // Returns before waking the screen or vibrating when the app's notifications are off or
        // the channel is blocked.
        if (!mNotificationManager.areNotificationsEnabled()) {
            LogUtil.info(TAG, "startTip notification switch is off");
            return;
        }

        if (!channelSwitch(channelId)) {
            LogUtil.info(TAG, "startTip channel is close");
            return;
        }
        LogUtil.info(TAG, "startTip startAcquire");
        // The screen wake and the vibration each last 1000 ms.
        TipHelper.startAcquire(WAKE_SCREEN_TIME);

        LogUtil.info(TAG, "startTip startVibrate");
        TipHelper.startVibrate(VIBRATION_TIME);
    }

    /**
     * 通道是否打开
     */
    public final boolean channelSwitch(String channelId) {
        // channelId comes from the posted notification, which is channel "1012", created by
        // showNotification before posting. An importance of IMPORTANCE_NONE means the channel is
        // blocked.
        NotificationChannel channel = mNotificationManager.getNotificationChannel(channelId);
        LogUtil.info(TAG, "channel " + channel.getImportance());
        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            LogUtil.info(TAG, "channelSwitch channel is close");
            return false;
        }
        return true;
    }

    /**
     * 取消通知
     *
     * @param currentTag 通知标签(为空取消所有缓存的通知)
     */
    public void cancelNotification(@Nullable String currentTag) {
        LogUtil.info(TAG, "cancelNotification currentTag is " + currentTag);
        // A non-empty tag cancels only that trip's notification. An empty or null tag cancels the
        // notification of every cached trip. Cache entries are left in place here.
        if (!TextUtils.isEmpty(currentTag)) {
            mNotificationManager.cancel(currentTag, NOTIFICATION_ID);
        } else {
            for (String oldTag : CACHE_NOTIFICATION_HASH_MAP.keySet()) {
                if (oldTag == null) {
                    continue;
                }
                mNotificationManager.cancel(oldTag, NOTIFICATION_ID);
            }
        }

    }

    /**
     * 构造通知的标题和内容
     *
     * @param ticketCardInfo ticketCardInfo
     * @param state          state
     * @return PairString
     */
    @Nullable
    public Pair<String, String> getContent(TicketInfo ticketCardInfo, UserTrainState state) {
        // Returns null for null arguments or for an unhandled state, which makes generate return
        // empty.
        if (ticketCardInfo == null || state == null) {
            LogUtil.error(TAG,"getRemoteView has null params");
            return null;
        }
        String content;
        String bigContent = "";
        final String carriageNumber = ticketCardInfo.getCarriageNumber();
        final String trainNumber = ticketCardInfo.getTrainNumber();
        String checkPoint = ticketCardInfo.getCheckPoint();
        // An empty check point falls back to the R.string.none text for display. The
        // CHECK_TICKET_START branch still tests the raw value to choose its templates.
        if (TextUtils.isEmpty(ticketCardInfo.getCheckPoint())) {
            checkPoint = ContextUtils.getContext().getString(R.string.none);
        }
        final String seatNumber = ticketCardInfo.getSeatNumber();
        // The timestamp is taken as seconds: 1700000000 becomes 1700000000000 ms before
        // CommonUtil.getHhMm formats it. It is unboxed here for every state, so it must be
        // non-null even for WAIT and COMING_TRAIN_STATION.
        final String departureTime = CommonUtil.getHhMm(1000L * ticketCardInfo.getRealDepartureTimeStamp());
        switch (state) {
            case WAIT:
                // WAIT: with no carriage, the three-argument template (train, check point, seat)
                // is used; with a carriage, the four-argument template adds it.
                if (CommonUtil.isTextEmpty(carriageNumber)) {
                    content = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.msg_train_standby_no_carriage_small),
                            trainNumber, checkPoint, seatNumber);
                } else {
                    content = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.msg_train_standby_big),
                            trainNumber, checkPoint, carriageNumber, seatNumber);
                }
                bigContent = content;
                contentMap.put(state, bigContent);
                String title = ContextUtils.getContext().getString(R.string.msg_train_standby);
                return new Pair<>(title, bigContent);
            case CHECK_TICKET_START:
                String mSeatInfo;
                // With no seat, the text is the none string even if a carriage exists. Carriage
                // "5" and seat "12A" give "5车12A"; a seat with no carriage gives "12A".
                if (CommonUtil.isTextEmpty(seatNumber)) {
                    mSeatInfo = ContextUtils.getContext().getString(R.string.none);
                } else {
                    // 几车几座
                    mSeatInfo = "";
                    if (!CommonUtil.isTextEmpty(carriageNumber)) {
                        mSeatInfo = String.format("%s车", carriageNumber);
                    }
                    mSeatInfo = mSeatInfo + seatNumber;
                }
                // With a real check point, both texts name it; otherwise the no-waiting templates
                // take only the train number and the seat text.
                if (!TextUtils.isEmpty(ticketCardInfo.getCheckPoint())) {
                    bigContent = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.msg_train_standby_no_carriage_small),
                            trainNumber, checkPoint, mSeatInfo);
                    content = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.start_msg_train_small),
                            trainNumber, checkPoint, mSeatInfo);
                } else {
                    bigContent = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.start_no_wating_msg_train_big), trainNumber, mSeatInfo);
                    content = String.format(Locale.ROOT,
                            ContextUtils.getContext().getString(R.string.start_no_wating_msg_train_small), trainNumber, mSeatInfo);
                }
                // The title shows the HH:mm departure time. The returned body is bigContent, while
                // contentMap gets the shorter content for the wearable.
                String startTitle = String.format(Locale.ROOT,
                        ContextUtils.getContext().getString(R.string.msg_train_start), departureTime);
                contentMap.put(state, content);
                return new Pair<>(startTitle, bigContent);
            case COMING_TRAIN_STATION:
                // Reuses the standby title and formats the train number with the arrival station
                // name after CommonUtil.matchTrainStation, using Locale.ENGLISH.
                content = String.format(Locale.ENGLISH, ContextUtils.getContext().getString(R.string.arrive_msg_small),
                        trainNumber, CommonUtil.matchTrainStation(ticketCardInfo.getArrivalStationName()));
                bigContent = content;
                contentMap.put(state, bigContent);
                String arriveTitle = ContextUtils.getContext().getString(R.string.msg_train_standby);
                return new Pair<>(arriveTitle, bigContent);
            default:
                // Any other state gives null, so generate posts nothing for it.
                LogUtil.error(TAG,"build null ,type is " + state.getType());
                return null;
        }
    }

    /**
     * Reads the shared static map, so it returns the text from the most recent getContent call for
     * this state by any instance, or "" if none has been built yet.
     */
    public String getContent(UserTrainState state) {
        if (contentMap.containsKey(state)) {
            return contentMap.get(state);
        } else {
            return "";
        }
    }
}
