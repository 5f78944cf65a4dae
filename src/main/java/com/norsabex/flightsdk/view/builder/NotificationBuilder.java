/*
 * Builds, posts and cancels the flight-card notification and tracks which cards have one showing.
 * showNotification checks the device switch, fills the title and hint through buildContent, makes
 * sure channel "1002" exists and builds the Notification with generate. It posts only when the
 * builder cached for that card id is not equal to this one. After posting, it adds wear extras,
 * runs the wake-and-vibrate tip, stores the show parameters, reports a display event and caches
 * this builder. generate, getClickEvent and toString read mMobileCardInfo and mUserFlightState, so
 * showNotification must set them before any of these are called.
 */
package com.norsabex.flightsdk.view.builder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.model.WearNotificationInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.TipHelper;
import com.norsabex.flightsdk.utils.WearNotificationUtil;
import com.norsabex.flightsdk.view.RemoteViewFactoryProvider;
import com.norsabex.flightsdk.view.factory.NotificationRemoteViewFactory;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NotificationBuilder
 */
public class NotificationBuilder {
    public static final String TAG = "NotificationBuilder";

    /**
     * 通知栏ID
     */
    public static final int NOTIFICATION_ID = 1;
    
    public static final String APP_WIDGET_SERVICE =
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService";

    public static final String DELETE_ACTION =
            "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION";

    /**
     * Maps each card id to the builder last posted for it. showNotification reads it to skip
     * identical content and writes to it after posting. cancelNotification walks its keys, and
     * cleanNotificationCache trims it. Because it is static, every builder instance shares it.
     */
    public static final Map<String, NotificationBuilder> CACHE_NOTIFICATION_HASH_MAP = new ConcurrentHashMap<>();

    public static final long WAKE_SCREEN_TIME = 1000;

    public static final long VIBRATION_TIME = 1000;

    /**
     * Incremented on each getDeletePendingIntent call, so each delete PendingIntent gets its own
     * request code and FLAG_UPDATE_CURRENT does not overwrite an earlier card's delete extras.
     */
    public static int sBroadcastRequestCode = 1;

    /**
     * Filled by buildContent. Together with the next two fields, it makes up everything that
     * equals and hashCode compare.
     */
    public String mTitle;

    public String mContentTitle;

    public String mContentText;

    public static String BUSINESS_TYPE_FLGIHT = "flight";

    public Context mContext;

    /**
     * Set only in showNotification, and only after the notification switch check passes.
     */
    public MobileCardInfo mMobileCardInfo;

    public UserFlightState mUserFlightState;

    public IDeviceAbility mIDeviceAbility;

    public NotificationManager mNotificationManager;

    /**
     * NotificationBuilder
     *
     * @param iDeviceAbility iDeviceAbility
     */
    public NotificationBuilder(IDeviceAbility iDeviceAbility) {
        mContext = ContextUtil.getContext();
        // The manager is resolved once per builder, and every later post, cancel and channel
        // lookup uses it.
        mNotificationManager = mContext.getSystemService(NotificationManager.class);
        mIDeviceAbility = iDeviceAbility;
    }

    /**
     * showNotification
     *
     * @param cardInfo Card info
     * @param userFlightState User flight state
     */
    public void showNotification(MobileCardInfo cardInfo, UserFlightState userFlightState) {
        // Returns before any field is assigned, so a disabled switch leaves the previous card,
        // content and cache entry as they were.
        if (!mIDeviceAbility.queryFlightPositionSwitch("notification")) {
            LogUtil.info(TAG, "FlightPositionSwitch notification is false, not showNotification");
            return;
        }
        this.mMobileCardInfo = cardInfo;
        this.mUserFlightState = userFlightState;
        String cardId = cardInfo.getCardId();
        LogUtil.info(TAG, "showNotification cardId:" + cardId);
        buildContent(cardInfo);
        // The channel is created only when none exists with this id. generate posts to the same
        // "1002" id, and startTip later reads that channel's importance.
        NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel("1002");
        if (notificationChannel == null) {
            NotificationChannel channel = getChannel();
            mNotificationManager.createNotificationChannel(channel);
        }
        // The notification is built before the duplicate check, so generate runs, and uses up a
        // delete request code, even when the post is then skipped.
        Optional<Notification> generate = generate(true);
        // equals compares only the title, content title and text, so a new state for this card
        // that yields the same three strings is not reposted. An empty Optional also posts
        // nothing.
        if (this.equals(CACHE_NOTIFICATION_HASH_MAP.get(cardId))) {
            LogUtil.info(TAG, "the same notification, not show");
            return;
        }
        generate.ifPresent(notification -> {
            WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(1, BUSINESS_TYPE_FLGIHT);
            wearNotificationInfo.setTitle(mContext.getString(2131823709));
            wearNotificationInfo.setContent(mContentText);
            WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
            // Posts with the card id as tag and the shared id 1, so a repost for the same card
            // replaces its existing notification while other cards keep theirs.
            mNotificationManager.notify(cardId, NOTIFICATION_ID, notification);
            startTip(notification.getChannelId());
            // Uses the same "<cardId>_notification" id as the click intent and the delete intent.
            String businessId = cardInfo.getCardId() + "_notification";
            ShowFlightCardParams params = new ShowFlightCardParams(businessId, "notification", null,
                    userFlightState.getPriority());
            params.setDetailType(TravelSkyApiImp.getInstance().getCardManager()
                    .getDetailType(cardInfo, userFlightState.getType()));
            params.setType(TravelSkyApiImp.getInstance().getCardManager()
                    .getType(cardInfo, userFlightState.getType()));

            // The end time is departure plus one day: 24 * 3600 * 1000 = 86,400,000 ms added to
            // the parsed departure instant. If the date and time don't parse, no end time is set.
            CalculateUtil.dateTimeFormat(cardInfo.getDeptDate(), cardInfo.getDeptTime())
                    .ifPresent(date -> params.setEndTime(date.getTime() + 24 * 3600 * 1000L));
            params.generateBusinessParams(CalculateUtil.dateTimeFormat(cardInfo.getDeptDate(), cardInfo.getDeptTime()),
                    mContext, userFlightState, cardInfo);
            // Stored under the card id so that cancelNotification can decode these parameters
            // later and report the matching "disappear" event.
            PrefDataManager.getInstance().encodeShowPrams(cardId, params);
            mIDeviceAbility.reportNotificationEvent(params, "display");
            LogUtil.info(TAG, "show flight notification cardId：" + cardInfo.getCardId()
                    + "type " + mUserFlightState.getType() + ",notificationId " + NOTIFICATION_ID);
            // The cache entry is written only after a successful post, so a skipped or failed
            // build leaves no entry and the next call tries again.
            CACHE_NOTIFICATION_HASH_MAP.put(cardId, this);
        });
    }

    /**
     * 构建通知的标题和内容
     *
     * @param cardInfo cardInfo
     */
    public void buildContent(MobileCardInfo cardInfo) {
        // On a null card, the three content fields keep their earlier values.
        if (mContext == null || cardInfo == null) {
            LogUtil.err(TAG, "buildNotificationRemoteView params has null!");
            return;
        }
        mTitle = Optional.ofNullable(cardInfo.getAirlineName()).orElse("");

        mContentTitle = mContext.getString(2131821725);

        mContentText = getNotificationDetailHint(cardInfo);
    }

    /**
     * 通知的内容
     *
     * @param cardInfo cardInfo
     * @return 通知提示信息
     */
    public final String getNotificationDetailHint(MobileCardInfo cardInfo) {
        LogUtil.info(TAG, "getNotificationDetailHint");
        String hint = "";
        Context context = ContextUtil.getContext();
        if (context == null || cardInfo == null) {
            LogUtil.info(TAG, "context or card is null");
            return hint;
        }
        String flightNo = cardInfo.getFlightNo();

        String boardingGate = cardInfo.getBoardingGate();
        String flightStatus = cardInfo.getFlightStatus();
        String changeDepartureTime = cardInfo.getChangeDepartureTime();
        // A checked-in card with a seat number takes precedence over every boarding and flight
        // status and returns at once with the flight number and seat.
        boolean hasSeat = cardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(cardInfo.getSeatNum());
        boolean boardingGateChange2pre = TravelSkyApiImp.getInstance().getCardManager()
                .isBoardingGateChange2pre(cardInfo);
        LogUtil.info(TAG, "boardingGateChange: " + boardingGateChange2pre);
        String boardingStatus = cardInfo.getBoardingStatus();
        LogUtil.info(TAG, "boardingStatus: " + boardingStatus + " flightStatus: " + cardInfo.getFlightStatus());

        if (hasSeat) {
            String checkinSuccessHint = context.getString(2131821969);
            hint = String.format(Locale.ENGLISH, checkinSuccessHint, flightNo, cardInfo.getSeatNum());
            return hint;
        }
        // 登机状态优先于航班状态
        if ("开始登机".equals(boardingStatus)) {
            // Each status branch picks one of two format strings depending on
            // isBoardingGateChange2pre. Both take the flight number, then the gate, except the
            // "延误" branch, which puts the changed departure time between them.
            String hintWithChange = context.getString(2131822700);
            String hintWithoutChange = context.getString(2131822699);
            hint = String.format(Locale.ENGLISH, boardingGateChange2pre ? hintWithChange : hintWithoutChange,
                    flightNo, boardingGate);
        } else if ("催促登机".equals(boardingStatus)) {
            String hintWithChange = context.getString(2131820756);
            String hintWithoutChange = context.getString(2131820755);
            hint = String.format(Locale.ENGLISH, boardingGateChange2pre ? hintWithChange : hintWithoutChange,
                    flightNo, boardingGate);
        } else if ("延误".equals(flightStatus)) {
            String hintWithChange = context.getString(2131821205);
            String hintWithoutChange = context.getString(2131821206);
            hint = String.format(Locale.ENGLISH, boardingGateChange2pre ? hintWithChange : hintWithoutChange,
                    flightNo, changeDepartureTime, boardingGate);
        } else if (cardInfo.isDeptTimeExpectedDelay()) {
            // 预计起飞时间延误
            String hintWithChange = context.getString(2131821213);
            String hintWithoutChange = context.getString(2131821214);
            hint = String.format(Locale.ENGLISH, boardingGateChange2pre ? hintWithChange : hintWithoutChange,
                    flightNo, boardingGate);
        } else if ("计划".equals(flightStatus)) {
            String hintWithChange = context.getString(2131821968);
            String hintWithoutChange = context.getString(2131821724);
            hint = String.format(Locale.ENGLISH, boardingGateChange2pre ? hintWithChange : hintWithoutChange,
                    flightNo, boardingGate);
        } else {
            // Any other status uses the same plain format as the "计划" branch, with no gate-change
            // variant.
            String hintWithoutChange = context.getString(2131821724);
            hint = String.format(Locale.ENGLISH, hintWithoutChange, flightNo, boardingGate);
        }

        return hint;
    }

    /**
     * 设置通知栏的点击事件
     *
     * @return Intent
     */
    public final Intent getClickEvent() {
        LogUtil.info(TAG, "setNotifyOnclickEvent cardId: " + mMobileCardInfo.getCardId()
                + " FLIGHT_JUMP_PARAM: "
                + LogUtil.regexUmeMobileAndName(mMobileCardInfo.getButtonJumpParameter())
                + " FLIGHT_JUMP_PARAM_ID: " + LogUtil.regexUmeMobileAndName(mMobileCardInfo.getButtonJumpPageId()
        ));
        // Only the jump mode and the card id go into the bundle; the jump parameters are logged
        // but not put on the intent.
        Bundle bundle = new Bundle();
        bundle.putString("flight_jump_param", "button");
        bundle.putString("cardId", mMobileCardInfo.getCardId());
        try {
            Intent intent = new Intent();
            intent.putExtra("isAuth", true);
            intent.setAction("com.hihonor.assistant.notification.action.ITEM_CLICK");
            intent.setPackage(ContextUtil.getContext().getPackageName());
            intent.putExtra("businessId", mMobileCardInfo.getCardId()
                    + "_notification");
            // The "userFlightState" extra and the "type" extra carry the same state type.
            intent.putExtra("userFlightState", mUserFlightState.getType());
            intent.putExtra("business", "flight");
            intent.putExtra("type", mUserFlightState.getType());
            intent.putExtras(bundle);
            // The explicit component points at a service in this package, which is why generate
            // wraps the intent with PendingIntent.getService.
            intent.setComponent(new ComponentName(ContextUtil.getContext().getPackageName(),
                    APP_WIDGET_SERVICE));
            return intent;
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "setNotifyOnclickEvent fail!");
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotificationBuilder builder = (NotificationBuilder) o;
        // Card info and flight state are not compared, so builders for different cards with the
        // same text are equal. showNotification only compares the builder cached under the same
        // card id.
        return Objects.equals(mTitle, builder.mTitle) && Objects.equals(mContentTitle,
                builder.mContentTitle) && Objects.equals(mContentText, builder.mContentText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mTitle, mContentTitle, mContentText);
    }

    @Override
    public String toString() {
        // Dereferences mMobileCardInfo, so it needs showNotification to have run first.
        return "Builder{"
                + "cardId='" + mMobileCardInfo.getCardId() + '\''
                + ", title='" + mTitle + '\''
                + ", contentTitle='" + mContentTitle + '\'' + "contentText='" + mContentText + '\'' + '\''
                + ", buttonJumpParameter='"
                + LogUtil.regexUmeMobileAndName(mMobileCardInfo.getButtonJumpParameter()) + '}';
    }

    public final NotificationChannel getChannel() {
        // The channel name and description come from the same string resource.
        String name = mContext.getString(2131821192);
        String description = mContext.getString(2131821192);

        NotificationChannel channel =
                new NotificationChannel("1002", name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    public final Optional<Notification> generate(boolean onGoing) {
        if (mContext == null) {
            LogUtil.err(TAG, "context is null");
            return Optional.empty();
        }

        List<RemoteViews> remoteViewsList =
                RemoteViewFactoryProvider.directGetRemoteView(NotificationRemoteViewFactory.class, mMobileCardInfo,
                        mUserFlightState);
        // Nothing is built unless the collapsed view is present.
        if (remoteViewsList == null || remoteViewsList.isEmpty() || remoteViewsList.get(0) == null) {
            LogUtil.info(TAG, "this is same as last remoteView!");
            return Optional.empty();
        }
        // 折叠remoteView
        RemoteViews remoteViews = remoteViewsList.get(0);
        // 展开remoteView
        RemoteViews remoteViewExpand = remoteViewsList.size() > 1 ? remoteViewsList.get(1) : null;
        // With only one view, the collapsed view is also used as the expanded view and the
        // heads-up view.
        if (remoteViewExpand == null) {
            remoteViewExpand = remoteViews;
        }
        // 点击事件
        Intent clickEvent = getClickEvent();
        if (clickEvent == null) {
            return Optional.empty();
        }
        PendingIntent  pendingIntentFromService =
                PendingIntent.getService(mContext, Objects.hashCode(mMobileCardInfo.getCardId()), clickEvent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same PendingIntent is set on the item in both views and as the content intent, so a
        // tap anywhere goes to the same service call.
        remoteViews.setOnClickPendingIntent(R.id.notification_item, pendingIntentFromService);
        remoteViewExpand.setOnClickPendingIntent(R.id.notification_item, pendingIntentFromService);
        // build
        Notification.DecoratedCustomViewStyle decoratedCustomViewStyle = new Notification.DecoratedCustomViewStyle();
        // showNotification passes true for onGoing, and auto-cancel is off, so a tap does not
        // remove the notification.
        return Optional.of(new Notification.Builder(mContext, "1002")
                .setSmallIcon(2131234794)
                .setContentTitle(mContentTitle)
                .setContentText(mContentText)
                .setSubText(mTitle)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(onGoing)
                .setAutoCancel(false)
                .setContentIntent(pendingIntentFromService)
                .setStyle(decoratedCustomViewStyle)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViewExpand)
                .setDeleteIntent(getDeletePendingIntent(mMobileCardInfo.getCardId() + "_notification"))
                .setCustomHeadsUpContentView(remoteViewExpand)
                .build());
    }

    public final PendingIntent getDeletePendingIntent(String businessId) {
        LogUtil.info(TAG, "delete flight notification");
        Intent intent = new Intent(DELETE_ACTION);
        intent.putExtra("business", BUSINESS_TYPE_FLGIHT);
        intent.putExtra("businessId", businessId);
        intent.setComponent(new ComponentName(mContext.getPackageName(), APP_WIDGET_SERVICE));
        return PendingIntent.getService(mContext, sBroadcastRequestCode++, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public final void startTip(String channelId) {
        if (!mNotificationManager.areNotificationsEnabled()) {
            LogUtil.info(TAG, "startTip notification switch is off");
            return;
        }
        // Waking the screen and vibrating happen only when both the app-level switch and the
        // channel allow notifications.
        if (!channelSwitch(channelId)) {
            LogUtil.info(TAG, "startTip channel is close");
            return;
        }
        LogUtil.info(TAG, "startTip startAcquire");
        TipHelper.startAcquire(WAKE_SCREEN_TIME);
        LogUtil.info(TAG, "startTip startVibrate");
        TipHelper.startVibrate(VIBRATION_TIME);
    }

    public final boolean channelSwitch(String channelId) {
        NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channelId);
        LogUtil.info(TAG, "channel " + notificationChannel.getImportance());
        // Only IMPORTANCE_NONE counts as closed; any other importance returns true.
        if (notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
            LogUtil.info(TAG, "channelSwitch channel is close");
            return false;
        }
        return true;
    }

    /**
     * cleanNotification
     *
     * @param cardId card Id
     */
    public static void cleanNotificationCache(@Nullable String cardId) {
        LogUtil.info(TAG, "cleanNotificationCache cardId:" + cardId);
        // With an empty cache, this asks PrefDataManager to remove stored notification parameters
        // using a null card id, then returns.
        if (CACHE_NOTIFICATION_HASH_MAP == null || CACHE_NOTIFICATION_HASH_MAP.size() < 1) {
            LogUtil.info(TAG, "CACHE_NOTIFICATION_HASH_MAP is null");
            PrefDataManager.getInstance().removeShowPrams(null, "notification");
            return;
        }
        // An empty card id clears the whole cache but leaves stored parameters alone. A cached id
        // has both its entry and its stored parameters removed, and an unknown id changes nothing.
        if (TextUtils.isEmpty(cardId)) {
            CACHE_NOTIFICATION_HASH_MAP.clear();
        } else if (CACHE_NOTIFICATION_HASH_MAP.containsKey(cardId)) {
            CACHE_NOTIFICATION_HASH_MAP.remove(cardId);
            PrefDataManager.getInstance().removeShowPrams(cardId, "notification");
        } else {
            LogUtil.info(TAG, " no NotificationCache");
        }
    }

    /**
     * cancel Notification
     *
     * @param cardId card Id
     */
    public void cancelNotification(@Nullable String cardId) {
        LogUtil.info(TAG, "cancelNotification currentTag is " + cardId);
        // Cancels and reports only: cache entries and stored parameters stay until
        // cleanNotificationCache runs.
        if (!TextUtils.isEmpty(cardId)) {
            mNotificationManager.cancel(cardId, NOTIFICATION_ID);
            PrefDataManager.getInstance().decodeShowPrams(cardId, "notification")
                    .ifPresent(params -> mIDeviceAbility.reportNotificationEvent(params,
                            "disappear"));
        } else {
            // With no card id, every cached card's notification is cancelled, and a "disappear"
            // event is reported for each card that has stored parameters.
            for (String key : CACHE_NOTIFICATION_HASH_MAP.keySet()) {
                if (key == null) {
                    continue;
                }
                mNotificationManager.cancel(key, NOTIFICATION_ID);
                PrefDataManager.getInstance().decodeShowPrams(key, "notification")
                        .ifPresent(params -> mIDeviceAbility.reportNotificationEvent(params,
                                "disappear"));
            }

        }
    }
}
