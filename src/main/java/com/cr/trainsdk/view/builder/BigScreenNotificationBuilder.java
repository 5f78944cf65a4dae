/*
 * Posts one notification per card that shows a train's screen figures (total, outage and delay
 * counts), and keeps it from being posted again when nothing has changed.
 * showBigScreenNotification checks the device switch, stores the ScreenInfo, reads the "isAuth"
 * flag from SDKMmkvUtil and creates channel "1012" if it is missing. It then builds the
 * notification through generate, which uses getContentTitle and getClickEvent. It posts under the
 * card id as tag with NOTIFICATION_ID, triggers wake and vibration through startTip, and records
 * the builder in the static cache that cleanNotificationCache and cancelNotification share.
 * generate reads mScreenInfo and mIsAuth, so it depends on showBigScreenNotification having set
 * them first.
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
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.model.ScreenInfo;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.utils.TipHelper;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 大屏展示构建器
 */
public class BigScreenNotificationBuilder {
    public static final String TAG = "BigScreenNotificationBuilder";
    /**
     * Paired with the card id as the tag, this id identifies the posted notification; notify,
     * cancel and isSameAsPosted all match on the same tag and id pair.
     */
    public static final int NOTIFICATION_ID = 1000;
    public static final String APP_WIDGET_SERVICE = "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService";
    /**
     * Passed to TipHelper.startAcquire in startTip; VIBRATION_TIME below is passed to
     * TipHelper.startVibrate.
     */
    public static final long WAKE_SCREEN_TIME = 1000L;

    public static final long VIBRATION_TIME = 1000L;

    /**
     * 通知缓存
     */
    public static final Map<String, BigScreenNotificationBuilder> CACHE_NOTIFICATION_HASH_MAP =
            new ConcurrentHashMap<>();

    public IDeviceAbility mIDeviceAbility;

    public NotificationManager mNotificationManager;

    public Context mContext;

    /**
     * Set only by showBigScreenNotification; generate and getContentTitle read it, so they rely on
     * that call having run first.
     */
    public ScreenInfo mScreenInfo;

    /**
     * Also set only in showBigScreenNotification; it selects both the title in getContentTitle and
     * the click "type" extra in getClickEvent.
     */
    public Boolean mIsAuth;

    /**
     * The context and NotificationManager are resolved once here and reused by every later call on
     * this instance.
     */
    public BigScreenNotificationBuilder(IDeviceAbility deviceAbility) {
        mContext = ContextUtil.getContext();
        mNotificationManager =
                mContext.getSystemService(NotificationManager.class);
        mIDeviceAbility = deviceAbility;
    }

    /**
     * 清理通知缓存
     */
    public static void cleanNotificationCache(@Nullable String cardId) {
        // Has four outcomes: with an empty cache it removes stored show params with a null card
        // id; an empty cardId clears the whole map; a cached cardId removes its entry and its
        // stored params; an unknown cardId only logs.
        LogUtil.info(TAG, "cleanNotificationCache cardId:" + cardId);
        if (CACHE_NOTIFICATION_HASH_MAP == null || CACHE_NOTIFICATION_HASH_MAP.size() < 1) {
            LogUtil.info(TAG, "CACHE_NOTIFICATION_HASH_MAP is null");
            SDKMmkvUtil.getInstance().removeShowPrams(null, "notification");
            return;
        }
        // When the cache is not empty, a null or empty cardId clears every entry but makes no
        // removeShowPrams call.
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
     * @param bigScreenInfo bigScreenInfo
     * @param mCardId       mCardId
     */
    public void showBigScreenNotification(ScreenInfo bigScreenInfo, String mCardId) {
        // 根据大屏展示开关决定是否展示通知
        if (mIDeviceAbility == null || !mIDeviceAbility.queryTrainPositionSwitch("notification")) {
            // Posting requires a non-null device ability and the "notification" train-position
            // switch to be on; otherwise the cache is left unchanged.
            LogUtil.info(TAG, "TrainPositionSwitch notification is false, not showNotification");
            return;
        }
        mScreenInfo = bigScreenInfo;
        mIsAuth = SDKMmkvUtil.getInstance().decodeBoolean("isAuth");
        // The channel is created only on the first post; later calls find channel "1012" already
        // registered.
        if (mNotificationManager.getNotificationChannel("1012") == null) {
            NotificationChannel channel = getChannel();
            // 创建渠道
            mNotificationManager.createNotificationChannel(channel);
        }
        // The notification is built before the cache check, so it is built even when the post is
        // skipped. The class keeps Object's equals, so the check below skips only when this same
        // instance was last posted for mCardId and that notification is still shown with the same
        // title and text; a new builder always posts.
        Optional<Notification> optional = generate();
        // 内容相同则不展示通知
        if (this.equals(CACHE_NOTIFICATION_HASH_MAP.get(mCardId)) && optional.isPresent()
                && isSameAsPosted(mCardId, optional.get())) {
            LogUtil.info(TAG, "the same bigScreenNotification, not show");
            return;
        }
        // Nothing is posted or cached when generate returned empty. The sub-app name is set before
        // notify so the posted object carries it, and the builder is cached only after a
        // successful post.
        optional.ifPresent(notification -> {
            NotificationUtil.setNotificationSubAppName(notification);
            mNotificationManager.notify(mCardId, NOTIFICATION_ID, notification);
            startTip(notification.getChannelId());
            // 通知缓存
            CACHE_NOTIFICATION_HASH_MAP.put(mCardId, this);
        });
    }

    /**
     * Scans the active notifications for the one with NOTIFICATION_ID and this tag, then compares
     * the title and text extras using TextUtils.equals, where two nulls count as equal. With no
     * match, for example after the notification was cancelled, it returns false and the caller
     * posts again.
     */
    private boolean isSameAsPosted(String tag, Notification notification) {
        for (StatusBarNotification posted : mNotificationManager.getActiveNotifications()) {
            if (posted.getId() == NOTIFICATION_ID && TextUtils.equals(tag, posted.getTag())) {
                Bundle old = posted.getNotification().extras;
                return TextUtils.equals(old.getCharSequence(Notification.EXTRA_TITLE),
                        notification.extras.getCharSequence(Notification.EXTRA_TITLE))
                        && TextUtils.equals(old.getCharSequence(Notification.EXTRA_TEXT),
                        notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        return false;
    }

    /**
     * 创建渠道id
     *
     * @return NotificationChannel
     */
    public final NotificationChannel getChannel() {
        // Both notification builders use channel id "1012", so they share this one channel and its
        // user settings.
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
        // Returns empty when there is no context or no click intent; otherwise it always returns a
        // built notification with a big-text style.
        if (mContext == null) {
            LogUtil.error(TAG, "context is null");
            return Optional.empty();
        }
        Intent clickEvent = getClickEvent();
        if (clickEvent == null) {
            return Optional.empty();
        }
        // Request code 101 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this service
        // intent and refreshes its extras, so clicking reflects the latest "type" value.
        PendingIntent contentIntent = PendingIntent
                .getService(mContext, 101, clickEvent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        String contentTitle = getContentTitle(mIsAuth);
        // The format receives the total, outage and delay counts from mScreenInfo in that order.
        String text = String.format(mContext.getString(2131823129),
                mScreenInfo.getTotalNum(), mScreenInfo.getOutageNum(), mScreenInfo.getDelayNum());
        Notification.Builder builder = new Notification.Builder(mContext, "1012")
                .setSmallIcon(2131232616)
                .setLargeIcon(Icon.createWithResource(ContextUtil.getContext(), 2131235192))
                // 不可移动
                .setOngoing(true)
                .setAutoCancel(false)
                // 通知点击事件
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(text);
        // 样式
        builder.setStyle(new Notification.BigTextStyle()
                .setBigContentTitle(contentTitle)
                .bigText(text)
                .setSummaryText(mContext.getString(2131822658)));
        return Optional.ofNullable(builder.build());
    }

    /**
     * 获取点击事件
     *
     * @return Intent
     */
    public final Intent getClickEvent() {
        // The intent is explicit: it names APP_WIDGET_SERVICE inside this app's own package. Its
        // "type" extra is "screenInfo" when authorised and "guideBind" otherwise.
        try {
            Intent intent = new Intent();
            intent.setAction("com.hihonor.assistant.notification.action.ITEM_CLICK");
            intent.setPackage(ContextUtil.getContext().getPackageName());
            intent.putExtra("business", "train");
            intent.putExtra("type", mIsAuth ? "screenInfo" : "guideBind");
            intent.setComponent(new ComponentName(ContextUtil.getContext().getPackageName(), APP_WIDGET_SERVICE));
            return intent;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "getClickEvent IllegalArgumentException");
            return null;
        }
    }

    /**
     * 启动动效
     *
     * @param channelId 渠道id
     */
    public final void startTip(String channelId) {
        // Both the app-level notification switch and the channel must be on. If either is off,
        // neither the wake nor the vibration runs.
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
        // Returns false only when the channel's importance is IMPORTANCE_NONE; any other
        // importance counts as on.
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
        // A non-empty tag cancels that one notification; a null or empty tag cancels every tag in
        // the cache. The cache map itself is not modified here.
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
     * 获取内容的标题
     *
     * @param isAuth 是否已授权
     * @return 标题
     */
    public String getContentTitle(Boolean isAuth) {
        // When authorised, the title is formatted with the start station of the first
        // TrainDetailInfo in mScreenInfo's data; otherwise a fixed string resource is used.
        if (isAuth) {
            ScreenInfo.TrainDetailInfo trainDetailInfo = mScreenInfo.getData().get(0);
            return String.format(mContext.getString(2131823128),
                    trainDetailInfo.getStartStation());
        }
        return mContext.getString(2131823130);
    }
}
