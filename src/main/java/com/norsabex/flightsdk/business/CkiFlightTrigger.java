/*
 * Works out which flight-card state to show for a ticket from its check-in opening and closing
 * times, its departure time, when it was first seen, and whether the user is at the departure
 * airport or riding to it. It also registers the location fences and time fences that bring
 * processing back at the right moments. trigger() first calls initDates, which reloads the
 * per-card dates and clears mUserFlightState. It then registers any missing fences, records the
 * booking time on the first round, and picks a helper by where the current time falls against
 * check-in opening and departure. Each helper ends by calling setUserFlightState with a deadline,
 * and trigger returns the result wrapped in an Optional. The helpers read the instance fields set
 * by initDates, so they only give sound results after initDates has run in the same round.
 */
package com.norsabex.flightsdk.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.PrefKeyUtil;

import java.util.Date;
import java.util.Optional;

/**
 * One instance keeps per-round state in its public fields, so rounds for different cards must not
 * overlap on the same instance.
 */
public class CkiFlightTrigger implements StateTrigger {
    public static final String TAG = "CkiFlightTrigger";
    /**
     * 定义是否在起飞机场
     */
    public boolean mIsInDeptAirportFence;

    public static final String CKI_OPEN = "已开放";
    public static final String CKI_CLOSE = "已截止";

    /**
     * 业务需要的Manger
     */
    public final FenceManager mFenceManager;
    public final CardManager mCardManager;

    /**
     * 判断是否在乘车
     */
    public boolean mIsRidingBus;

    /**
     * user Status ,tag for both byTime and triggered event
     * 注意在每一轮业务中置空
     */
    public UserFlightState mUserFlightState;

    /**
     * booking time
     */
    public Date mBookingTime;
    /**
     * booking time long
     */
    public long mBookingTimeLong;
    /**
     * Check in open  time
     */
    public Date mCkiOpenDateTime;
    /**
     * Check in close time
     */
    public Date mCkiCloseDateTime;
    /**
     * Date time of departure flight
     */
    public Date mDeptDateTime;

    /**
     * Both managers are built from the same device ability, so fence and card operations share one
     * device connection.
     */
    public CkiFlightTrigger(IDeviceAbility iDeviceAbility) {
        LogUtil.info(TAG, "CkiFlightTrigger creator");
        this.mFenceManager = new FenceManager(iDeviceAbility);
        this.mCardManager = new CardManager(iDeviceAbility);
    }

    /**
     * step 1 检查电子围栏和时间围栏是否注册；
     * step 2 检查 当前机票预定时间是否已经保存
     * step 3 检查当前时间是否在值机开放时间前的4小时
     *
     * @param mobileCard         入参 当前处理的机票信息
     * @param currProcessingTime 入参 当前时间
     * @return 输出新的状态
     */
    @Override
    public Optional<UserFlightState> trigger(MobileCardInfo mobileCard, long currProcessingTime) {
        LogUtil.info(TAG, "CkiFlightTrigger trigger");

        // 初始化需要齐全的数据
        initDates(mobileCard, currProcessingTime);

        // 最基本的数据错误
        if (mDeptDateTime == null) {
            LogUtil.info(TAG, mobileCard.getCardId() + ",mDeptDateTime is null");
            return Optional.ofNullable(mUserFlightState);
        }

        // 检查是否已经设置了基础围栏
        //1进入出发机场
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "inDeptAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDeptAirportFence", mobileCard);
        }
        //2离开目的地机场
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "outDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("outDestAirportFence", mobileCard);
        }
        //3进入目的地机场
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "inDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDestAirportFence", mobileCard);
        }

        //4检查是否已经设置了起飞时间之前4个小时的围栏
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "deptPlanFence")) {
            // The fence fires 4 h before departure: 4 * 60 * 60 * 1000 = 14,400,000 ms earlier.
            mFenceManager.registerTimeFence(mobileCard.getCardId(), mDeptDateTime.getTime() - 4 * 60 * 60 * 1000, "deptPlanFence");
        }

        //5起飞前1个小时的时间围栏，仅国际线
        if (!mobileCard.getDomesticFlight() && !mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "1hBeforeDept")) {
            mFenceManager.registerTimeFence(mobileCard.getCardId(), mDeptDateTime.getTime() - 60 * 60 * 1000, "1hBeforeDept");
        }

        //6起飞前半小时的时间围栏（halfHourAfterDest），仅国际线
        if (!mobileCard.getDomesticFlight() && !mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "halfHourAfterDest")) {
            mFenceManager.registerTimeFence(mobileCard.getCardId(), mDeptDateTime.getTime() - 30 * 60 * 1000, "halfHourAfterDest");
        }
        Date dateTimeNow = new Date();

        //7 首次处理时记录预定时间
        if (mBookingTimeLong == 0) {
            PrefDataManager.getInstance().encode("bookFlightInfo" + mobileCard.getCardId(), mobileCard);
            PrefDataManager.getInstance().encode("bookingTime_" + mobileCard.getCardId(), dateTimeNow.getTime());
            LogUtil.debug(TAG, mobileCard.getCardId() + ",encode bookingTime:" + dateTimeNow.getTime() + ",is:" + CalculateUtil.timeFormatYmdHm(dateTimeNow.getTime()));
            mBookingTimeLong = dateTimeNow.getTime();
            mBookingTime = dateTimeNow;
            mFenceManager.registerTimeFence(mobileCard.getCardId(), dateTimeNow.getTime() + 4 * 60 * 60 * 1000 + CalculateUtil.randomOneMinute(), "fourHoursAfterBooking");
        }
        // Without a full check-in window, the state can only come from the booking-time and
        // departure-distance rules in bookingFourHours.
        if (mCkiOpenDateTime == null || mCkiCloseDateTime == null) {
            LogUtil.info(TAG, mobileCard.getCardId() + ",mCkiOpenDateTime or mCkiCloseDateTime is null");
            bookingFourHours(mobileCard, dateTimeNow);
            return Optional.ofNullable(mUserFlightState);
        }

        // 值机开放前4小时的时间围栏
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "ckiOpenPlanFence")) {
            mFenceManager.registerTimeFence(mobileCard.getCardId(), mCkiOpenDateTime.getTime() - 4 * 60 * 60 * 1000, "ckiOpenPlanFence");
        }

        // If a stay at the departure airport within the last four hours was confirmed and check-in
        // has not yet closed, the airport branch wins over all time-window checks below.
        if (CardManager.hasConfirmDelayAtAirportInDeptFourHour(mobileCard) == true && !mCkiCloseDateTime.before(dateTimeNow)) {
            beforeCkiClose(mobileCard);
        } else {
            // The branches are tested in order, from far before check-in opening through to near
            // departure; the first match picks the helper.
            if (CalculateUtil.calculateTimeDifference(mCkiOpenDateTime, dateTimeNow) > 4 * 60 * 60 * 1000) {
                LogUtil.info(TAG, mobileCard.getCardId() + ",dateTimeNow 4 hours early than mCkiOpenDateTime");
                fourBeforeCkiOpen(mobileCard, dateTimeNow);
            } else if (CalculateUtil.calculateTimeDifference(mCkiOpenDateTime, dateTimeNow) <= 4 * 60 * 60 * 1000 && dateTimeNow.before(mCkiOpenDateTime)) {
                LogUtil.info(TAG, mobileCard.getCardId() + ",dateTimeNow in 4 before mCkiOpenDateTime");
                fourInCkiOpen(mobileCard, dateTimeNow);
            } else if (mCkiOpenDateTime.before(dateTimeNow) && (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) > 4 * 60 * 60 * 1000)) {
                fourOutAlight(mobileCard, dateTimeNow);
            } else if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) <= 4 * 60 * 60 * 1000) {
                fourInAlight(mobileCard, dateTimeNow);
            } else {
                LogUtil.err(TAG, mobileCard.getCardId() + ",UserFlightState unknown");
            }
        }

        return Optional.ofNullable(mUserFlightState);
    }


    /**
     * Handles the last window before departure: it closes the card or falls back to the same
     * handling as the airport and travel states.
     */
    public final void fourInAlight(MobileCardInfo mobileCard, Date dateTimeNow) {
        LogUtil.info(TAG, mobileCard.getCardId() + ",mCkiCloseDateTime < dateTimeNow <= mDeptDateTime + 4 ");

        boolean stateDisConnected = mFenceManager.checkFenceSate(mobileCard.getCardId(), "cellularDisConnectedFence");
        // Because && binds tighter than ||, the card closes when departure has passed and the
        // cellular-disconnected fence is set, or when the boarding status equals the given text.
        // Either way, every fence for the card is unregistered as well.
        if (((mDeptDateTime != null) && mDeptDateTime.before(dateTimeNow)) && (stateDisConnected == true) ||
                TextUtils.equals(mobileCard.getBoardingStatus(), "结束登机")) {
            LogUtil.info(TAG, "has take off, close card ");
            mCardManager.closeFlightView(mobileCard.getCardId());
            mFenceManager.unRegisterAllFenceEvent(mobileCard.getCardId());
        } else {
            beforeCkiClose(mobileCard);
        }
    }

    /**
     * Chooses between a check-in reminder, the counter state and a will-open state from the card's
     * check-in status text. It is also the fallback from beforeCkiClose when fitWaitTime rejects
     * the wait.
     */
    public final void fourOutAlight(MobileCardInfo mobileCard, Date dateTimeNow) {
        LogUtil.info(TAG, mobileCard.getCardId() + ",mDeptDateTime + 4 < dateTimeNow < mCkiOpenDateTime");
        if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN)) {
            LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki has opened");
            remindCki(mobileCard, dateTimeNow);
        } else if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
            LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki has close");
            // 已经停止值机
            setUserFlightState(UserFlightState.CKI_CHECK_COUNTER_WITH_CKI, mDeptDateTime.getTime());
        } else {
            LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki has not opened show CKI_WILL_OPEN");
            // CKI_WILL_OPEN expires 4 h after check-in opens, and a check fence at the opening
            // time updates the status again.
            setUserFlightState(UserFlightState.CKI_WILL_OPEN, mCkiOpenDateTime.getTime() + 4 * 60 * 60 * 1000);
            mFenceManager.registerCkiOpenCheckFence(mobileCard, mCkiOpenDateTime.getTime());
        }
    }

    /**
     * Branch priority: at the departure airport first, then the wait-time check, then riding, and
     * last a suggestion to leave for the airport.
     */
    public final void beforeCkiClose(MobileCardInfo mobileCard) {
        // Once riding has been detected, the flag stays true for later rounds on this instance and
        // the status is not checked again.
        if (!mIsRidingBus) { //已经乘车不在检查乘车状态
            mIsRidingBus = mFenceManager.checkRiddingStatus(mobileCard);
        }
        Date dateTimeNow = new Date();
        if (mIsInDeptAirportFence) {
            LogUtil.info(TAG, mobileCard.getCardId() + ",inDeptAirportFenceState");
            if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN) || TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
                LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki open or close ,show CKI_CHECK_COUNTER_WITH_CKI");
                setUserFlightState(UserFlightState.CKI_CHECK_COUNTER_WITH_CKI, mDeptDateTime.getTime());
            } else {
                LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki not open show CKI_CHECK_COUNTER");
                setUserFlightState(UserFlightState.CKI_CHECK_COUNTER, mDeptDateTime.getTime());
            }

            //记录当前用户已经在起飞机场
            String key = PrefKeyUtil.buildHasAtAirportInDeptFourHourKey(mobileCard.getCardId());
            PrefDataManager.getInstance().encode(key, 1);
        } else if (!mCardManager.fitWaitTime(mobileCard, mDeptDateTime, dateTimeNow)) {
            fourOutAlight(mobileCard, dateTimeNow);
        } else if (mIsRidingBus) {
            if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN) || TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
                LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki open or close show EXPECT_ARRIVAL_WITH_CKI");
                // The expected-arrival deadline is 90 min before departure: 90 * 60 * 1000 =
                // 5,400,000 ms.
                setUserFlightState(UserFlightState.EXPECT_ARRIVAL_WITH_CKI, mDeptDateTime.getTime() - 90 * 60 * 1000);
            } else {
                LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki not opened show EXPECT_ARRIVAL");
                setUserFlightState(UserFlightState.EXPECT_ARRIVAL, mDeptDateTime.getTime() - 90 * 60 * 1000);
            }
        } else {
            //no ridding and no arrive airport, show go to airport
            LogUtil.info(TAG, mobileCard.getCardId() + ",UserFlightState.SUGGEST_GO_WITH_CKI or SUGGEST_GO");
            // 去机场的耗时有效时才提示出发
            int spendTime = TravelSkyApiImp.getInstance().calculateToAirportTime(mobileCard.getDeptNameForCalculate()).getSpendtime();
            // A negative travel time only logs, leaving mUserFlightState null, so trigger returns
            // an empty Optional for this round.
            if (spendTime >= 0) {
                if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN) || TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
                    LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki open or close show SUGGEST_GO_WITH_CKI");
                    // The suggest-go deadline is 2 h (7,200,000 ms) before departure.
                    setUserFlightState(UserFlightState.SUGGEST_GO_WITH_CKI, mDeptDateTime.getTime() - 2 * 60 * 60 * 1000);
                } else {
                    LogUtil.info(TAG, "carId:" + mobileCard.getCardId() + ",cki not opened show EXPECT_ARRIVAL");
                    setUserFlightState(UserFlightState.SUGGEST_GO, mDeptDateTime.getTime() - 2 * 60 * 60 * 1000);
                }
            } else {
                LogUtil.info(TAG, mobileCard.getCardId() + ",UserFlightState.SUGGEST_GO_WITH_CKI or SUGGEST_GO ,but time to airport:"
                        + mobileCard.getDeptNameForCalculate() + "<=0");
            }

        }
        //已经开放值机以后就不需要注册值机开放事件
        if (!TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN) && !TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
            mFenceManager.registerCkiOpenCheckFence(mobileCard, mCkiOpenDateTime.getTime());
        }
    }

    /**
     * Used when check-in opens within 4 h. It reminds when already open, shows the counter state
     * when closed, and otherwise shows the planned opening until 4 h after it.
     */
    public final void fourInCkiOpen(MobileCardInfo mobileCard, Date dateTimeNow) {
        if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN)) {
            LogUtil.info(TAG, "cki is opened");
            remindCki(mobileCard, dateTimeNow);
        } else if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_CLOSE)) {
            LogUtil.info(TAG, "cki is close");
            setUserFlightState(UserFlightState.CKI_CHECK_COUNTER_WITH_CKI, mDeptDateTime.getTime());
            // The early return skips the opened-time fence, since check-in is already closed.
            return;
        } else {
            LogUtil.info(TAG, mobileCard.getCardId() + ",show UserFlightState.CKI_OPEN_PLAN");
            setUserFlightState(UserFlightState.CKI_OPEN_PLAN, mCkiOpenDateTime.getTime() + 4 * 60 * 60 * 1000);
        }
        if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "ckiOpenedFence")) {
            // The fence fires shortly after check-in opens, offset by randomTwo2FourMinutes, so
            // the status is checked again.
            mFenceManager.registerTimeFence(mobileCard.getCardId(), mCkiOpenDateTime.getTime() + CalculateUtil.randomTwo2FourMinutes(), "ckiOpenedFence");
            LogUtil.info(TAG, mobileCard.getCardId() + ",registerTimeFence " + mCkiOpenDateTime.getTime());
        }
    }

    /**
     * details:  处理当前时间早于值机开放时间4小时以上的情况，值机已开放则提醒值机，
     * 		反之，按预定4小时后的策略处理
     * @param mobileCard        入参 当前处理的机票信息
     * @param dateTimeNow  当前时间
     */
    public final void fourBeforeCkiOpen(MobileCardInfo mobileCard, Date dateTimeNow) {

        if (TextUtils.equals(mobileCard.getCheckinStatus(), CKI_OPEN)) {
            LogUtil.info(TAG, "cki is opened");
            remindCki(mobileCard, dateTimeNow);
        } else {
            LogUtil.info(TAG, "cki not opened");
            bookingFourHours(mobileCard, dateTimeNow);
        }
    }

    /**
     *  预定4小时过后，采取的策略
     */
    private void bookingFourHours(MobileCardInfo mobileCard, Date dateTimeNow) {
        // Example: booked 5 h ago with departure in 30 h. 5 h exceeds 4 h, and 30 h is under 48 h
        // (172,800,000 ms), so the result is FLIGHT_FILE_NEAR with a deadline 4 h before
        // departure.
        if (CalculateUtil.calculateTimeDifference(dateTimeNow, mBookingTime) > 4 * 60 * 60 * 1000) {
            //从预定机票的时间超过四小时
            if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) < 48 * 60 * 60 * 1000) {
                setUserFlightState(UserFlightState.FLIGHT_FILE_NEAR, mDeptDateTime.getTime() - 4 * 60 * 60 * 1000);
                LogUtil.info(TAG, mobileCard.getCardId() + ", show UserFlightState.FLIGHT_FILE_NEAR");
            } else if (CalculateUtil.calculateTimeDifference(mDeptDateTime, dateTimeNow) < 15 * 24 * 60 * 60 * 1000) {
                //检查是否注册了起飞前48小时时间围栏
                if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "deptBefore48Fence")) {
                    mFenceManager.registerTimeFence(mobileCard.getCardId(), mDeptDateTime.getTime() - 48 * 60 * 60 * 1000, "deptBefore48Fence");
                }
                setUserFlightState(UserFlightState.FLIGHT_FILE_FAR, mDeptDateTime.getTime() - 48 * 60 * 60 * 1000);
                LogUtil.info(TAG, mobileCard.getCardId() + ", show UserFlightState.FLIGHT_FILE_FAR");
            } else {
                // Departures 15 days or more away close the widget and leave a fence at 15 days
                // before departure, which brings the card back.
                if (!mFenceManager.hasRegisterFence(mobileCard.getCardId(), "timeFence", "deptBefore15DFence")) {
                    mFenceManager.registerTimeFence(mobileCard.getCardId(), mDeptDateTime.getTime() - 15 * 24 * 60 * 60 * 1000, "deptBefore15DFence");
                }
                mCardManager.closeWidget(mobileCard.getCardId());
                LogUtil.info(TAG, mobileCard.getCardId() + ",4 hour later,closeFlightCard " + mobileCard.getCardId());
            }
        } else {
            // Within the first 4 h after booking, CKI_DEFAULT holds until booking time +
            // 14,400,000 ms, the same moment as the fourHoursAfterBooking fence.
            setUserFlightState(UserFlightState.CKI_DEFAULT, mBookingTimeLong + 4 * 60 * 60 * 1000);
            LogUtil.info(TAG, mobileCard.getCardId() + ",show UserFlightState.CKI_DEFAULT");
        }
    }

    /**
     * Picks a reference moment on the departure date from the part of day the departure falls in.
     * It shows CKI_OPENED until that moment and CKI_WILL_CLOSE after it, then sets a
     * ckiWillCloseFence at that moment, or 1 h from now once it has passed.
     */
    public final void remindCki(MobileCardInfo mobileCard, Date dateTimeNow) {
        String timeOfDay = CalculateUtil.timeOfDay(mobileCard.getDeptTime());
        long timeLongOne = 0;
        long consumeTime = 1 * 60 * 60 * 1000;
        // A timeOfDay value outside the three cases sets no state and leaves timeLongOne at 0,
        // which skips the fence below.
        switch (timeOfDay) {
            case "night":
                // Optional.get() throws NoSuchElementException if the departure date cannot be
                // parsed with this time.
                Date night = CalculateUtil.dateTimeFormat(mobileCard.getDeptDate(), "12:00").get();
                if (dateTimeNow.before(night)) {
                    timeLongOne = night.getTime();
                } else {
                    timeLongOne = dateTimeNow.getTime() + consumeTime;
                }
                showCkiOpenorWillClose(dateTimeNow, night);
                break;
            case "afternoon":
                Date afternoon = CalculateUtil.dateTimeFormat(mobileCard.getDeptDate(), "6:00").get();
                if (dateTimeNow.before(afternoon)) {
                    timeLongOne = afternoon.getTime();
                } else {
                    timeLongOne = dateTimeNow.getTime() + consumeTime;
                }
                showCkiOpenorWillClose(dateTimeNow, afternoon);
                break;
            case "morning":
                Date morning = CalculateUtil.dateTimeFormat(mobileCard.getDeptDate(), "18:00").get();
                // For the morning case, the moment is 18:00 on the day before departure. Example:
                // a reference of 18:00 on the departure date minus 86,400,000 ms gives 18:00 the
                // previous day.
                morning.setTime(morning.getTime() - 24 * 60 * 60 * 1000);
                if (dateTimeNow.before(morning)) {
                    timeLongOne = morning.getTime();
                } else {
                    timeLongOne = consumeTime + dateTimeNow.getTime();
                }
                showCkiOpenorWillClose(dateTimeNow, morning);
                break;
        }
        // The fence is skipped when a ckiWillCloseFence is already registered and has not fired
        // yet, so repeated rounds keep the first pending one.
        if (timeLongOne == 0 ||
                mFenceManager.hasRegisterNotTriggeredFence(mobileCard, "timeFence",
                        "ckiWillCloseFence", true)) {
            LogUtil.info(TAG, mobileCard.getCardId() + ",cardId:" + mobileCard.getCardId() + ",hasRegisterFence:timeFence_ckiWillCloseFence,time:" +
                    CalculateUtil.timeFormatYmdHm(timeLongOne) + ",not need to register");
        } else {
            mFenceManager.registerTimeFence(mobileCard.getCardId(), timeLongOne, "ckiWillCloseFence");
        }
    }

    /**
     * Before the reference moment the open state lasts until that moment; after it, the will-close
     * state lasts until 4 h before departure.
     */
    public final void showCkiOpenorWillClose(Date dateTimeNow, Date date) {
        if (dateTimeNow.before(date)) {
            LogUtil.info(TAG, "show UserFlightState.CKI_OPENED");

            setUserFlightState(UserFlightState.CKI_OPENED, date.getTime());
        } else {
            LogUtil.info(TAG, "show UserFlightState.CKI_WILL_CLOSE");

            setUserFlightState(UserFlightState.CKI_WILL_CLOSE, mDeptDateTime.getTime() - 4 * 60 * 60 * 1000);
        }
    }

    /**
     * details:将该用户下面时间有关的变量初始化 用于判断用户的预定各个状态
     * @param mobileCard        入参 当前处理的机票信息
     * @param currProcessStamp  当前时间
     */
    private void initDates(MobileCardInfo mobileCard, long currProcessStamp) {
        // Each field is assigned only when parsing succeeds; trigger treats a null
        // mCkiOpenDateTime, mCkiCloseDateTime or mDeptDateTime as missing data.
        CalculateUtil.dateTimeFormat(mobileCard.getCkiOpenDate(), mobileCard.getCkiOpenTime()).ifPresent(date -> mCkiOpenDateTime = date);
        CalculateUtil.dateTimeFormat(mobileCard.getCkiCloseDate(), mobileCard.getCkiCloseTime()).ifPresent(date -> mCkiCloseDateTime = date);
        CalculateUtil.dateTimeFormat(mobileCard.getDeptDate(), mobileCard.getDeptTime()).ifPresent(date -> mDeptDateTime = date);
        mBookingTimeLong = PrefDataManager.getInstance().decodeLong("bookingTime_" + mobileCard.getCardId());
        LogUtil.debug(TAG, mobileCard.getCardId() + ",BookingTime: " + mBookingTimeLong + ",is:" + CalculateUtil.timeFormatYmdHm(mBookingTimeLong));
        mIsInDeptAirportFence = mCardManager.isInDeptAirport(mobileCard);
        mBookingTime = new Date(mBookingTimeLong);
        PrefDataManager.getInstance().decodeCardInfo(mobileCard.getCardId());
        // Clears the state so that a round in which no branch sets one returns an empty Optional.
        mUserFlightState = null;
    }

    /**
     * Every state is set together with the deadline that its caller computed.
     */
    private void setUserFlightState(UserFlightState userFlightState, long deadLine) {
        mUserFlightState = userFlightState;
        mUserFlightState.setDeadLine(deadLine);
    }

    @Override
    @Nullable
    public Bundle getSpeakData() {
        return null;
    }
}
