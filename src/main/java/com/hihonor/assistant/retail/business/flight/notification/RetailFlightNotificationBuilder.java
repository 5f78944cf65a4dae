/*
 * Builds, posts and cancels a custom-view flight notification for one card. showNotification
 * stores the card and state, fills the three text fields through buildContent and makes sure
 * channel "1002" exists. It then calls generate, which asks the remote view factory for the
 * layouts and wraps them with a click intent from getClickEvent. The result is posted under the
 * card id as tag with the fixed id, followed by vibration and screen wake from startTip. A static
 * map keyed by card id records posted builders so cancelNotification can clear all of them when no
 * tag is given.
 */
package com.hihonor.assistant.retail.business.flight.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.TipHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 机票展示通知builder
 *
 */
public class RetailFlightNotificationBuilder {
    public static final String TAG = "RetailFlightNotificationBuilder";
    /**
     * 存储cardId和builder
     */
    public static final Map<String, RetailFlightNotificationBuilder> CACHE_NOTIFICATION_HASH_MAP = new ConcurrentHashMap<>();
    // 通知id
    public static final int NOTIFICATION_ID = 1;
    /**
     * 震动和亮屏默认1秒
     */
    public static final long VIBRATION_TIME = 1000L;
    public static final long WAKE_SCREEN_TIME = 1000L;
    /**
     * Subtext, content title and content text of the notification; buildContent sets them, and
     * equals and hashCode compare only these three, so builders for different cards with identical
     * text are equal.
     */
    public String mTitle;
    public String mContentTitle;
    public String mContentText;

    public Context mContext;

    /**
     * Set by each showNotification call and read later by generate, getClickEvent and toString, so
     * those must not run before a card has been stored.
     */
    public MobileCardInfo mMobileCardInfo;
    public UserFlightState mUserFlightState;
    public NotificationManager mNotificationManager;

    /**
     * Each instance fetches the shared context and the system NotificationManager once; callers
     * create a new instance for each show or cancel.
     */
    public RetailFlightNotificationBuilder() {
        this.mContext = ContextUtils.getContext();
        this.mNotificationManager = mContext.getSystemService(NotificationManager.class);
    }

    /**
     * 发送通知
     */
    public void showNotification(MobileCardInfo mobileCardInfo, UserFlightState userFlightState, String type) {
        mMobileCardInfo = mobileCardInfo;
        mUserFlightState = userFlightState;
        // The card id becomes the notification tag, so each card gets its own notification even
        // though the id is always 1: cards "A" and "B" post (A, 1) and (B, 1), and posting "A"
        // again replaces the first.
        String currentTag = mMobileCardInfo.getCardId();
        LogUtil.info(TAG, "showNotification cardId:" + currentTag);
        // Must run before generate, which copies mContentTitle, mContentText and mTitle into the
        // notification.
        buildContent(mMobileCardInfo, type);
        // 需判断组是否创建
        if (mNotificationManager.getNotificationChannel("1002") == null) {
            NotificationChannel channel = getChannel();
            // 创建通知组
            mNotificationManager.createNotificationChannel(channel);
        }
        // Passing true makes the notification ongoing; when generate returns empty (no context, or
        // no layouts for this state), nothing is posted, no tip fires and the cache is not
        // updated.
        generate(true).ifPresent(notification -> {
            WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(
                NOTIFICATION_ID, "flight");
            // The wearable copy takes its title from a fixed resource but uses the same content
            // text as the phone notification.
            wearNotificationInfo.setTitle(mContext.getString(2131823709));
            wearNotificationInfo.setContent(mContentText);
            WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
            NotificationUtil.setNotificationSubAppName(notification);
            // Posting with the same tag and id as an earlier call updates that notification in
            // place.
            mNotificationManager.notify(currentTag, NOTIFICATION_ID, notification);
            startTip(notification.getChannelId());
            LogUtil.info(TAG, "show flight notification cardId："
                    + mMobileCardInfo.getCardId() + "type "
                    + mUserFlightState.getType() + ",notificationId " + NOTIFICATION_ID);
            // Stored only after a successful post, keyed by card id; later posts for the same card
            // overwrite the entry.
            CACHE_NOTIFICATION_HASH_MAP.put(currentTag, this);
        });
    }

    /**
     * 通知文案
     *
     * @param card 卡片
     */
    public void buildContent(MobileCardInfo card, String type) {
        // On null input the three text fields keep their previous values, which on a fresh builder
        // are null.
        if (mContext == null || card == null) {
            LogUtil.error(TAG, "buildNotificationRemoteView params has null!");
            return;
        }
        // A missing airline name becomes an empty subtext instead of null.
        mTitle = Optional.ofNullable(card.getAirlineName()).orElse("");
        mContentTitle = mContext.getString(2131821725);
        mContentText = getNotificationDetailHint(card, type);
    }
    /**
     * 通知详情文案
     *
     * @param card 卡片
     */
    public final String getNotificationDetailHint(MobileCardInfo card, String type) {
        LogUtil.info(TAG, "getNotificationDetailHint");
        String detailHint;
        Context context = ContextUtils.getContext();
        if (context == null || card == null) {
            LogUtil.info(TAG, "context or card is null");
            return "";
        }
        String flightNo = card.getFlightNo();
        String boardNumber = card.getBoardingGate();
        String boardingStatus = card.getBoardingStatus();
        LogUtil.info(TAG, "boardingStatus: " + boardingStatus + " flightStatus: " + card.getFlightStatus());
        // The seat-number type wins over any boarding status: a seat notification formats flight
        // number and seat number. Otherwise a boarding status equal to the start-of-boarding
        // literal picks the boarding format, and any other status, including null, picks the
        // default format; both of these take flight number and gate.
        if (TextUtils.equals(type, UserFlightState.FLIGHT_SEATNUM.getType())) {
            String hintFormat = context
                    .getString(2131821969);
            return String.format(Locale.ENGLISH, hintFormat, flightNo, card.getSeatNum());
        } else if ("开始登机".equals(boardingStatus)) {
            String hintFormat = context
                    .getString(2131822699);
            detailHint = String.format(Locale.ENGLISH, hintFormat, flightNo, boardNumber);
        } else {
            String hintFormat = context
                    .getString(2131821724);
            detailHint = String.format(Locale.ENGLISH, hintFormat, flightNo, boardNumber);
        }
        return detailHint;
    }

    /**
     * 通知点击跳转
     *
     * @return 跳转 intent
     */
    public final Intent getClickEvent() {
        LogUtil.info(TAG, "setNotifyOnclickEvent cardId: "
                + mMobileCardInfo.getCardId() + " FLIGHT_JUMP_PARAM: "
                + mMobileCardInfo.getButtonJumpParameter()
                + " FLIGHT_JUMP_PARAM_ID: " + mMobileCardInfo.getButtonJumpPageId());
        // Falls back to the flight detail page whenever the jump parameter cannot be parsed or
        // lacks a usable position.
        JsonObject jumpParamsJson = null;
        String jumpParams = mMobileCardInfo.getButtonJumpParameter();
        jumpParamsJson = JsonUtil.parseJson(jumpParams);
        if (jumpParamsJson == null) {
            LogUtil.warn(TAG, "jumpParamsJson is null");
            return CommonBusinessJump.getJumpFlightDetailIntent();
        }
        // A JSON null position counts as missing. For {"position":"button"} the boarding code
        // intent is returned; "card", an unknown value or no value all open flight details.
        JsonElement positionElement = jumpParamsJson.get("position");
        String position = positionElement == null || positionElement.isJsonNull()
                ? "" : positionElement.getAsString();
        if (TextUtils.isEmpty(position)) {
            return CommonBusinessJump.getJumpFlightDetailIntent();
        }

        switch (position) {
            case "card":
                LogUtil.info(TAG, "open FlightDetailFragment");
                return CommonBusinessJump.getJumpFlightDetailIntent();
            case "button":
                LogUtil.info(TAG, "open BoardingPassFragment");
                return CommonBusinessJump.getJumpFlightCodeIntent();
            default:
                LogUtil.info(TAG, "unknown position:" + position);
                return CommonBusinessJump.getJumpFlightDetailIntent();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RetailFlightNotificationBuilder that = (RetailFlightNotificationBuilder) o;
        // Equality rests on the displayed texts only; hashCode hashes the same three fields to
        // stay consistent with it.
        return Objects.equals(mTitle, that.mTitle) &&
                Objects.equals(mContentTitle, that.mContentTitle) &&
                Objects.equals(mContentText, that.mContentText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mContentTitle, mContentText);
    }

    @Override
    public String toString() {
        // Reads mMobileCardInfo directly, so it assumes showNotification has already stored a
        // card.
        return "Builder{"
                + "cardId='" + mMobileCardInfo.getCardId() + '\''
                + ", title='" + mTitle + '\''
                + ", contentTitle='" + mContentTitle + '\''
                + "contentText='" + mContentText + "''"
                + ", buttonJumpParameter='" + mMobileCardInfo.getButtonJumpParameter()
                + '}';
    }

    /**
     * 创建通知组
     *
     * @return 通知组对象即NotificationChannel对象
     */
    public final NotificationChannel getChannel() {
        String channelId;
        String channelName;
        // This id must match the one passed to Notification.Builder in generate and the one looked
        // up in showNotification.
        channelId = "1002";
        channelName = mContext.getString(2131823647);
        // channelSwitch treats only IMPORTANCE_NONE as switched off, so this default importance
        // counts as enabled until the user lowers it.
        NotificationChannel channel =
                new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(mContext
                .getString(2131823647));
        return channel;
    }

    /**
     * 创建notification
     *
     * @return Notification对象
     */
    public final Optional<Notification> generate(boolean isOngoing) {
        if (mContext == null) {
            LogUtil.error(TAG, "context is null");
            return Optional.empty();
        }
        // A new factory per call; it returns null for an unsupported state or missing card and an
        // empty list when its params are null, and both cases abort here.
        List<RemoteViews> remoteViews = new RetailFlightNotificationRemoteViewFactory()
                .getRemoteView(mMobileCardInfo, mUserFlightState);
        // Example: a one-element list uses that view for the collapsed, expanded and heads-up
        // layouts; a two-element list uses the second element for expanded and heads-up.
        if (remoteViews == null || remoteViews.size() == 0 || remoteViews.get(0) == null) {
            LogUtil.info(TAG, "this is same as last remoteView! or not support");
            return Optional.empty();
        }

        // 小模板
        RemoteViews smallView = remoteViews.get(0);
        // 大模板，也用作悬浮视图
        RemoteViews bigView = (remoteViews.size() > 1) ? remoteViews.get(1) : null;
        // 大模板 没有，使用小模板代替
        if (bigView == null) {
            bigView = smallView;
        }
        // Request code 101 is shared by every flight notification, so with FLAG_UPDATE_CURRENT a
        // matching PendingIntent the system already holds gets the extras of the latest card's
        // intent; FLAG_IMMUTABLE stops receivers from changing it.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                101, getClickEvent(), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same intent is bound to the root of both layouts and to the notification body, so
        // any tap opens the same page.
        smallView.setOnClickPendingIntent(R.id.base_card_root, pendingIntent);
        bigView.setOnClickPendingIntent(R.id.base_card_root, pendingIntent);
        Notification.DecoratedCustomViewStyle style = new Notification.DecoratedCustomViewStyle();
        // DecoratedCustomViewStyle keeps the system header around the custom layouts; auto-cancel
        // is off, so tapping does not remove the notification, and a notification posted as
        // ongoing cannot be swiped away.
        return Optional.ofNullable(new Notification.Builder(mContext, "1002")
            .setSmallIcon(2131232538)
            .setContentTitle(mContentTitle)
            .setContentText(mContentText)
            // 设置 Notification 子标题。
            .setSubText(mTitle)
            .setGroup("com.hihonor.assistant.NOTIFICATION")
            .setOngoing(isOngoing)
            .setAutoCancel(false)
            .setContentIntent(pendingIntent)
            .setStyle(style)
            .setCustomContentView(smallView)
            .setCustomBigContentView(bigView)
            .setCustomHeadsUpContentView(bigView)
            .build());
    }

    /**
     * 震动和亮屏
     *
     * @param channelId 通知组id
     */
    public final void startTip(String channelId) {
        // Both the app-wide switch and the channel must be on; if either is off, vibration and
        // screen wake are skipped, but the notification has already been posted.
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
     * 判断通知组开关
     *
     * @param channelId 通知组id
     * @return boolean
     */
    public final boolean channelSwitch(String channelId) {
        // Looks the channel up from the system on each call, so a change the user makes in
        // settings takes effect; any importance other than IMPORTANCE_NONE counts as enabled.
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
     * @param currentTag 通知标识
     */
    public void cancelNotification(@Nullable String currentTag) {
        LogUtil.info(TAG, "cancelNotification currentTag is " + currentTag);
        // A non-empty tag cancels just that card's notification. A null or empty tag cancels every
        // card id in the cache; entries are not removed on cancel, so this covers every card
        // posted through this class while the process lives.
        if (!TextUtils.isEmpty(currentTag)) {
            mNotificationManager.cancel(currentTag, NOTIFICATION_ID);
        } else {
            // 取消所有通知
            for (String cardId : CACHE_NOTIFICATION_HASH_MAP.keySet()) {
                if (cardId == null) {
                    continue;
                }
                mNotificationManager.cancel(cardId, NOTIFICATION_ID);
            }
        }
    }

}
