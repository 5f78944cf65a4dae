/*
 * Picks the flight-card state (a UserFlightState with a deadline) for one booked flight. It works
 * from departure and arrival times, the stored booking time, airport fences, whether the user is
 * riding, and check-in and boarding status. trigger calls initDates to reset per-call fields and
 * reload them for the card, registers any airport and time fences still missing, and then routes
 * to fourBeforeDept or fourInDept. Those methods may also build a voice reminder, show a float
 * ball and notification, or close the card and drop its fences. Callers read the outcome from
 * trigger's Optional, then getSpeakData and hasShowFloatAndNotification.
 */
package com.norsabex.flightsdk.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.business.voiceremind.BoardingGateChangeMessage;
import com.norsabex.flightsdk.business.voiceremind.BoardingMessage;
import com.norsabex.flightsdk.business.voiceremind.FlightRemindMessage;
import com.norsabex.flightsdk.business.voiceremind.GateChangeMessage;
import com.norsabex.flightsdk.business.voiceremind.UrgeBoardingMessage;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.PrefKeyUtil;
import com.norsabex.flightsdk.view.builder.NotificationBuilder;

import java.util.Date;
import java.util.Optional;

public class BoardingFligtTrigger implements StateTrigger {
    public static String TAG = "BoardingFligtTrigger";
    /**
     * Device ability shared with the FenceManager, CardManager and NotificationBuilder built in
     * the constructor; also queried directly in showNotificationFloatBall.
     */
    public IDeviceAbility mDeviceAbility;
    public Date mDeptDateTime;
    public Date mDestDateTime;
    /**
     * True when CardManager reports the user at the departure airport, or when the card says
     * security check is passed; set in initDates.
     */
    public boolean mIsInDeptAirportFence;
    public boolean mIsRidingBus;
    /**
     * Read in initDates from the state of the cellularDisConnectedFence, and used only by
     * hasTakeOff.
     */
    public boolean mIsCellularBreak;
    /**
     * Booking time in epoch milliseconds read from preferences; 0 is treated by trigger and
     * fourBeforeDept as no booking time stored.
     */
    public long mBookingTimeLong;
    public Date mBookingTime;
    public UserFlightState mUserFlightState;
    public CardManager mCardManager;
    public FenceManager mFenceManager;
    /**
     * Voice reminder data built by handleVoiceRemind; initDates resets it to null on every
     * trigger.
     */
    public Bundle speakBundle;
    public NotificationBuilder notificationBuilder;
    /**
     * Set to true once showNotificationFloatBall shows something; initDates does not reset it, so
     * it stays true for later triggers on this instance.
     */
    public boolean showFloatBallAndNotification = false;
    public MobileCardInfo mPreMobileCardInfo;
    /**
     * Timestamp passed in to trigger and forwarded to every showFlightFloatBall call.
     */
    public long mCurrProcessStamp;

    public BoardingFligtTrigger(IDeviceAbility deviceAbility) {
        mDeviceAbility = deviceAbility;
        mFenceManager = new FenceManager(mDeviceAbility);
        mCardManager = new CardManager(mDeviceAbility);
        notificationBuilder = new NotificationBuilder(mDeviceAbility);
    }

    @Override
    public Optional<UserFlightState> trigger(MobileCardInfo mobileCardInfo, long currProcessStamp) {
        LogUtil.info(TAG, "BoardingFligtTrigger trigger");
        // Must run first: it resets the per-call state and loads the dates that the null check and
        // every branch below depend on.
        initDates(mobileCardInfo, currProcessStamp);
        Date dateTimeNow = new Date();

        if (mDeptDateTime == null || mDestDateTime == null) {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",mDeptDateTime or mDestDateTime is null");
            return Optional.ofNullable(mUserFlightState);
        }

        //闹钟围栏 机场围栏
        if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "inDeptAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDeptAirportFence", mobileCardInfo);
        }
        if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "outDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("outDestAirportFence", mobileCardInfo);
        }
        if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "inDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDestAirportFence", mobileCardInfo);
        }
        // On the first trigger for a card, the current time and the card are stored as the booking
        // record. mBookingTimeLong stays 0 for this call because initDates already read it, so
        // fourBeforeDept takes its no-booking branch this time. Later calls read the stored value.
        if (mBookingTimeLong == 0) {
            PrefDataManager.getInstance().encode("bookFlightInfo" + mobileCardInfo.getCardId(), mobileCardInfo);
            PrefDataManager.getInstance().encode("bookingTime_" + mobileCardInfo.getCardId(), dateTimeNow.getTime());
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",encode bookingTime:" + dateTimeNow.getTime() + ",is:"
                    + CalculateUtil.timeFormatYmdHm(dateTimeNow.getTime()));
        }
        // A time fence at departure minus 4 hours (14400000 ms), the same boundary that chooses
        // between fourBeforeDept and fourInDept below.
        if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "timeFence", "deptPlanFence")) {
            mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), mDeptDateTime.getTime() - 14400000L, "deptPlanFence");
        }
        // Only non-domestic flights get the extra fences at departure minus 1 hour (3600000 ms)
        // and, below, at departure minus 30 minutes (1800000 ms).
        if (!mobileCardInfo.getDomesticFlight() && !mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "timeFence", "1hBeforeDept")) {
            mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), mDeptDateTime.getTime() - 3600000L, "1hBeforeDept");
        }
        if (!mobileCardInfo.getDomesticFlight() && !mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "timeFence", "halfHourBeforeDest")) {
            mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), mDeptDateTime.getTime() - 1800000L, "halfHourBeforeDest");
        }
        // The departure-minus-now difference is tested against 4 hours. For example, departure at
        // 18:00 and now 13:00 gives 5 hours, so the fourBeforeDept branch runs unless CardManager
        // reports the at-airport confirmation for this card.
        if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) > 14400000L &&
                !CardManager.hasConfirmDelayAtAirportInDeptFourHour(mobileCardInfo)) {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",dateTimeNow 4 hours early than mDeptDateTime");
            fourBeforeDept(mobileCardInfo, dateTimeNow);
        } else {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",dateTimeNow 4 hours in  mDeptDateTime");
            fourInDept(mobileCardInfo, dateTimeNow);
        }
        return Optional.ofNullable(mUserFlightState);
    }

    /**
     * 根据登机状态和登机口变化构建语音播报数据
     */
    public final void handleVoiceRemind(MobileCardInfo mobileCardInfo) {
        // The two flags test getBoardingStatus against two fixed status strings. The message
        // choice gives start boarding priority over urge boarding, and both over a bare gate
        // change.
        boolean startBoarding = !TextUtils.isEmpty(mobileCardInfo.getBoardingStatus()) && TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u5f00\u59cb\u767b\u673a");
        boolean urgeBoarding = !TextUtils.isEmpty(mobileCardInfo.getBoardingStatus()) && TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u50ac\u4fc3\u767b\u673a");
        boolean isGateChange = mCardManager.isBoardingGateChange2pre(mobileCardInfo);
        LogUtil.info(TAG, "handleVoiceRemind startBoarding:" + startBoarding + " isGateChange:" + isGateChange);

        FlightRemindMessage flightRemindMessage = null;

        if (startBoarding) {//正常登机播播
            if (isGateChange) {
                flightRemindMessage = new BoardingGateChangeMessage(mobileCardInfo);
            } else {
                flightRemindMessage = new BoardingMessage(mobileCardInfo);
            }
        } else if (urgeBoarding) {
            flightRemindMessage = new UrgeBoardingMessage(mobileCardInfo);
        } else {
            if (isGateChange) {//登机口变化提醒
                flightRemindMessage = new GateChangeMessage(mobileCardInfo);
            }
        }

        // When no message applies, speakBundle stays as cleared by initDates, so getSpeakData
        // returns null.
        if (flightRemindMessage == null) {
            return;
        }

        // audio_message and audio_message_delay carry the two texts from the chosen message, and
        // business_id ties the bundle to this card's widget.
        speakBundle = new Bundle();
        speakBundle.putString("audio_message", flightRemindMessage.buildRemindText(mobileCardInfo));
        speakBundle.putString("audio_message_delay", flightRemindMessage.buildDelayRemindText(mobileCardInfo));
        speakBundle.putString("business_id", mobileCardInfo.getCardId() + "_widget");
    }

    /**
     * 起飞前四小时内
     *
     * @param mobileCardInfo
     */
    public final void fourInDept(MobileCardInfo mobileCardInfo, Date dateTimeNow) {
        // States in this checked-in branch are assigned in sequence, so a later match overrides an
        // earlier one. The precedence is take-off, then seat number, then check counter, then gate
        // changed, then start boarding, then boarding gate. For example, checked in with start
        // boarding and a gate change ends as BOARDING_GATE_CHANGED(_WITH_CARD).
        if (mIsInDeptAirportFence) {
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",user InDeptAirportFence");
            if (mobileCardInfo.getUserCheckinStatus()) {
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",user checkIn ,show UserFlightState.BOARDING_GATE_WITH_CARD or BOARDING_GATE");
                mUserFlightState = mobileCardInfo.getSupportBoardingPass() ? UserFlightState.BOARDING_GATE_WITH_CARD : UserFlightState.BOARDING_GATE;
                mUserFlightState.setDeadLine(mDeptDateTime.getTime());
                boolean startBoarding = TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u5f00\u59cb\u767b\u673a");
                boolean urgeBoarding = TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u50ac\u4fc3\u767b\u673a");
                if (startBoarding) {
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.START_BOARDING_WITH_CARD or START_BOARDING");
                    // Inside this branch getUserCheckinStatus is already true, so the choice
                    // depends only on getSupportBoardingPass.
                    mUserFlightState = (mobileCardInfo.getUserCheckinStatus() && mobileCardInfo.getSupportBoardingPass()) ? UserFlightState.START_BOARDING_WITH_CARD : UserFlightState.START_BOARDING;
                    mUserFlightState.setDeadLine(mDeptDateTime.getTime());
                } else {
                    LogUtil.info(TAG, "other boarding status");
                }
                boolean isGateChange = mCardManager.isBoardingGateChange2pre(mobileCardInfo);
                if (isGateChange) {//登机口变化提醒
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD or BOARDING_GATE_CHANGED");
                    // Like the other boarding gate states, the deadline is departure.
                    mUserFlightState = (mobileCardInfo.getUserCheckinStatus() && mobileCardInfo.getSupportBoardingPass()) ? UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD : UserFlightState.BOARDING_GATE_CHANGED;
                    mUserFlightState.setDeadLine(mDeptDateTime.getTime());
                }
                //未过安检 且未开始或催促登机
                if (isShowCheckCounterType(mobileCardInfo, startBoarding, urgeBoarding)) {
                    LogUtil.debug(TAG, "The user has not passed the security check!");
                    mUserFlightState = UserFlightState.CKI_CHECK_COUNTER_OK;
                    mUserFlightState.setDeadLine(mDeptDateTime.getTime());
                }
                // Once boarded with a seat number, the deadline moves to arrival and no voice
                // reminder is built.
                if (mobileCardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(mobileCardInfo.getSeatNum())) {
                    LogUtil.debug(TAG, "user has Boarded and seat num exit, show seat num");
                    mUserFlightState = UserFlightState.FLIGHT_SEATNUM;
                    mUserFlightState.setDeadLine(mDestDateTime.getTime());
                } else {
                    handleVoiceRemind(mobileCardInfo);
                }

                // After take-off the cellular-connected fence is registered. Otherwise the float
                // ball and notification path runs.
                if (hasTakeOff(mobileCardInfo, dateTimeNow)) {
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",dateTimeNow is after mDeptDateTime and mIsCellularBreak is true,  or boarding end");
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.TAKE_OFF_WITH_CARD or TAKE_OFF, and floatWindow, notification");
                    mUserFlightState = (mobileCardInfo.getUserCheckinStatus() && mobileCardInfo.getSupportBoardingPass()) ? UserFlightState.TAKE_OFF_WITH_CARD : UserFlightState.TAKE_OFF;
                    mUserFlightState.setDeadLine(mDestDateTime.getTime());
                    if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "cellularConnectedFence", null)) {
                        mFenceManager.registerCellularConnectedFence(mobileCardInfo.getCardId());
                    }
                } else {
                    showNotificationFloatBall(mobileCardInfo);
                }
            } else {
                // 未值机 已起飞则关闭卡片 否则显示值机柜台
                if (closeNotBoardingGateWhenTakeOff(mobileCardInfo, dateTimeNow)) {
                    return;
                }
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",user not checkIn ,show UserFlightState.CKI_CHECK_COUNTER");
                mUserFlightState = UserFlightState.CKI_CHECK_COUNTER;
                mUserFlightState.setDeadLine(mDeptDateTime.getTime());
            }
            if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "cellularDisConnectedFence", null)) {
                mFenceManager.registerCellularDisConnectedFence(mobileCardInfo.getCardId());
            }
            // Reached whenever the user is at the departure airport and the card was not closed
            // above. It stores 1 under a per-card key.
            String key = PrefKeyUtil.buildHasAtAirportInDeptFourHourKey(mobileCardInfo.getCardId());
            PrefDataManager.getInstance().encode(key, 1);
        } else {
            // Outside the airport fence, CardManager.fitWaitTime decides whether the
            // travel-to-airport states apply. When it returns false, the card falls back to the
            // more-than-four-hours logic.
            if (mCardManager.fitWaitTime(mobileCardInfo, mDeptDateTime, dateTimeNow)) {
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",user not InDeptAirportFence ");
                if (closeNotBoardingGateWhenTakeOff(mobileCardInfo, dateTimeNow)) {
                    return;
                }
                // When called from trigger, initDates has just reset mIsRidingBus to false, so the
                // riding check always runs there.
                if (!mIsRidingBus) {
                    mIsRidingBus = mFenceManager.checkRiddingStatus(mobileCardInfo);
                }
                if (mIsRidingBus) {
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.EXPECT_ARRIVAL or EXPECT_ARRIVAL_WITH_CARD");
                    mUserFlightState = (mobileCardInfo.getUserCheckinStatus() && mobileCardInfo.getSupportBoardingPass()) ? UserFlightState.EXPECT_ARRIVAL_WITH_CARD : UserFlightState.EXPECT_ARRIVAL;
                    // Deadline is departure minus 90 minutes (5400000 ms). For SUGGEST_GO below it
                    // is departure minus 2 hours (7200000 ms).
                    mUserFlightState.setDeadLine(mDeptDateTime.getTime() - 5400000L);
                } else {
                    //计算到机场所需时间 不小于0则建议出发
                    if (TravelSkyApiImp.getInstance().calculateToAirportTime(mobileCardInfo.getDeptNameForCalculate()).getSpendtime() >= 0) {
                        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",user not RidingBus");
                        mUserFlightState = (mobileCardInfo.getUserCheckinStatus() && mobileCardInfo.getSupportBoardingPass()) ?
                                UserFlightState.SUGGEST_GO_WITH_CARD : UserFlightState.SUGGEST_GO;
                        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",UserFlightState.SUGGEST_GO or SUGGEST_GO_WITH_CARD");
                        mUserFlightState.setDeadLine(mDeptDateTime.getTime() - 7200000L);
                    } else {
                        LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",UserFlightState.SUGGEST_GO or SUGGEST_GO_WITH_CARD,but time to airport <=0");
                    }
                }
            } else {
                fourBeforeDept(mobileCardInfo, dateTimeNow);
            }
        }
    }

    /**
     * 是否显示值机柜台状态：未过安检 且未开始登机、未催促登机
     *
     * @param mobileCardInfo
     * @param isStartBoarding
     * @param isUrgeBoarding
     * @return
     */
    public final boolean isShowCheckCounterType(MobileCardInfo mobileCardInfo, boolean isStartBoarding, boolean isUrgeBoarding) {
        // Returns true only when all three hold: security check not passed, no start boarding and
        // no urge boarding.
        return !mobileCardInfo.isSecurityCheck() && !isStartBoarding && !isUrgeBoarding;
    }

    public final void showNotificationFloatBall(MobileCardInfo mobileCardInfo) {
        // When the device reports smart capsule support, nothing is shown and
        // showFloatBallAndNotification is left unchanged.
        if (mDeviceAbility.querySupportDynamic("querySupportSmartCapsule")) {
            LogUtil.info(TAG, "support dynamic, not show native NotificationFloatBall");
            return;
        }

        if (mobileCardInfo.getSupportBoardingPass()) {
            // A flight status equal to this literal, logged as a cancelled flight, suppresses the
            // float ball and notification.
            if ("取消".equals(mobileCardInfo.getFlightStatus())) {
                LogUtil.info(TAG, "flight cancel, will not showNotificationFloatBall ");
                return;
            }
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",SupportBoardingPass");
            // Shown state follows this order: seat number if boarded with a seat, else start
            // boarding, else gate changed, else plain boarding gate. The float ball and
            // notification always get the same state.
            if (mobileCardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(mobileCardInfo.getSeatNum())) {
                mCardManager.showFlightFloatBall(mobileCardInfo, Optional.of(UserFlightState.FLIGHT_SEATNUM),
                        null, mCurrProcessStamp);
                notificationBuilder.showNotification(mobileCardInfo, UserFlightState.FLIGHT_SEATNUM);
            } else {
                if (TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u5f00\u59cb\u767b\u673a")) {
                    LogUtil.info(TAG, mobileCardInfo.getCardId() + ",will show START_BOARDING_WITH_CARD NotificationFloatBall ");
                    mCardManager.showFlightFloatBall(mobileCardInfo, Optional.of(UserFlightState.START_BOARDING_WITH_CARD),
                            null, mCurrProcessStamp);
                    notificationBuilder.showNotification(mobileCardInfo, UserFlightState.START_BOARDING_WITH_CARD);
                } else {
                    boolean isGateChange = mCardManager.isBoardingGateChange2pre(mobileCardInfo);
                    if (isGateChange) {
                        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",will show boardingGateChange NotificationFloatBall ");
                        mCardManager.showFlightFloatBall(mobileCardInfo, Optional.of(UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD),
                                null, mCurrProcessStamp);
                        notificationBuilder.showNotification(mobileCardInfo, UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD);
                    } else {
                        LogUtil.info(TAG, mobileCardInfo.getCardId() + ",will show BOARDING_GATE NotificationFloatBall ");
                        mCardManager.showFlightFloatBall(mobileCardInfo, Optional.of(UserFlightState.BOARDING_GATE_WITH_CARD),
                                null, mCurrProcessStamp);
                        notificationBuilder.showNotification(mobileCardInfo, UserFlightState.BOARDING_GATE_WITH_CARD);
                    }
                }
            }
            showFloatBallAndNotification = true;
        } else {
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",because of not SupportBoardingPass, will not showNotificationFloatBall ");
        }
    }

    /**
     * 距起飞四小时以上
     *
     * @param mobileCardInfo
     */
    public final void fourBeforeDept(MobileCardInfo mobileCardInfo, Date dateTimeNow) {
        // Cards that support check-in show CKI_ALREADY until departure minus 4 hours. The other
        // states here depend on whether a booking time was stored.
        if (mobileCardInfo.getSupportCheckin()) {
            mUserFlightState = UserFlightState.CKI_ALREADY;
            mUserFlightState.setDeadLine(mDeptDateTime.getTime() - 14400000L);
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.CKI_ALREADY");
        } else {
            if (mBookingTimeLong != 0) {
                bookingFourHours(mobileCardInfo, dateTimeNow);
            } else {//没有预订时间记录
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",show UserFlightState.CKI_DEFAULT");
                mUserFlightState = UserFlightState.CKI_DEFAULT;
                // With no stored booking time, CKI_DEFAULT expires immediately. A
                // fourHoursAfterBooking fence is set for now plus 4 hours, presumably to
                // re-evaluate once the booking is older than four hours.
                mUserFlightState.setDeadLine(dateTimeNow.getTime());
                LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",Book flight:" + mobileCardInfo.getCardId() + " time " + CalculateUtil.timeFormatYmdHm(dateTimeNow.getTime()));
                mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), dateTimeNow.getTime() + 14400000L, "fourHoursAfterBooking");
            }
        }
    }

    /**
     * 根据预订时间和起飞时间设置卡片状态
     *
     * @param mobileCardInfo
     */
    public final void bookingFourHours(MobileCardInfo mobileCardInfo, Date dateTimeNow) {
        // The booking age (now minus booking time) is tested against 4 hours. Older bookings are
        // placed by time to departure: under 48 hours (172800000 ms), under 15 days (1296000000
        // ms), or later.
        if (CalculateUtil.calculateTimeDifference(dateTimeNow, mBookingTime) > 14400000L) {
            LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",TimeDifference of dateTimeNow with mBookingTime is:" +
                    CalculateUtil.calculateTimeDifference(dateTimeNow, mBookingTime) +
                    ",mBookingTimeLong is 4 hours before, will closeFlightCard or push basic card: " +
                    mobileCardInfo.getCardId() + ",bookingTime:" + mBookingTimeLong + ",is: " +
                    CalculateUtil.timeFormatYmdHm(mBookingTimeLong) + ",dateTimeNow is: " +
                    CalculateUtil.timeFormatYmdHm(dateTimeNow.getTime()));
            // For example, departure 3 days away gives 72 hours. That is not under 48 but is under
            // 360, so the card shows FLIGHT_FILE_FAR until departure minus 48 hours, and a fence
            // is set for that moment.
            if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) < 172800000L) {
                setUserFlightState(UserFlightState.FLIGHT_FILE_NEAR, mDeptDateTime.getTime() - 14400000L);
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",4 hour later,show FLIGHT_FILE_NEAR " + mobileCardInfo.getCardId());
            } else if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) < 1296000000L) {
                if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "timeFence", "deptBefore48Fence")) {
                    mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), mDeptDateTime.getTime() - 172800000L, "deptBefore48Fence");
                }
                setUserFlightState(UserFlightState.FLIGHT_FILE_FAR, mDeptDateTime.getTime() - 172800000L);
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",4 hour later,show FLIGHT_FILE_FAR " + mobileCardInfo.getCardId());
            } else {
                // Beyond 15 days a fence is set at departure minus 15 days and the widget is
                // closed. mUserFlightState stays null, so trigger returns an empty Optional.
                if (!mFenceManager.hasRegisterFence(mobileCardInfo.getCardId(), "timeFence", "deptBefore15DFence")) {
                    mFenceManager.registerTimeFence(mobileCardInfo.getCardId(), mDeptDateTime.getTime() - 1296000000L, "deptBefore15DFence");
                }
                mCardManager.closeWidget(mobileCardInfo.getCardId());
                LogUtil.info(TAG, mobileCardInfo.getCardId() + ",4 hour later,closeFlightCard " + mobileCardInfo.getCardId());
            }
        } else { // 预订不足四小时
            LogUtil.info(TAG, mobileCardInfo.getCardId() + ",mBookingTimeLong is 4 hours in, show UserFlightState.CKI_DEFAULT");
            // For example, booked at 10:00 and now 12:00 gives 2 hours, so CKI_DEFAULT is shown
            // with a deadline of 14:00.
            mUserFlightState = UserFlightState.CKI_DEFAULT;
            mUserFlightState.setDeadLine(mBookingTimeLong + 14400000L);
        }
    }

    /**
     * Clears the speak bundle, riding flag and state so that nothing from the previous card or
     * call leaks into this one. Everything else is then reloaded from the card, the fences and the
     * preferences.
     */
    private void initDates(MobileCardInfo mobileCardInfo, long currProcessStamp) {
        mCurrProcessStamp = currProcessStamp;
        speakBundle = null;
        mIsRidingBus = false;
        // Each date is set from this card on every call, and is null when parsing fails.
        mDeptDateTime = CalculateUtil.dateTimeFormat(mobileCardInfo.getDeptDate(), mobileCardInfo.getDeptTime()).orElse(null);
        mDestDateTime = CalculateUtil.dateTimeFormat(mobileCardInfo.getDestDate(), mobileCardInfo.getDestTime()).orElse(null);
        // Passing security check counts as being in the departure airport even if the location
        // check is false.
        mIsInDeptAirportFence = mCardManager.isInDeptAirport(mobileCardInfo) || mobileCardInfo.isSecurityCheck();
        mIsCellularBreak = mFenceManager.checkFenceSate(mobileCardInfo.getCardId(), "cellularDisConnectedFence");
        mBookingTimeLong = PrefDataManager.getInstance().decodeLong("bookingTime_" + mobileCardInfo.getCardId());
        mBookingTime = new Date(mBookingTimeLong);
        LogUtil.debug(TAG, mobileCardInfo.getCardId() + ",decode bookingTime: " + mBookingTimeLong
                + ",is:" + CalculateUtil.timeFormatYmdHm(mBookingTimeLong));
        mPreMobileCardInfo = PrefDataManager.getInstance().decodeCardInfo(mobileCardInfo.getCardId());
        mUserFlightState = null;
    }

    /**
     * 状态是否已起飞
     *
     * @param mobileCardInfo
     * @return
     */
    public final boolean hasTakeOff(MobileCardInfo mobileCardInfo, Date dateTimeNow) {
        // Because && binds tighter than ||, this is true either when departure has passed and
        // cellular was disconnected, or when the boarding status equals the fixed end string. The
        // second case holds regardless of the time.
        return mDeptDateTime != null && mDeptDateTime.before(dateTimeNow) && mIsCellularBreak || TextUtils.equals(mobileCardInfo.getBoardingStatus(), "\u7ed3\u675f\u767b\u673a");
    }

    /**
     * 已起飞时关闭非登机口卡片并注销围栏
     *
     * @param mobileCardInfo
     * @return
     */
    public final boolean closeNotBoardingGateWhenTakeOff(MobileCardInfo mobileCardInfo, Date dateTimeNow) {
        // Both call sites return right after a true result, so the card view is closed and all
        // fences for the card are unregistered without setting any state.
        if (hasTakeOff(mobileCardInfo, dateTimeNow)) {
            LogUtil.info(TAG, "hasTakeOff, close not boardingGate card");
            mCardManager.closeFlightView(mobileCardInfo.getCardId());
            mFenceManager.unRegisterAllFenceEvent(mobileCardInfo.getCardId());
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置卡片状态和过期时间
     *
     * @param userFlightState
     * @param deadLineDate    到期时间
     */
    public final void setUserFlightState(UserFlightState userFlightState, long deadLineDate) {
        // setDeadLine is applied to the same object that is stored, so a null userFlightState
        // would fail here.
        mUserFlightState = userFlightState;
        mUserFlightState.setDeadLine(deadLineDate);
    }

    @Nullable
    @Override
    public Bundle getSpeakData() {
        // Non-null only when the last trigger's handleVoiceRemind chose a message.
        return speakBundle;
    }

    public boolean hasShowFloatAndNotification() {
        return showFloatBallAndNotification;
    }
}
