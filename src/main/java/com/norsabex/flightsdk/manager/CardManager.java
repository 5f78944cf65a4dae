/*
 * Decides which flight-card views to show, update or close for each stored card: the home-screen
 * widget, the float window and the notification. All display, fence and location calls go through
 * the device ability. updateCard works out arrival, cancellation and overseas flags from the clock
 * and from persisted values, carries fences over from the stored card, picks a StateTrigger and
 * hands off to showFlightCard, which then calls showFlightView for the widget. showFlightView
 * builds the RemoteViews, fills ShowFlightCardParams with type, detail type, degree, end time and
 * watch data, drops runs whose stamp is no longer ContextUtil.getUpdateStamp(), caches state and
 * shows the card. Persisted values keyed by card id link calls across runs.
 */
package com.norsabex.flightsdk.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.ShowFlightCardParams;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.api.WearFlightCardParams;
import com.norsabex.flightsdk.business.AlightFlightTrigger;
import com.norsabex.flightsdk.business.BoardingFligtTrigger;
import com.norsabex.flightsdk.business.CkiFlightTrigger;
import com.norsabex.flightsdk.business.StateTrigger;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.DynamicWatchCardInfo;
import com.norsabex.flightsdk.model.JumpParams;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.AppJumpUtil;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.PrefKeyUtil;
import com.norsabex.flightsdk.utils.tlv.codec.TLVCodec;
import com.norsabex.flightsdk.view.RemoteViewFactoryProvider;
import com.norsabex.flightsdk.view.adapt.dynamic.AdaptCapsuleData;
import com.norsabex.flightsdk.view.builder.NotificationBuilder;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;
import com.norsabex.flightsdk.view.factory.AppWidgetRemoteViewFactory;
import com.norsabex.flightsdk.view.factory.DynamicWidgetRemoteViewFactory;
import com.norsabex.flightsdk.view.factory.Factory;
import com.norsabex.flightsdk.view.factory.FloatRemoteViewFactory;
import com.norsabex.flightsdk.view.factory.NotificationRemoteViewFactory;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class CardManager {
    public static final int DEPT_TIME_LENGTH = 5;
    public static String TAG = "CardManager";
    public IDeviceAbility mDeviceAbility;
    public FenceManager mFenceManager;
    public CardChangeManager mCardChangeManager;
    public NotificationBuilder notificationBuilder;
    /**
     * Per-thread flag that starts as false. A value set by setCurrLocalChanged on one thread is
     * not seen by isCurrLocalChanged on another thread.
     */
    public ThreadLocal<Boolean> mCurrLocalChanged = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * The FenceManager built here is shared with CardChangeManager, so both work on the same fence
     * instance. The same device ability is also handed to NotificationBuilder.
     */
    public CardManager(IDeviceAbility deviceAbility) {
        mDeviceAbility = deviceAbility;
        mFenceManager = new FenceManager(deviceAbility);
        mCardChangeManager = new CardChangeManager(mFenceManager);
        notificationBuilder = new NotificationBuilder(deviceAbility);
    }

    /**
     * Entry point for one card refresh. It returns without showing anything in four cases: the
     * card is null, the departure date/time cannot be parsed, departure was over a day ago, or the
     * card has been cancelled for four hours or more. The last two cases also close every view and
     * unregister fences. updateId and currProcessStamp are only passed on to the show path, where
     * the stamp decides whether this run is still the newest.
     */
    public void updateCard(MobileCardInfo cardInfo, String updateId, long currProcessStamp) {
        if (cardInfo == null) {
            LogUtil.info(TAG, "cardInfo is null when updateCard");
            return;
        }
        // Taken once, so every time comparison in this run uses the same instant.
        Date nowDate = new Date();
        // The destination fence state and the stored first-arrival time are read before any status
        // changes below, so the arrival branch sees what earlier runs stored. A stored 0 means no
        // arrival has been recorded yet.
        boolean isInDestAirport = mFenceManager.checkFenceSate(cardInfo.getCardId(), "inDestAirportFence");
        long envelopCache = PrefDataManager.getInstance().decodeLong("arrivalTime_" + cardInfo.getCardId());

        Optional<Date> deptDateTimeOp = CalculateUtil.dateTimeFormat(cardInfo.getDeptDate(),
                cardInfo.getDeptTime());
        Optional<Date> destDateTimeOp = CalculateUtil.dateTimeFormat(cardInfo.getDestDate(),
                cardInfo.getDestTime());
        if (!deptDateTimeOp.isPresent()) {
            LogUtil.info(TAG, "cardId:" + cardInfo.getCardId() + ",deptDateTime is empty when updateCard");
            return;
        }
        //航班起飞一天之后就关闭所有交互，并且直接退出使用当前的数据，不要进行其他处理
        if (nowDate.getTime() - deptDateTimeOp.get().getTime() > 24 * 60 * 60 * 1000L) {
            LogUtil.info(TAG, "cardId:" + cardInfo.getCardId() + "is one day earlier");
            closeFloatWindow(cardInfo.getCardId());
            closeNotification(cardInfo.getCardId());
            closeWidget(cardInfo.getCardId());
            mFenceManager.unRegisterAllFenceEvent(cardInfo.getCardId());
            return;
        }
        String cardId = cardInfo.getCardId();
        // For overseas flights the check-in, boarding and arrival flags are set from the clock
        // alone; a negative threshold means now is at or after that much time before the event.
        // Example: departure 10:00 and now 09:10 give -3,000,000 ms. That passes the one-hour
        // check (-3,600,000) but not the fifteen-minute check (-900,000), so security check and
        // check-in are set while boarding is not.
        if (!cardInfo.getDomesticFlight()) {//境外航班
            if (nowDate.getTime() - deptDateTimeOp.get().getTime() >= -60 * 60 * 1000) {//当前时间晚于起飞前1小时
                LogUtil.info(TAG, "oversea flight set securityCheck");
                cardInfo.setSecurityCheck(true);
                cardInfo.setUserCheckinStatus(true);
            }

            if (nowDate.getTime() - deptDateTimeOp.get().getTime() >= -15 * 60 * 1000) {//当前时间晚于起飞前15分钟
                LogUtil.info(TAG, "oversea flight set setUserBoardingStatus");
                cardInfo.setUserBoardingStatus(true);
            }

            // Needs a parseable arrival time; without one the status stays as received. The
            // 30-minute threshold is -1,800,000 ms.
            if (destDateTimeOp.isPresent() && nowDate.getTime() - destDateTimeOp.get().getTime() >= -30 * 60 * 1000) {//当前时间晚于降落前30分钟
                LogUtil.info(TAG, "oversea flight set arr");
                cardInfo.setFlightStatus("到达");
            }

            // Writes the departure-airport flag with no location check. The difference is also at
            // most four hours, or negative, after departure, so any overseas flight past that
            // point is marked, and isInDeptAirport then reports true for it.
            if (deptDateTimeOp.get().getTime() - nowDate.getTime() <= 4 * 60 * 60 * 1000) {//当前时间晚于起飞前4小时
                String isAtDeptAirportKey = PrefKeyUtil.buildIsAtDeptAirportKey(cardId);
                PrefDataManager.getInstance().encode(isAtDeptAirportKey, 1);
            }
        }
        //判断是否到达了
        if (isInDestAirport || (!TextUtils.isEmpty(cardInfo.getFlightStatus()) && TextUtils.equals(cardInfo.getFlightStatus(), "到达"))) {
            if (envelopCache == 0l) {//decode为0时，进行encode
                PrefDataManager.getInstance().encode("arrivalTime_" + cardInfo.getCardId(), nowDate.getTime());
                LogUtil.debug(TAG, cardInfo.getCardId() + ",encode arrivalTime:" + nowDate.getTime() + ",is:" + CalculateUtil.timeFormatYmdHm(nowDate.getTime()));
                closeWidget(cardInfo.getCardId());
                closeNotification(cardInfo.getCardId());
                closeFloatWindow(cardInfo.getCardId());
            }
        }

        // A cancelled card is kept for four hours from the first run that saw the cancelled
        // status. Example: first seen at 08:00, that time is stored. A run at 12:00 gives
        // 14,400,000 ms, which meets the 4 * 60 * 60 * 1000 threshold, so all views close, fences
        // are unregistered and the method returns before the card is saved.
        long cancelCache = PrefDataManager.getInstance().decodeLong("cancelTime_" + cardInfo.getCardId());
        //取消航班卡片在取消之后保持在桌面4小时做读取，之后自动关闭
        if (!TextUtils.isEmpty(cardInfo.getFlightStatus()) && TextUtils.equals(cardInfo.getFlightStatus(), "取消")) {
            if (cancelCache == 0) {
                PrefDataManager.getInstance().encode("cancelTime_" + cardInfo.getCardId(), nowDate.getTime());
                LogUtil.debug(TAG, cardInfo.getCardId() + ",encode cancelTime:" + nowDate.getTime() + ",is:" + CalculateUtil.timeFormatYmdHm(nowDate.getTime()));
            } else {
                LogUtil.debug(TAG, cardInfo.getCardId() + ",cancelTime is:" + cancelCache + ",is:" + CalculateUtil.timeFormatYmdHm(cancelCache));

                if (nowDate.getTime() - cancelCache >= 4 * 60 * 60 * 1000) {
                    LogUtil.info(TAG, "cardId:" + cardInfo.getCardId() + "has canceled 4h, will close");
                    closeWidget(cardInfo.getCardId());
                    closeFloatWindow(cardInfo.getCardId());
                    closeNotification(cardInfo.getCardId());
                    mFenceManager.unRegisterAllFenceEvent(cardInfo.getCardId());
                    return;
                }
            }
        }

        String bookingTimeKey = "bookingTime_" + cardId;
        long bookingTimeCache = PrefDataManager.getInstance().decodeLong(bookingTimeKey);
        // The airport lookup runs only while the stored booking time reads 0 and departure is at
        // most four hours away, which also holds after departure. The flag is written only when
        // the reported code equals the card's departure code. An empty or different code leaves
        // any earlier flag in place rather than clearing it.
        if (bookingTimeCache == 0 && (deptDateTimeOp.get().getTime() - nowDate.getTime()) <= 4 * 60 * 60 * 1000) {//起飞前4小时内，查询当前所在机场
            String isAtDeptAirportKey = PrefKeyUtil.buildIsAtDeptAirportKey(cardId);
            String airportCode = mDeviceAbility.isAtAirport();
            LogUtil.info(TAG, "cardId:" + cardId + ",airportCode:" + airportCode);
            if (!TextUtils.isEmpty(airportCode)) {
                if (TextUtils.equals(airportCode, cardInfo.getDeptAirportCode())) {
                    LogUtil.info(TAG, "set mIsInDeptAirportFence true and save value");
                    PrefDataManager.getInstance().encode(isAtDeptAirportKey, 1);
                }
            }
        }

        // The previous card must be decoded before encodeCardInfo overwrites it, because
        // compareAndSaveChange compares the new card against it. In the other order the card would
        // be compared with itself. Fences always come from the stored card, not the incoming one,
        // and start as an empty set for a card seen for the first time.
        MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(cardInfo.getCardId());
        //沿用旧卡片的围栏信息
        cardInfo.setFences(preMobileCardInfo != null ? preMobileCardInfo.getFences() : new HashSet<>());
        PrefDataManager.getInstance().encodeCardInfo(cardInfo);
        mCardChangeManager.compareAndSaveChange(cardInfo, preMobileCardInfo);

        //注册出发时间围栏
        mFenceManager.registerCycleDeptTimeFence(cardInfo);
        // A card that supports check-in but is not checked in gets the check-in trigger. Otherwise
        // it gets the boarding trigger, unless the user is in the destination fence or the status
        // is arrived with boarding flagged; those get the alight trigger. Example: an overseas
        // flight past departure and within 30 minutes of arrival has check-in, boarding and
        // arrived all set above, so it reaches AlightFlightTrigger without any fence.
        StateTrigger trigger;
        if (cardInfo.getSupportCheckin() && !cardInfo.getUserCheckinStatus()) {
            LogUtil.info(TAG, cardInfo.getCardId() + ",user is checking");
            trigger = new CkiFlightTrigger(mDeviceAbility);
        } else if (!isInDestAirport && !(TextUtils.equals(cardInfo.getFlightStatus(), "到达") && cardInfo.getUserBoardingStatus())) {
            LogUtil.info(TAG, cardInfo.getCardId() + ",user is boarding");
            trigger = new BoardingFligtTrigger(mDeviceAbility);
        } else {
            LogUtil.info(TAG, cardInfo.getCardId() + ",user has arrival ");
            trigger = new AlightFlightTrigger(mDeviceAbility);
        }
        showFlightCard(cardInfo, trigger, updateId, currProcessStamp);
    }

    /**
     * Handles a tap on a shown view. businessId has the form "<cardId>_<position>", as
     * showFlightView builds it, and only the first two parts of the underscore split are used, so
     * lookups only match card ids without an underscore. With no underscore, both parts stay empty
     * and the lookup uses an empty id. extra must be non-null, since it is read without a check.
     */
    public void handleClickEvent(String openId, String businessId, Bundle extra) {
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.err(TAG, "businessId is null, when handleClickEvent");
            return;
        }
        String[] cardIds = businessId.split("_");
        String flightId = "";
        String position = "";
        if (cardIds.length > 1) {
            flightId = cardIds[0];
            position = cardIds[1];
        }
        MobileCardInfo mobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(flightId);
        if (mobileCardInfo == null) {
            LogUtil.err(TAG, flightId + ",when handleClickEvent on floatWindow,mobileCardInfo get from mmkv is null");
            return;
        }
        String pageId = "";
        String flightJumpParameter = "";
        // The value "button" or "card" decides the target for widget and notification taps. The
        // float window path ignores it and reads "float_delay" instead.
        String type = extra.getString("flight_jump_param");
        boolean isJumpButton = TextUtils.equals(type, "button");

        LogUtil.debug(TAG, flightId + ",handleClickEvent: " + businessId
                + " FLIGHT_JUMP_PARAM : " + LogUtil.regexUmeMobileAndName(flightJumpParameter)
                + " pageId: " + pageId + " isJumpButton: " + isJumpButton);
        // For the float window, "float_delay" (the key showFlightView writes for floats) picks the
        // card target when true and the button target otherwise. A missing key reads as false
        // under Bundle.getBoolean.
        if ("floatWindow".equals(position)) {
            boolean isFloatDelay = extra.getBoolean("float_delay");
            if (!isFloatDelay) {
                flightJumpParameter = mobileCardInfo.getButtonJumpParameter();
                pageId = mobileCardInfo.getButtonJumpPageId();
            } else {
                flightJumpParameter = mobileCardInfo.getCardJumpParameter();
                pageId = mobileCardInfo.getCardJumpPageId();
            }
        } else if ("widget".equals(position) || "notification".equals(position)) {
            //内部跳转
            if (isJumpButton) {
                flightJumpParameter = mobileCardInfo.getButtonJumpParameter();
                pageId = mobileCardInfo.getButtonJumpPageId();
            } else {
                // Any type other than "button" or "card" leaves both the parameter and the page id
                // empty. The jump below still runs with those empty values.
                if (TextUtils.equals(type, "card")) {
                    flightJumpParameter = mobileCardInfo.getCardJumpParameter();
                    pageId = mobileCardInfo.getCardJumpPageId();
                } else {
                    LogUtil.err(TAG, "type error!");
                }
            }
            // Notification taps are also reported, using the show parameters cached for this
            // card's notification. Nothing is reported when none are cached.
            if ("notification".equals(position)) {
                LogUtil.info(TAG, "reportNotification click Event");
                PrefDataManager.getInstance().decodeShowPrams(flightId, "notification")
                        .ifPresent(t -> mDeviceAbility.reportNotificationEvent(t, "click"));
            }
        } else {
            LogUtil.err(TAG, flightId + ",unExpect position: " + position);
        }
        LogUtil.debug(TAG, flightId + ",handleClickEvent: " + businessId
                + " FLIGHT_JUMP_PARAM : " + LogUtil.regexUmeMobileAndName(flightJumpParameter)
                + " pageId: " + pageId + " isJumpButton: " + isJumpButton);

        // The target is serialized to JSON and appended after "?##" in the router deep link.
        // needDisKeyguard is passed through as read, and a missing key gives false.
        JumpParams jumpParams = new JumpParams(isJumpButton);
        jumpParams.setParameter(flightJumpParameter);
        jumpParams.setTargetPageId(pageId);
        String params = GsonUtil.beanToJson(jumpParams);
        boolean needDisKeyguard = extra.getBoolean("needDisKeyguard");
        AppJumpUtil.jumpAppByDeepLink("com.norsabex.android.msky.app", "com.norsabex.android.msky.huawei", 1L,
                "norsabex://router?##" + params, needDisKeyguard);
    }

    /**
     * Shared display path for all three positions. factoryClass chooses how the RemoteViews are
     * built, and position ("widget", "notification" or "floatWindow") becomes the suffix of
     * businessId. It returns without showing in four cases: the state is absent, the factory
     * returns no views, the business params are empty, or a newer update stamp has replaced
     * currProcessStamp.
     */
    public <Fac extends Factory> void showFlightView(MobileCardInfo mobileCardInfo,
                                                      Optional<UserFlightState> optionalUserFlightState, @Nullable String updateId, String position, Class<Fac> factoryClass,
                                                      long currProcessStamp, @Nullable StateTrigger stateTrigger) {
        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",will showFlightView position: " + position);
        if (!optionalUserFlightState.isPresent()) {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",userFlightStateOptional is null");
            return;
        }
        //投影widget还原机制 - 校验是缓存否正确
        if (TextUtils.equals("widget", position)) {
            long lastCardStamp = PrefDataManager.getInstance().decodeLong(
                    String.format("%s_%s_%s", "appwidget_cache_builder", mobileCardInfo.getCardId(),
                            "widgetPreUpdateStamp"));
            boolean checkStatus = mDeviceAbility.queryCardDisplayState(mobileCardInfo.getCardId()
                    + "_widget", lastCardStamp);
            if (!checkStatus) {
                LogUtil.info(TAG, "last card stamp : " + lastCardStamp + " update failed, clean cache and re-construct!");
                RemoteViewBuilder.cleanWidgetCache(mobileCardInfo.getCardId());
            }
        }
        UserFlightState userFlightState = optionalUserFlightState.get();
        List<RemoteViews> remoteViews = RemoteViewFactoryProvider.directGetRemoteView(factoryClass, mobileCardInfo, userFlightState);
        // A null or empty list, or a null first entry, is how the factory signals that the views
        // equal the last ones, so nothing is sent again.
        if (remoteViews == null || remoteViews.size() == 0 || remoteViews.get(0) == null) {
            LogUtil.info(TAG, "this is same as last remoteView!");
            return;
        }
        Optional<Date> deptDateTimeOptional = CalculateUtil.dateTimeFormat(mobileCardInfo.getDeptDate(),
                mobileCardInfo.getDeptTime());
        mobileCardInfo.getAirlineLogo();
        String businessId = mobileCardInfo.getCardId() + "_" + position;
        int priority = userFlightState.getPriority();
        ShowFlightCardParams showFlightCardParams = new ShowFlightCardParams(businessId,
                position, remoteViews, priority);
        // The end time is departure plus one day (86,400,000 ms), matching the cutoff in
        // updateCard. The same value goes onto the watch info for this card and state. Without a
        // parseable departure, neither end time is set.
        CalculateUtil.dateTimeFormat(mobileCardInfo.getDeptDate(),
                mobileCardInfo.getDeptTime())
                .ifPresent(date -> {
                    long dateLong = date.getTime() + 24 * 60 * 60 * 1000L;
                    showFlightCardParams.setEndTime(dateLong);
                    DynamicWatchCardInfo watchInfo = DynamicWidgetRemoteViewFactory.getWatchInfo(mobileCardInfo.getCardId(),
                            userFlightState.getType());
                    if (watchInfo != null) {
                        watchInfo.setEndTime(dateLong);
                    }
                });
        // Cached click intents and image entities are looked up with the same businessId. When
        // nothing is cached, the params keep their defaults.
        CardClickIntentCacheManager.getInstance().getClickIntents(businessId)
                .ifPresent(pendingIntents -> showFlightCardParams.setInnerPendingIntents(pendingIntents));
        CardImageEntityCacheManager.getInstance().getCardImages(businessId)
                .ifPresent(cardImages -> showFlightCardParams.setCardImageEntities(cardImages));
        // Type and detail type must be set before addDynamicParams, because getDegree builds its
        // comparison key from params.getType() and getDetailType().
        showFlightCardParams.setDetailType(getDetailType(mobileCardInfo, userFlightState.getType()));
        showFlightCardParams.setType(getType(mobileCardInfo, userFlightState.getType()));
        showFlightCardParams.setCardStamp(currProcessStamp);
        Bundle bundle = showFlightCardParams.getExtraInfo();
        addDynamicParams(mobileCardInfo, userFlightState, showFlightCardParams);
        // The float lasts 20,000 ms for start boarding, urge boarding or a gate change with card,
        // and 5,000 ms otherwise. float_delay is true only for an expected or reported delay
        // outside those three boarding cases, and handleClickEvent reads the same key to pick its
        // jump target.
        if (TextUtils.equals(position, "floatWindow")) {
            if (TextUtils.equals(mobileCardInfo.getBoardingStatus(), "开始登机")
                    || userFlightState == UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD
                    || TextUtils.equals(mobileCardInfo.getBoardingStatus(), "催促登机")) {
                LogUtil.info(TAG, " special duration!");
                bundle.putLong("float_duration", 20 * 1000L);
            } else {
                bundle.putLong("float_duration", 5 * 1000L);
            }
            //非登机状态下的延误，悬浮窗标记为延误
            String boardingStatus = mobileCardInfo.getBoardingStatus();
            String flightStatus = mobileCardInfo.getFlightStatus();
            //只要flightStatus告诉我延误就算
            boolean expectAndActualDelay = mobileCardInfo.isDeptTimeExpectedDelay()
                    || "延误".equals(flightStatus);
            boolean isFloatDelay = !"开始登机".equals(boardingStatus)
                    && !"催促登机".equals(boardingStatus)
                    && !UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD.getType().equals(userFlightState.getType())
                    && expectAndActualDelay;
            if (isFloatDelay) {
                LogUtil.info(TAG, "FLOAT_DELAY flag is true");
                bundle.putBoolean("float_delay", true);
            } else {
                bundle.putBoolean("float_delay", false);
            }
        }
        Context context = ContextUtil.getContext();
        showFlightCardParams.setUpdateId(updateId);
        showFlightCardParams.generateBusinessParams(deptDateTimeOptional, context, userFlightState, mobileCardInfo);
        if (TextUtils.isEmpty(showFlightCardParams.getBusinessParams())) {
            LogUtil.err(TAG, "cardId:" + mobileCardInfo.getCardId()
                    + ",position:" + position + ",don not show because BusinessParams is null");
            return;
        }
        //不是最新的更新戳，则放弃本次展示
        if (currProcessStamp != ContextUtil.getUpdateStamp()) {
            LogUtil.info(TAG, "card view for cardId:" + mobileCardInfo.getCardId()
                    + ",stamp is:" + currProcessStamp
                    + ",not the newest stamp:" + ContextUtil.getUpdateStamp() + ",cancel");
            return;
        }
        handleCacheBeforeDisplay(mobileCardInfo, position, currProcessStamp, userFlightState,
                remoteViews, showFlightCardParams);
        mDeviceAbility.showFlightCard(showFlightCardParams);

        /* 展示时，广播文本数据 */
        if (stateTrigger != null) {
            Bundle speakData = stateTrigger.getSpeakData();
            if (speakData != null) {
                mDeviceAbility.broadcastMessage(speakData);
            }
        }
    }

    //在showCard前处理一下缓存
    public final void handleCacheBeforeDisplay(MobileCardInfo mobileCardInfo, String position, long currProcessStamp,
                                          UserFlightState userFlightState, List<RemoteViews> remoteViews,
                                          ShowFlightCardParams showFlightCardParams) {
        RemoteViewBuilder.cacheInfo(mobileCardInfo.getCardId(), position, remoteViews);
        if (TextUtils.equals("widget", position)) {
            LogUtil.info(TAG, "save current prepare update stamp : " + currProcessStamp);
            PrefDataManager.getInstance().encode(
                    String.format("%s_%s_%s", "appwidget_cache_builder",
                            mobileCardInfo.getCardId(), "widgetPreUpdateStamp"), currProcessStamp);
            // 缓存穿戴设备卡片参数
            WearFlightCardParams wearFlightCardParams = new WearFlightCardParams(showFlightCardParams);
            LogUtil.info(TAG, "WearFlightCardParams is: " + wearFlightCardParams.toString());
            PrefDataManager.getInstance().encode(String.format("%s_%s", "wearFlightCardParams", mobileCardInfo.getCardId()), wearFlightCardParams);

            if (UserFlightState.isDepartureRemindType(userFlightState)) {
                //存储出发提醒的类型标识
                String terminalType = String.format("%s_%s", showFlightCardParams.getType(), showFlightCardParams.getDetailType());
                PrefDataManager.getInstance().encode(String.format("%s_%s_%s",
                        mobileCardInfo.getCardId(), "relationship", "departRemindType"), terminalType);
            }
            // The capsule is closed when a take-off state arrives while boarding has not been
            // flagged.
            if (!mobileCardInfo.getUserBoardingStatus() && UserFlightState.isTakeOffType(userFlightState)) {
                // 起飞后关闭动态胶囊通知
                mDeviceAbility.closeDyCapsuleNotification(mobileCardInfo.getCardId());
            }
        }
    }

    /**
     * Fills the extra bundle with capsule data when present, the degree, the end time, and, when
     * watch info exists, its TLV encoding. An empty encoding leaves "dynamicWatchData" out.
     * getDynamicEndTime also sets the capsule display time on the watch info before the encoding
     * step.
     */
    public final void addDynamicParams(MobileCardInfo mobileCardInfo, UserFlightState userFlightState, ShowFlightCardParams showFlightCardParams) {
        Bundle bundle = showFlightCardParams.getExtraInfo();
        //动态卡片数据
        AdaptCapsuleData adaptCapsuleData = DynamicWidgetRemoteViewFactory.getCapsuleData(mobileCardInfo.getCardId(), userFlightState.getType());
        if (adaptCapsuleData != null) {
            bundle.putParcelable("dynamicCapsuleData", adaptCapsuleData);
        }

        //动态卡片等级
        String dynamicDegree = getDegree(mobileCardInfo, userFlightState, showFlightCardParams);
        bundle.putString("dynamicDegree", dynamicDegree);

        //动态卡片结束时间
        long dynamicEndTime = getDynamicEndTime(userFlightState, mobileCardInfo);
        bundle.putLong("dynamicEndTime", dynamicEndTime);

        //手表呈现参数
        DynamicWatchCardInfo watchInfo = DynamicWidgetRemoteViewFactory.getWatchInfo(mobileCardInfo.getCardId(), userFlightState.getType());
        if (watchInfo != null) {
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + userFlightState.getType() + " ===== " + watchInfo);
            TLVCodec tlvCodec = new TLVCodec();
            Optional<byte[]> encode = tlvCodec.encode(watchInfo);
            encode.ifPresent(value -> bundle.putByteArray("dynamicWatchData", value));
        }
    }

    /**
     * Precedence runs in this order: a repeated departure-remind display returns "L32"; then urge
     * boarding, cancellation, a terminal change during a departure-remind state, and a delay
     * during a boarding-gate state each return the matching state's degree; anything else returns
     * the state's own degree. Example: a departure-remind state whose type_detailType equals the
     * value stored at the previous widget show returns "L32" even when cancelled, because that
     * check comes first.
     */
    public final String getDegree(MobileCardInfo mobileCardInfo, UserFlightState userFlightState, ShowFlightCardParams showFlightCardParams) {
        String flightStatus = mobileCardInfo.getFlightStatus();
        //登机口提醒状态
        boolean needUrgent = (userFlightState == UserFlightState.BOARDING_GATE)
                || (userFlightState == UserFlightState.BOARDING_GATE_WITH_CARD);
        //只要flightStatus告诉我延误就算
        boolean expectAndActualDelay = mobileCardInfo.isDeptTimeExpectedDelay()
                || "延误".equals(flightStatus);
        boolean isDepartureRemindType = UserFlightState.isDepartureRemindType(userFlightState);
        String saveType = PrefDataManager.getInstance()
                .decodeString(String.format(
                        "%s_%s_%s",
                        mobileCardInfo.getCardId(),
                        "relationship",
                        "departRemindType"));
        String currType = String.format("%s_%s", showFlightCardParams.getType(), showFlightCardParams.getDetailType());
        if (isDepartureRemindType && TextUtils.equals(currType, saveType)) {
            return "L32";
        } else if ("催促登机".equals(mobileCardInfo.getBoardingStatus())) {
            return UserFlightState.FLIGHT_URGE_BOARDING.getDegree();
        } else if (TextUtils.equals(flightStatus, "取消")) {
            return UserFlightState.FLIGHT_CANCEL.getDegree();
        } else if (!TextUtils.isEmpty(getDeptTerminalChange(mobileCardInfo)) && isDepartureRemindType) {
            return UserFlightState.TERMINAL_CHANGED.getDegree();
        } else if (needUrgent && expectAndActualDelay) {
            return UserFlightState.FLIGHT_DELAY.getDegree();
        }
        return userFlightState.getDegree();
    }

    //动态卡片结束时间
    public long getDynamicEndTime(UserFlightState userFlightState, MobileCardInfo mobileCardInfo) {
        // Sets the watch capsule display time as a side effect, in seconds (15, 3600 or 0),
        // matching the returned millisecond value. Check-in, take-off and cancelled cards return
        // 15,000. The alight state returns the stored first-arrival time plus 3,600,000, so
        // arrival stored at t gives t plus one hour. Every other state returns -1.
        DynamicWatchCardInfo watchInfo = DynamicWidgetRemoteViewFactory.getWatchInfo(mobileCardInfo.getCardId(), userFlightState.getType());
        // 值机、起飞、取消状态
        if (UserFlightState.CKI_DEFAULT == userFlightState
                || UserFlightState.CKI_OPENED == userFlightState
                || UserFlightState.CKI_WILL_CLOSE == userFlightState
                || UserFlightState.CKI_ALREADY == userFlightState
                || UserFlightState.TAKE_OFF == userFlightState
                || UserFlightState.TAKE_OFF_WITH_CARD == userFlightState
                || TextUtils.equals(mobileCardInfo.getFlightStatus(), "取消")) {
            if (watchInfo != null) {
                // 持续15s
                watchInfo.setCapsuleDisplayTime((short) 15);
            }
            return 15000L;
        } else if (UserFlightState.ALIGHT_PACKAGE_ROTE == userFlightState) {
            if (watchInfo != null) {
                // 到达后持续1小时
                watchInfo.setCapsuleDisplayTime((short) 3600);
            }
            long time = PrefDataManager.getInstance().decodeLong("arrivalTime_" + mobileCardInfo.getCardId());
            return time + 3600000L;
        } else {
            // 其他-持续驻留
            if (watchInfo != null) {
                watchInfo.setCapsuleDisplayTime((short) 0);
            }
            return -1L;
        }
    }

    /**
     * displayType must be non-null, since isEmpty is called on it directly. Abnormal conditions
     * override the state in this order: cancelled, terminal change, delay, urge boarding, start
     * boarding. Otherwise the type is cut at the first "WithCard" or "WithCKI", because split
     * takes a regex alternation; for example "XWithCKI" gives "X".
     */
    public String getType(MobileCardInfo mobileCardInfo, String displayType) {
        if (displayType.isEmpty()) {
            LogUtil.err(TAG, mobileCardInfo.getCardId() + ",displayType is null");
            return "";
        }
        String type;
        String flightStatus = mobileCardInfo.getFlightStatus();
        String boardingStatus = mobileCardInfo.getBoardingStatus();
        if ("取消".equals(flightStatus)) {
            type = UserFlightState.FLIGHT_CANCEL.getType();
        } else if (!TextUtils.isEmpty(getDeptTerminalChange(mobileCardInfo))) {
            type = UserFlightState.TERMINAL_CHANGED.getType();
        } else if ("延误".equals(flightStatus)) {
            type = UserFlightState.FLIGHT_DELAY.getType();
        } else if ("催促登机".equals(boardingStatus)) {
            type = UserFlightState.FLIGHT_URGE_BOARDING.getType();
        } else if ("开始登机".equals(boardingStatus)) {
            type = UserFlightState.START_BOARDING.getType();
        } else {
            type = displayType.split("WithCard" + "|" + "WithCKI")[0];
        }
        LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",get Type: " + type + ",from userFlightStateType:" + displayType);
        return type;
    }

    /**
     * Returns the suffix of the state type, or the whole type when the flight is cancelled,
     * delayed (expected or reported) or has a terminal change. Before that, CKI_CHECK_COUNTER_OK
     * gains "WithCard" when a boarding pass is supported, and urge or start boarding replaces the
     * type with that state's type. Example: "XWithCard" with no abnormal status gives "WithCard";
     * a type with neither suffix gives "" and logs a warning.
     */
    public String getDetailType(MobileCardInfo mobileCardInfo, String userFlightStateType) {
        String detailType;
        if (userFlightStateType.isEmpty()) {
            LogUtil.err(TAG, mobileCardInfo.getCardId() + ",displayType is null");
            return "";
        }
        if (TextUtils.equals(UserFlightState.CKI_CHECK_COUNTER_OK.getType(), userFlightStateType) && mobileCardInfo.getSupportBoardingPass()) {
            userFlightStateType = userFlightStateType + "WithCard";
        }
        String flightStatus = mobileCardInfo.getFlightStatus();
        String boardingStatus = mobileCardInfo.getBoardingStatus();
        if ("催促登机".equals(boardingStatus)) {
            userFlightStateType = UserFlightState.FLIGHT_URGE_BOARDING.getType();
        } else if ("开始登机".equals(boardingStatus)) {
            userFlightStateType = UserFlightState.START_BOARDING.getType();

        }
        if ("取消".equals(flightStatus)
                || mobileCardInfo.isDeptTimeExpectedDelay()
                || "延误".equals(flightStatus)
                || !TextUtils.isEmpty(getDeptTerminalChange(mobileCardInfo))) {
            detailType = userFlightStateType;
        } else if (userFlightStateType.endsWith("WithCard")) {
            detailType = "WithCard";
        } else if (userFlightStateType.endsWith("WithCKI")) {
            detailType = "WithCKI";
        } else {
            detailType = "";
            LogUtil.warn(TAG, mobileCardInfo.getCardId() + ",unExpect detailType");
        }
        LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",get detailType: " + detailType + ",from userFlightStateType:" + userFlightStateType);
        return detailType;
    }

    /**
     * Loads the logo as a px by px bitmap and blocks the caller until Glide finishes, so it has to
     * run off the main thread. A failed load falls back to the bundled logo drawable. An
     * interrupted or failed future returns null.
     */
    public final Bitmap getBitmap(int px, Context context, String airlineLogo) {
        try {
            return Glide.with(context)
                    .asBitmap()
                    .load(airlineLogo)
                    .error(R.drawable.com_norsabex_flightsdk_card_flight_logo_icon)
                    .submit(px, px).get();
        } catch (InterruptedException | ExecutionException e) {
            LogUtil.info(TAG, " showFlightCard error !! " + e.getMessage());
            return null;
        }
    }

    /**
     * Runs the trigger to get the state. Only a BoardingFligtTrigger that reports
     * hasShowFloatAndNotification keeps the notification and float window open; with any other
     * trigger both are closed. Only the widget is then shown from here.
     */
    public void showFlightCard(MobileCardInfo mobileCardInfo, StateTrigger stateTrigger, @Nullable String updateId, long currProcessStamp) {
        Optional<UserFlightState> triggerState = stateTrigger.trigger(mobileCardInfo, currProcessStamp);
        LogUtil.info(TAG, "showFlightCard: " + mobileCardInfo.getCardId() + " userFlightStateOptional is " + triggerState);

        boolean openFloatBall = false;
        if (stateTrigger instanceof BoardingFligtTrigger) {
            BoardingFligtTrigger boardingFligtTrigger = (BoardingFligtTrigger) stateTrigger;
            openFloatBall = boardingFligtTrigger.hasShowFloatAndNotification();
        }

        //不展示悬浮窗和通知时，关闭它们
        if (!openFloatBall) {
            String cardId = mobileCardInfo.getCardId();
            closeNotification(cardId);
            closeFloatWindow(cardId);
        }
        showFlightView(mobileCardInfo, triggerState, updateId, "widget", AppWidgetRemoteViewFactory.class, currProcessStamp, stateTrigger);
    }

    public void showFlightNotification(MobileCardInfo mobileCardInfo, Optional<UserFlightState> optionalUserFlightState, @Nullable String updateId, long currProcessStamp) {
        LogUtil.info(TAG, "showFlightNotification: " + mobileCardInfo.getCardId());
        showFlightView(mobileCardInfo, optionalUserFlightState, updateId, "notification", NotificationRemoteViewFactory.class, currProcessStamp, null);
    }

    public void showFlightFloatBall(MobileCardInfo mobileCardInfo, Optional<UserFlightState> optionalUserFlightState, @Nullable String updateId, long currProcessStamp) {
        LogUtil.info(TAG, "showFlightFloatBall: " + mobileCardInfo.getCardId());
        showFlightView(mobileCardInfo, optionalUserFlightState, updateId, "floatWindow", FloatRemoteViewFactory.class, currProcessStamp, null);
    }

    /**
     * Unregisters fences first. Then it deletes every persisted key whose name contains cardId
     * anywhere, such as arrivalTime_<id>, cancelTime_<id> and the widget stamp key. An empty id
     * does nothing.
     */
    public void clearMmkv(String cardId) {
        LogUtil.info(TAG, "will clear MMKV");
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.info(TAG, "flightId is null when clearMmkv");
            return;
        }
        mFenceManager.unRegisterAllFenceEvent(cardId);
        String[] keys = PrefDataManager.getInstance().allKeys();
        if (keys == null || keys.length == 0) {
            LogUtil.info(TAG, "MMKV is null,when clear MMKV");
            return;
        }
        for (String key : keys) {
            if (key.contains(cardId)) {
                //清除包含有该航班id信息的mmkv
                PrefDataManager.getInstance().remove(key);
                LogUtil.info(TAG, "remove mmkv value of key: " + key);
            }
        }
    }

    /**
     * True only when the current gate is set and differs from the last gate recorded by
     * CardChangeManager. A previous gate that is empty, "待定" or "--" counts as no change.
     */
    public boolean isBoardingGateChange2pre(MobileCardInfo mobileCardInfo) {
        if (mobileCardInfo == null || TextUtils.isEmpty(mobileCardInfo.getBoardingGate()) || TextUtils.isEmpty(mobileCardInfo.getCardId())) {
            LogUtil.info(TAG, (mobileCardInfo == null ? null : mobileCardInfo.getCardId())
                    + ",because mobileCardInfo is null ,isBoardingGateChange2pre return false");
            return false;
        }
        String oldBoardingGate = this.mCardChangeManager.getLastBoardingGate(mobileCardInfo);
        if (TextUtils.isEmpty(oldBoardingGate)
                || TextUtils.equals(oldBoardingGate, "待定")
                || TextUtils.equals(oldBoardingGate, "--")) {
            LogUtil.info(TAG, "oldBoardingGate is empty");
            return false;
        } else {
            return !oldBoardingGate.equals(mobileCardInfo.getBoardingGate());
        }
    }

    /**
     * Returns the previous departure terminal when it differs from the current one, and ""
     * otherwise. getType, getDetailType and getDegree only test the result for emptiness. Example:
     * last "T1" and now "T2" returns "T1"; a last value of "待定" returns "".
     */
    public String getDeptTerminalChange(MobileCardInfo mobileCardInfo) {
        if (mobileCardInfo == null || TextUtils.isEmpty(mobileCardInfo.getDeptTerminal())
                || TextUtils.isEmpty(mobileCardInfo.getCardId())) {
            LogUtil.info(TAG, (mobileCardInfo == null ? null : mobileCardInfo.getCardId()) + ",mobileCardInfo is null");
            return "";
        }

        String lastDeptTerminal = mCardChangeManager.getLastDeptTerminal(mobileCardInfo);
        if (TextUtils.isEmpty(lastDeptTerminal) || TextUtils.equals(lastDeptTerminal, "待定")) {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",oldDeptTerminal empty");
            return "";
        }

        if (lastDeptTerminal.equals(mobileCardInfo.getDeptTerminal())) {
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + "DeptTerminal not change");
            return "";
        } else {
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + "DeptTerminal changed");
            return lastDeptTerminal;
        }
    }


    /**
     * Removes the stored recentlyCardId only when it names this card; another card's value stays.
     * Closing uses "<cardId>_widget", the same business id that showFlightView builds.
     */
    public void closeWidget(String cardId) {
        String recentlyCardId = PrefDataManager.getInstance().decodeString("recentlyCardId");
        LogUtil.info(TAG, "closeWidget of: " + cardId + " ,recentlyCardId : " + recentlyCardId);
        if (TextUtils.equals(recentlyCardId, cardId)) {
            PrefDataManager.getInstance().remove("recentlyCardId");
        }
        //桌面
        mDeviceAbility.closeFlightCard(cardId + "_widget", "widget");
        RemoteViewBuilder.cleanWidgetCache(cardId);
        PrefDataManager.getInstance().deleteIntraBusinessRank(cardId);
    }

    /**
     * Uses the same "<cardId>_floatWindow" business id for the device close and for the cache
     * clean-up.
     */
    public void closeFloatWindow(String cardId) {
        LogUtil.info(TAG, "closeFloatWindow of: " + cardId);
        String businessId = cardId + "_floatWindow";
        mDeviceAbility.closeFlightCard(businessId, "floatWindow");
        RemoteViewBuilder.cleanFloatWindowCache(businessId);
    }

    public void closeNotification(String cardId) {
        LogUtil.info(TAG, "closeNotification of: " + cardId);
        notificationBuilder.cancelNotification(cardId);
        NotificationBuilder.cleanNotificationCache(cardId);
    }

    /**
     * Unlike closeWidget, this leaves recentlyCardId untouched and closes through the refund call
     * with the flag set to true. The rank removal happens before the close here, and the cache
     * clean-up is the same.
     */
    public void closeWidgetByRefund(String cardId) {
        LogUtil.info(TAG, "closeWidgetByRefund of: " + cardId);
        PrefDataManager.getInstance().deleteIntraBusinessRank(cardId);
        mDeviceAbility.closeFlightCardByRefund(cardId + "_widget", "widget", true);
        RemoteViewBuilder.cleanWidgetCache(cardId);
    }

    public void closeFloatWindowByRefund(String cardId) {
        LogUtil.info(TAG, "closeFloatWindowByRefund of: " + cardId);
        String businessId = cardId + "_floatWindow";
        mDeviceAbility.closeFlightCardByRefund(businessId, "floatWindow", true);
        RemoteViewBuilder.cleanFloatWindowCache(businessId);
    }

    public void closeNotificationByRefund(String cardId) {
        LogUtil.info(TAG, "closeNotificationByRefund of: " + cardId);
        notificationBuilder.cancelNotification(cardId);
        NotificationBuilder.cleanNotificationCache(cardId);
    }


    /**
     * An empty id is ignored. Otherwise the widget, float window and notification are closed in
     * that order.
     */
    public void closeFlightView(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.info(TAG, "close flight view cardId is Empty");
            return;
        }
        closeWidget(cardId);
        closeFloatWindow(cardId);
        closeNotification(cardId);
    }

    public void closeFlightViewByRefund(String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.info(TAG, "closeFlightViewByRefund view cardId is Empty");
            return;
        }
        closeWidgetByRefund(cardId);
        closeFloatWindowByRefund(cardId);
        closeNotificationByRefund(cardId);
    }


    // 用本地缓存的卡片数据刷新卡片，已过期的卡片关闭
    public void updateCardByLocalData(String updateId, long currProcessStamp) {
        // The stored show set is only read here. Expired cards are closed, unregistered and added
        // to the persisted expired set, but they stay in the show set. Ids with no stored card are
        // skipped. Every other card goes through updateCard with the same updateId and stamp, so
        // that method's own checks still apply.
        Set<String> preShowCardIdSet = PrefDataManager.getInstance().decodeStringSet("showCardIdSet");
        if (preShowCardIdSet == null || preShowCardIdSet.size() == 0) {
            LogUtil.info(TAG, "preShowCardIdSet is null");
            return;
        }
        Iterator<String> iterator = preShowCardIdSet.iterator();
        //本地已过期的卡片
        Set<String> localExpiredCardIdSet = PrefDataManager.getInstance().
                decodeStringSet("localExpiredCardIdSet", new HashSet<>());
        while (iterator.hasNext()) {
            String preShowCardId = iterator.next();
            if (TextUtils.isEmpty(preShowCardId)) {
                LogUtil.info(TAG, "preShowCardId in preShowCardIdSet is null");
                continue;
            }
            MobileCardInfo preMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(preShowCardId);

            if (preMobileCardInfo == null) {
                LogUtil.info(TAG, "preShowCardId:" + preShowCardId + ",MobileCardInfo is null");
                continue;
            } else {
                LogUtil.debug(TAG, "updateCardByLocalData:" + preMobileCardInfo);
                if (isFlightCardExpired(preMobileCardInfo)) {
                    LogUtil.info(TAG, "updateCardByLocalData,flightCard is expired.");
                    closeFlightView(preMobileCardInfo.getCardId());
                    mFenceManager.unRegisterAllFenceEvent(preMobileCardInfo.getCardId());
                    localExpiredCardIdSet.add(preMobileCardInfo.getCardId());
                    continue;
                }
            }
            updateCard(preMobileCardInfo, updateId, currProcessStamp);
        }
        PrefDataManager.getInstance().encode("localExpiredCardIdSet", localExpiredCardIdSet);
    }

    //判断卡片是否已经过期
    public final boolean isFlightCardExpired(MobileCardInfo preMobileCardInfo) {
        Date nowDate = new Date();

        //判断到达时间
        Optional<Date> dateArrivedTimeOpt = CalculateUtil.dateTimeFormat(preMobileCardInfo.getDestDate(),
                preMobileCardInfo.getDestTime());

        Optional<Date> eatTimeOpt = Optional.empty();
        if (!TextUtils.isEmpty(preMobileCardInfo.getEstArrDate()) && !TextUtils.isEmpty(preMobileCardInfo.getEta())) {
            eatTimeOpt = CalculateUtil.dateTimeFormat(preMobileCardInfo.getEstArrDate(), preMobileCardInfo.getEta());
        }

        // A missing scheduled arrival makes the card count as not expired.
        if (!dateArrivedTimeOpt.isPresent()) {
            LogUtil.err(TAG, "isFlightCardExpired,dateArrived is not isPresent.");
            return false;
        }
        //计算预计到达时间和实际到达时间，取其中较晚的时间
        Date dateArrivedTime = dateArrivedTimeOpt.get();
        if (eatTimeOpt.isPresent()) {
            long differenceTime = CalculateUtil.calculateTimeDifference(dateArrivedTime, eatTimeOpt.get());
            if (differenceTime < 0) {
                dateArrivedTime = eatTimeOpt.get();
            }
        }

        //判断目的地和当前地点是否变更，省市判断
        //判断到达时间，以到达时间后2小时为准
        if (nowDate.getTime() < dateArrivedTime.getTime() + 2 * 60 * 60 * 1000L) {
            return false;
        } else {
            LogUtil.info(TAG, "nowTime is after dateArrivedTime.");

            if (!TextUtils.isEmpty(preMobileCardInfo.getFlightStatus())
                    && TextUtils.equals(preMobileCardInfo.getFlightStatus(), "到达")) {
                LogUtil.info(TAG, "FlightStatus is arrived");
                return false;
            } else {
                String preMobileCardCity = mDeviceAbility.getAirportCityByCode(ContextUtil.getContext(), preMobileCardInfo.getDeptAirportCode());
                String nowCity = mDeviceAbility.getCityByAwareness(ContextUtil.getContext());
                LogUtil.debug(TAG, "cityName is " + preMobileCardCity + ",nowCity is " + nowCity);
                return !TextUtils.isEmpty(nowCity) && !TextUtils.equals(preMobileCardCity, nowCity);
            }
        }
    }

    /**
     * True only when this card's departure-four-hour airport flag equals 1 and the status is
     * delay. A null card or an empty id gives false.
     */
    public static boolean hasConfirmDelayAtAirportInDeptFourHour(MobileCardInfo mobileCardInfo) {
        if (mobileCardInfo == null || TextUtils.isEmpty(mobileCardInfo.getCardId())) {
            return false;
        }
        String key = PrefKeyUtil.buildHasAtAirportInDeptFourHourKey(mobileCardInfo.getCardId());
        int keyValue = PrefDataManager.getInstance().decodeInt(key);
        if (keyValue == 1 && "延误".equals(mobileCardInfo.getFlightStatus())) {
            return true;
        }
        return false;
    }

    /**
     * 取得是否在机场围栏中
     *
     * @return true 在机场围栏中；false 不在机场围栏中
     */
    public boolean isInDeptAirport(@NonNull MobileCardInfo mobileCardInfo) {
        String cardId = mobileCardInfo.getCardId();

        boolean isInFence = mFenceManager.checkFenceSate(cardId, "inDeptAirportFence");
        if (!isInFence) {
            String isAtDeptAirportKey = PrefKeyUtil.buildIsAtDeptAirportKey(cardId);
            int keyValue = PrefDataManager.getInstance().decodeInt(isAtDeptAirportKey);
            if (keyValue == 1) {
                isInFence = true;
            } else {
                isInFence = false;
            }
        }
        return isInFence;
    }

    /**
     * 根据enable启动和禁用启动器的围栏
     *
     * @param enable true:注册围栏 false:清除围栏
     */
    public void handleLauncherFence(boolean enable) {
        if (mDeviceAbility != null) {
            mDeviceAbility.handleLauncherFence(enable);
        }
    }

    /**
     * 设置出行围栏是否启动
     *
     * @param enable true:打开围栏 false:关闭围栏
     */
    public void handTravelFence(boolean enable) {
        LogUtil.info(TAG, "handUmeOpenFence : " + enable);
        boolean isOpenUme = PrefDataManager.getInstance().decodeBoolean("open_ume_key");
        if (enable == isOpenUme) {
            LogUtil.info(TAG, "handUmeOpenFence not need register ");
            return;
        }
        mDeviceAbility.handTravelFence(enable);
        PrefDataManager.getInstance().encode("open_ume_key", enable);
    }


    /**
     * Returns true as the fallback when any argument is null or the travel time is 0, and caches
     * the result. Only a cached true short-circuits; a cached false is computed again. The result
     * is true when leftTime minus the wait time, travel time, a 15-minute reserve and an advance
     * margin goes negative.
     */
    public boolean fitWaitTime(MobileCardInfo mobileCardInfo, Date deptDateTime, Date nowDateTime) {
        if (mobileCardInfo == null || deptDateTime == null || nowDateTime == null) {
            LogUtil.err(TAG, "has data null!");
            return true;
        }
        String fitCacheKey = String.format("%s_%s", "FIT_WAIT_TIME", mobileCardInfo.getCardId());
        boolean hasFit = PrefDataManager.getInstance().decodeBoolean(fitCacheKey);
        if (hasFit) {
            LogUtil.info(TAG, "has fit already!");
            return true;
        }
        long leftTime = CalculateUtil.calculateTimeDifference(deptDateTime, nowDateTime);
        //等待时间
        long waitTime = getWaitTime(mobileCardInfo);
        //路程
        long spendTime = TravelSkyApiImp.getInstance()
                .calculateToAirportTime(mobileCardInfo.getDeptNameForCalculate())
                .getSpendtime() * 1000L;
        if (spendTime == 0) {
            LogUtil.info(TAG, "spendTime is 0!");
            PrefDataManager.getInstance().encode(fitCacheKey, true);
            return true;
        }
        //预留时间 值机时间 15分钟
        long reserveTime = 15 * 60 * 1000L;
        //提前时间
        long advanceTime = 60 * 60 * 1000L;
        // The advance margin is 60 minutes when the wait is above 2 h, 30 minutes above 1 h, 15
        // minutes above 0, and 30 minutes for a wait of 0 or less.
        if (waitTime > 60 * 60 * 1000L * 2) {
            //非紧急通知
        } else if (waitTime > 60 * 60 * 1000L) {
            //紧急通知
            advanceTime = 30 * 60 * 1000L;
        } else if (waitTime > 0) {
            //紧急通知
            advanceTime = 15 * 60 * 1000L;
        } else {
            //紧急通知
            advanceTime = 30 * 60 * 1000L;
        }
        // Example: leftTime 4 h (14,400,000) and wait 1.5 h (5,400,000) give a 30-minute margin
        // (1,800,000). With 1 h travel (3,600,000) and the 900,000 reserve, 2,700,000 remains, so
        // the result is false. With 2 h travel it becomes -900,000, so the result is true.
        boolean res = leftTime - waitTime - spendTime - reserveTime - advanceTime < 0;
        LogUtil.debug(TAG, "fitWaitTime() called with: waitTime = "
                + waitTime + ", leftTime = "
                + leftTime + ", spendTime = "
                + spendTime + ", reserveTime = "
                + reserveTime + ", advanceTime = "
                + advanceTime + " res = " + res);
        PrefDataManager.getInstance().encode(fitCacheKey, res);
        return res;
    }

    /**
     * A non-zero stored value is returned as is. Otherwise the device value is fetched, 30 minutes
     * (1,800,000) are added for overseas flights, and the result is stored; a 1 h overseas wait
     * becomes 5,400,000. A stored 0 reads the same as no cache, so a zero device result is fetched
     * again on the next call.
     */
    public final long getWaitTime(MobileCardInfo mobileCardInfo) {
        //获取缓存的机场等待时间，有的话直接使用
        String cacheKey = "airportWaitTime_" + mobileCardInfo.getCardId();
        long cacheLocal = PrefDataManager.getInstance().decodeLong(cacheKey);
        if (cacheLocal != 0) {
            LogUtil.debug(TAG, "getWaitTime: cacheLocal = " + cacheLocal);
            return cacheLocal;
        } else {
            long waitTime = mDeviceAbility.getWaitTime(mobileCardInfo.getDeptAirportCode(),
                    mobileCardInfo.getCardId() + "_widget");
            LogUtil.debug(TAG, "get waitTime = " + waitTime);
            //如果是境外航班则增加半小时
            if (!mobileCardInfo.getDomesticFlight()) {
                waitTime += 30 * 60 * 1000L;
            }
            PrefDataManager.getInstance().encode(cacheKey, waitTime);
            return waitTime;
        }
    }

    /**
     * Writes into the same extra bundle that showFlightView and addDynamicParams fill; a later
     * call replaces the earlier content.
     */
    public final void setCardCapsuleContent(ShowFlightCardParams params, String capsuleContent) {
        Bundle extras = params.getExtraInfo();
        extras.putString("cardCapsuleContent", capsuleContent);
    }

    /**
     * 根据不同情况返回异常状态
     *
     * @param mobileCardInfo 数据
     * @return 异常状态
     */
    public final UserFlightState getAbnormalStatus(MobileCardInfo mobileCardInfo) {
        // 用户已登机则没有异常状态
        if (mobileCardInfo.getUserBoardingStatus()) {
            return null;
        }
        UserFlightState abnormal = null;
        switch (mobileCardInfo.getBoardingStatus()) {
            case "催促登机":
                // 紧急催促
                abnormal = UserFlightState.FLIGHT_URGE_BOARDING;
                break;

            case "开始登机":
                // 登机开始
                abnormal = UserFlightState.START_BOARDING;
                break;

            default:
                break;
        }
        return abnormal;
    }

    /**
     * Reads only the calling thread's flag, so it stays false on any thread that never called
     * setCurrLocalChanged.
     */
    public boolean isCurrLocalChanged() {
        LogUtil.info(TAG, "isCurrLocalChanged : " + mCurrLocalChanged.get());
        return Boolean.TRUE.equals(mCurrLocalChanged.get());
    }

    public void setCurrLocalChanged(boolean currLanguageChanged) {
        this.mCurrLocalChanged.set(currLanguageChanged);
        LogUtil.info(TAG, "currLocalChanged : " + currLanguageChanged);
    }

    public FenceManager getFenceManager() {
        return mFenceManager;
    }
}
