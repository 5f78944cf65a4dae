/*
 * Decides, on each processing pass for a flight card, whether an arrived flight's card moves to
 * the baggage-carousel state or is closed. trigger first calls initDates to reload per-card state:
 * the stored arrival time and the destination-airport fence flags. It then registers each airport
 * and time fence once per card. The card is closed and all its fences dropped when arrival is more
 * than two hours past, or when the user has left the airport more than 30 minutes after arrival. A
 * "left the destination airport" flag is kept in preferences, so later passes can skip the
 * location check.
 */
package com.norsabex.flightsdk.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.norsabex.flightsdk.api.IDeviceAbility;
import com.norsabex.flightsdk.manager.CardManager;
import com.norsabex.flightsdk.manager.FenceManager;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;
import com.norsabex.flightsdk.utils.PrefKeyUtil;

import java.util.Date;
import java.util.Optional;

public class AlightFlightTrigger implements StateTrigger {
    /**
     * Both airport flags are reloaded from fence state by initDates on every trigger.
     * checkOutDestAirport can also set mIsOutDestAirportFence.
     */
    public boolean mIsInDestAirportFence;
    public boolean mIsOutDestAirportFence;
    public Date mArrivalTime;
    /**
     * Epoch millis read from the "arrivalTime_" + card id preference. The code treats 0 as no
     * recorded arrival.
     */
    public long mArrivalTimeLong;
    public long mCurrProcessStamp;
    /**
     * Reset to null at the start of each trigger, so a call returns a state only if that same call
     * set one.
     */
    public UserFlightState mUserFlightState;
    public static String TAG = "AlightFlightTrigger";
    public IDeviceAbility mDeviceAbility;
    public FenceManager mFenceManager;
    public CardManager mCardManager;

    /**
     * Both managers are built over the same device ability that checkOutDestAirport later queries.
     */
    public AlightFlightTrigger(IDeviceAbility deviceAbility) {
        mDeviceAbility = deviceAbility;
        mFenceManager = new FenceManager(mDeviceAbility);
        mCardManager = new CardManager(mDeviceAbility);
    }

    @Override
    public Optional<UserFlightState> trigger(MobileCardInfo cardInfo, long processStamp) {
        LogUtil.info(TAG, "AlightFlightTrigger trigger");
        Date currTime = new Date();
        // Must run before everything below, because every later check reads the fields it fills.
        initDates(cardInfo, processStamp);
        // 如果没有到港时间
        if (mArrivalTimeLong == 0) {
            LogUtil.info(TAG, cardInfo.getCardId() + ",arrivalTimeLong is null, has not arrival");
            // The state was just reset, so this returns an empty Optional and registers no fences.
            return Optional.ofNullable(mUserFlightState);
        }
        //注册起飞机场围栏
        if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "inDeptAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDeptAirportFence", cardInfo);
        }
        //注册离开目的机场围栏
        if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "outDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("outDestAirportFence", cardInfo);
        }
        //注册目的机场围栏
        if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "inDestAirportFence", null)) {
            mFenceManager.registerAirFenceEvent("inDestAirportFence", cardInfo);
        }
        //获取计划到达时间
        Optional<Date> destDate = CalculateUtil.dateTimeFormat(cardInfo.getDestDate(), cardInfo.getDestTime());

        //如果是国内航班则计算实际到达时间+2小时
        if (cardInfo.getDomesticFlight()) {
            //国内航班注册,到港时间      +2小时      注册围栏
            if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "timeFence", "twoHoursAfterDest")) {
                // Domestic fences are offset from the stored arrival: 7200000 ms is 2 h and
                // 1800000 ms is 30 min. With arrival at 10:00 they fire at 12:00 and 10:30.
                mFenceManager.registerTimeFence(cardInfo.getCardId(), (mArrivalTimeLong + 7200000L)
                        , "twoHoursAfterDest");
            }
            //国内航班注册,到港时间      +0.5小时      注册围栏
            if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "timeFence", "halfHourAfterDest")) {
                mFenceManager.registerTimeFence(cardInfo.getCardId(), (mArrivalTimeLong + 1800000L)
                        , "halfHourAfterDest");
            }
        } else {//国际航班直接计划到达时间+2小时
            //国际航班
            if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "timeFence", "twoHoursAfterDest")) {
                // International fences use the planned arrival, and the second is half an hour
                // before rather than after. A planned 10:00 gives 12:00 and 09:30.
                mFenceManager.registerTimeFence(cardInfo.getCardId(), destDate.orElse(mArrivalTime).getTime()
                        + 7200000L, "twoHoursAfterDest");
            }
            //国际航班
            if (!mFenceManager.hasRegisterFence(cardInfo.getCardId(), "timeFence", "halfHourBeforeDest")) {
                mFenceManager.registerTimeFence(cardInfo.getCardId(), destDate.orElse(mArrivalTime).getTime() - 1800000L
                        , "halfHourBeforeDest");
            }
        }

        // 如果当前时间到达到时间差2小时
        if (CalculateUtil.calculateTimeDifference(currTime, cardInfo.getDomesticFlight() ? mArrivalTime : destDate.orElse(mArrivalTime)) > (7200 * 1000)) {

            // The comparison above uses the stored arrival for domestic flights and the planned
            // one for international, with a threshold of 7200000 ms.
            LogUtil.info(TAG, cardInfo.getCardId() + ",has arrival 2hours close flight card and unregister all fence event");
            mCardManager.closeWidget(cardInfo.getCardId());
            mFenceManager.unRegisterAllFenceEvent(cardInfo.getCardId());
            return Optional.empty();

        } else if (!mIsOutDestAirportFence) { // 如果围栏未触发则检查是否离开目的机场,只有国内机票才检查是否离开机场
            //如果当前时间-到港时间 >= 1小时则检测离开机场,降低频率
            if ((currTime.getTime() - mArrivalTimeLong >= (1000 * 60 * 60)) && cardInfo.getDomesticFlight()) {
                // Only domestic flights are checked, and only from one hour after the stored
                // arrival. With arrival at 10:00, checks start at 11:00.
                checkOutDestAirport(cardInfo);
            }
        } else {//如果围栏触发了
            // The fence reported leaving. Storing 1 under the key that checkOutDestAirport reads
            // makes later checks short-circuit.
            String key = PrefKeyUtil.buildOutDestAirportKey(cardInfo.getCardId());
            PrefDataManager.getInstance().encode(key, 1);
        }

        //是否到达目的机场范围 或者航班状态为到达
        if (mIsInDestAirportFence || TextUtils.equals(cardInfo.getFlightStatus(), "到达")) {

            // 如果时间超过30分钟并且已经离开机场
            if ((CalculateUtil.calculateTimeDifference(currTime, mArrivalTime) > 1800000L) && mIsOutDestAirportFence) {
                // 关闭卡片，删除所有围栏事件
                LogUtil.info(TAG, cardInfo.getCardId() + ",user has left dest airport close flight card");
                // Closing needs both more than 30 minutes since the stored arrival and the
                // out-of-airport flag.
                mCardManager.closeWidget(cardInfo.getCardId());
                mFenceManager.unRegisterAllFenceEvent(cardInfo.getCardId());
                return Optional.empty();
            } else {
                // 如果没有转盘号则注册转盘检查时间围栏
                String carousel = cardInfo.getCarousel();
                // Empty, "--", "null" and the placeholder texts all count as no carousel number.
                // The value is normalised to "--" on the card info.
                if (TextUtils.isEmpty(carousel) || "--".equals(carousel) || "null".equalsIgnoreCase(carousel) || "待定".equalsIgnoreCase(carousel) || "暂无".equalsIgnoreCase(carousel)) {
                    LogUtil.info(TAG, cardInfo.getCardId() + ",in 2 hours and has not Carousel");
                    mFenceManager.registerCarouselCheckTimeFence(cardInfo);
                    cardInfo.setCarousel("--");
                }
                LogUtil.info(TAG, cardInfo.getCardId() + ",UserFlightState.ALIGHT_PACKAGE_ROTE");
                mUserFlightState = UserFlightState.ALIGHT_PACKAGE_ROTE;
                // Deadline is two hours after the stored arrival.
                mUserFlightState.setDeadLine(mArrivalTimeLong + 7200000L);
                // Registered on every pass that reaches here, with no hasRegisterFence check.
                mFenceManager.registerCycleArrivalTimeFence(cardInfo);
            }
        }
        return Optional.ofNullable(mUserFlightState);
    }


    /**
     * A stored 1 means the user already left, so the device is not queried. Otherwise the user
     * counts as still present only when the current airport code is non-empty and equals the
     * destination code. Any other result, including empty, marks the user as left and persists
     * that.
     */
    public final void checkOutDestAirport(MobileCardInfo cardInfo) {
        String key = PrefKeyUtil.buildOutDestAirportKey(cardInfo.getCardId());
        //如果已经离开过机场 不用检测当前位置.
        if (PrefDataManager.getInstance().decodeInt(key) == 1) {
            LogUtil.info(TAG, "isOutDestAirport");
            mIsOutDestAirportFence = true;
        } else {
            //获取当前所在机场，如果不是目的机场则说明已经离开，记录离开状态
            String airportCode = mDeviceAbility.isAtAirport();
            LogUtil.info(TAG, "cardId:" + cardInfo.getCardId() + ",airportCode:" + airportCode);
            if (!TextUtils.isEmpty(airportCode) && TextUtils.equals(airportCode, cardInfo.getDestAirportCode())) {
                return;
            }
            LogUtil.info(TAG, "set mIsOutDestAirportFence true and save value");
            mIsOutDestAirportFence = true;
            PrefDataManager.getInstance().encode(key, 1);
        }
    }

    /**
     * Clears the previous result and loads the stored arrival and both destination fence states
     * for this card.
     */
    public final void initDates(MobileCardInfo cardInfo, long processStamp) {
        mCurrProcessStamp = processStamp;
        mUserFlightState = null;
        mArrivalTimeLong = PrefDataManager.getInstance().decodeLong("arrivalTime_" + cardInfo.getCardId());
        LogUtil.debug(TAG, cardInfo.getCardId() + ",decode arrivalTime: " + mArrivalTimeLong + ",is:" + CalculateUtil.timeFormatYmdHm(mArrivalTimeLong));
        mArrivalTime = new Date(mArrivalTimeLong);
        mIsInDestAirportFence = mFenceManager.checkFenceSate(cardInfo.getCardId(), "inDestAirportFence");
        mIsOutDestAirportFence = mFenceManager.checkFenceSate(cardInfo.getCardId(), "outDestAirportFence");
    }

    @Nullable
    @Override
    public Bundle getSpeakData() {
        // This trigger supplies no speech data.
        return null;
    }
}
