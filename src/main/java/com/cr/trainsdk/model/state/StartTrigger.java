/*
 * Chooses the pre-departure card state for one ticket from the time left until departure, and
 * registers the time and station fences that make later calls re-evaluate it. At or after
 * departure it hands over to TRAIN_ON_THE_WAY, and within mRegisterAbilityTime it maps the stored
 * departure-remind result code to a state. Farther out it shows TICKET_INFO for a limited exposure
 * window, then TRAVEL_15D inside mFirstDaysTime. The window end is stored in MMKV under a
 * ticketFirstDisappearTime key and read back by initDates, so later calls keep the same end.
 */
package com.cr.trainsdk.model.state;

import android.text.format.DateUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.CloudConfigManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Optional;

/**
 * 开始状态触发器
 */
public class StartTrigger implements StateTrigger {
    private static final String TAG = "StartTrigger";
    private final FenceManager mFenceManager;
    private final CardManager mCardManager;
    private UserTrainState mUserTrainState;
    private final CloudConfigManager mConfigManager;
    private long mDepartureTime;
    /**
     * Arrival in milliseconds, or 0 when the ticket has none; 0 makes the on-the-way deadline fall
     * back to the card end time.
     */
    private long mArrivalTime;
    /**
     * Lead before departure, from cloud config, inside which the remind, station and departure
     * fences are registered and the remind code decides the state.
     */
    private long mRegisterAbilityTime;
    /**
     * Lead from config inside which the TICKET_INFO exposure and TRAVEL_15D logic runs; outside it
     * a fixed 4-hour exposure applies.
     */
    private long mFirstDaysTime;
    private long mSecondDaysTime;
    /**
     * Stored end of the first TICKET_INFO exposure; a value that is not positive means none has
     * been stored yet.
     */
    private long mFirstDisappearTime;
    private long mBeforeDayTime;
    private long mEndTime;

    private NotificationBuilder mNotificationBuilder;
    private IDeviceAbility mDeviceAbility;

    public StartTrigger(IDeviceAbility deviceAbility,CloudConfigManager configManager) {
        LogUtil.info(TAG, "StartTrigger creator");
        this.mFenceManager = new FenceManager(deviceAbility);
        this.mCardManager = new CardManager(deviceAbility);
        this.mConfigManager = configManager;
        mNotificationBuilder = new NotificationBuilder(deviceAbility);
        this.mDeviceAbility = deviceAbility;
    }

    @Override
    public Optional<UserTrainState> trigger(TicketInfo ticketInfo,long currProcessStamp) {
        LogUtil.info(TAG, "StartTrigger trigger");
        if (ticketInfo == null) {
            LogUtil.info(TAG, "StartTrigger ticketInfo is null");
            return Optional.ofNullable(mUserTrainState);
        }
        // Config values and the stored exposure end must be loaded before dayTime is compared with
        // them.
        initDates(ticketInfo);

        //当前时间（提前5秒）
        long currTime = System.currentTimeMillis();
        // The 5-second shift makes a call just before departure count as departed. dayTime is an
        // absolute gap, so it is also small just after departure; checking departure first keeps
        // that case out of the remind branch.
        Date currTimeDate = new Date(currTime + DateUtils.SECOND_IN_MILLIS * 5);
        Date departureDate = new Date(mDepartureTime);
        long dayTime = Math.abs(CalculateUtil.calculateTimeDifference(currTimeDate, departureDate));
        // The remind result code is stored per ticket under the business id plus
        // _deptRemindResultCode and is handed to do24HoursBeforeDepartureTime.
        String deptRemindKey = ticketInfo.getBusinessId() + "_deptRemindResultCode";
        int deptRemindValue = SDKMmkvUtil.getInstance().decodeInt(deptRemindKey);
        LogUtil.info(TAG, "deptRemindValue : " + deptRemindValue);

        //当前时间已经到达发车时间
        if (CalculateUtil.calculateTimeDifference(currTimeDate, departureDate) >= 0) {
            // With no arrival known, the deadline is the card end time; otherwise it is arrival
            // plus mEndTime, the same instant ArrivalTrigger uses to close the card.
            long mDeadLine = mArrivalTime == 0 ? ticketInfo.getCardEndTime() : mArrivalTime + mEndTime;
            final UserTrainState userTrainState = UserTrainState.TRAIN_ON_THE_WAY;
            setUserTrainState(userTrainState, mDeadLine,
                    RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
            //关闭浮窗
            mCardManager.closeFloatWindow(ticketInfo.getBusinessId());
            mCardManager.closeNotification(ticketInfo.getBusinessId());
            return Optional.ofNullable(mUserTrainState);
        }
        //距发车时间在注册能力时间内
        if (dayTime <= mRegisterAbilityTime) {
            // Close to departure, the remind, station and departure fences are registered and the
            // state comes from the remind code, skipping every fence and exposure step below.
            do24HoursBeforeDepartureTime(ticketInfo, deptRemindValue);
            return Optional.ofNullable(mUserTrainState);
        }

        //注册发车前24h
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "timeFence", "time24HourFenceType")) {
            register24HourFence(ticketInfo);
        }

        //注册发车当天时间围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "timeFence", "timeThatDayDayFenceType")) {
            registerThatDayDayFence(ticketInfo);
        }

        // For example, with mSecondDaysTime of 3 days, a departure 5 days away registers no
        // station fence yet, while the 24-hour, that-day and 48-hour fences are registered
        // regardless.
        if (dayTime <= mSecondDaysTime) {
            //在第二阶段天数内才注册车站围栏
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "trainStationFence")) {
                mFenceManager.registerTrainStationFenceEvent(ticketInfo);
            }
        }
        //注册发车前48h围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "timeFence", "time48HourFenceType")) {
            mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                    mDepartureTime - 172800000L, "time48HourFenceType");
        }

        //计算票信息展示截止时间
        long mExposeStartTime;
        // 100800000 ms is 28 hours; 27 hours out, the exposure ends at departure minus 24 hours,
        // about 3 hours from now, while farther out it ends getExposureHtime after the shifted
        // current time.
        if (dayTime < 100800000L) {
            //距发车不足28小时，展示至发车前一天
            mExposeStartTime = mDepartureTime - DateUtils.DAY_IN_MILLIS;
        }else {
            //否则展示固定曝光时长
            mExposeStartTime = mConfigManager.getExposureHtime() + currTimeDate.getTime();
        }
        // Inside mFirstDaysTime the first call stores the exposure end and shows TICKET_INFO until
        // it. Later calls keep TICKET_INFO until that stored end, and once it passes, the state
        // becomes TRAVEL_15D with departure as deadline.
        if (dayTime <= mFirstDaysTime) {
            //在首阶段天数内才触发计时存储时间
            if (mFirstDisappearTime <= 0) {
                //没有存储过过滤时间
                if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                        "timeFence", "time4HourDisappearFenceType", mExposeStartTime)) {
                    mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                            mExposeStartTime, "time4HourDisappearFenceType");
                }
                // Storing the end under the key that initDates reads makes the next call take the
                // stored-end branch instead of computing a new window.
                SDKMmkvUtil.getInstance()
                        .encode(String.format("%s_%s", ticketInfo.getBusinessId(), "ticketFirstDisappearTime"), mExposeStartTime);
                final UserTrainState userTrainState = UserTrainState.TICKET_INFO;
                setUserTrainState(userTrainState, mExposeStartTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                return Optional.ofNullable(mUserTrainState);
            } else if (currTimeDate.getTime() < mFirstDisappearTime) {
                //如果在需要过滤的时间内
                if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                        "timeFence", "time4HourDisappearFenceType", mExposeStartTime)) {
                    mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                            currTimeDate.getTime() + mConfigManager.getExposureHtime(), "time4HourDisappearFenceType");
                }
                final UserTrainState userTrainState = UserTrainState.TICKET_INFO;
                setUserTrainState(userTrainState, mFirstDisappearTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                return Optional.ofNullable(mUserTrainState);
            } else {
                final UserTrainState userTrainState = UserTrainState.TRAVEL_15D;
                setUserTrainState(userTrainState, mDepartureTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                return Optional.ofNullable(mUserTrainState);
            }
        } else {
            //注册发车前15天时间点
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                    "timeFence", "time15DayFenceType")) {
                mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                        mDepartureTime - 1296000000L, "time15DayFenceType");
            }
            // Beyond mFirstDaysTime the first exposure lasts a fixed 14400000 ms (4 hours) from
            // the shifted time; a call at 08:00:00 shows TICKET_INFO until 12:00:05 and stores
            // that end.
            if (mFirstDisappearTime <= 0) {
                final UserTrainState userTrainState = UserTrainState.TICKET_INFO;
                setUserTrainState(userTrainState, currTimeDate.getTime() + 14400000L,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                //存储首次消失时间，下次初始化参考
                SDKMmkvUtil.getInstance().encode(String.format("%s_%s", ticketInfo.getBusinessId(), "ticketFirstDisappearTime"),
                        (currTimeDate.getTime() + 14400000L));
            } else if (currTimeDate.getTime() < mFirstDisappearTime) {
                // While the stored end still lies ahead, the card keeps TICKET_INFO with that same
                // end as deadline.
                final UserTrainState userTrainState = UserTrainState.TICKET_INFO;
                setUserTrainState(userTrainState, mFirstDisappearTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
            }
        }

        return Optional.ofNullable(mUserTrainState);
    }

    /**
     * <p>发车前24h</p>
     *
     * @param value 发车提醒结果码
     */
    private void do24HoursBeforeDepartureTime(TicketInfo ticketInfo, int value) {
        //注册发车提醒围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "deptRemindFence")) {
            // Each fence here is registered only when hasRegisterFence reports it missing, so
            // repeated calls inside the window add nothing.
            mFenceManager.registerDeptRemindFenceEvent(ticketInfo);
        }
        //注册火车站内围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "trainStationFence")) {
            mFenceManager.registerTrainStationFenceEvent(ticketInfo);
        }
        //注册发车时间围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "timeFence", "timDepartureFenceType")) {
            // This fence fires at departure, when the next call takes the departed branch and
            // switches to TRAIN_ON_THE_WAY.
            mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                    mDepartureTime, "timDepartureFenceType");
        }
        // Codes 100, 101 and 103 give SUGGEST_GO_LOW, 102 and 200 give SET_OFF, and any other
        // value gives TRAVEL_24H; every case uses departure as deadline.
        switch (value) {
            case 100:
            case 101:
            case 103:
                final UserTrainState userTrainState = UserTrainState.SUGGEST_GO_LOW;
                RemoteViewBuilder.Builder builder = RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(),null);
                String deptRemindResultMsgKey = ticketInfo.getBusinessId() + "_deptRemindResultMsg";
                String deptRemindResultMsg = SDKMmkvUtil.getInstance().decodeString(deptRemindResultMsgKey);
                // The stored message is parsed as JSON, with duration and distance defaulting to
                // -1; both go on the builder only when neither is negative, so a message lacking
                // one leaves both unset.
                JsonObject turnJsonObject = GsonUtil.parseJson(deptRemindResultMsg);
                int duration = GsonUtil.getInt(turnJsonObject, "duration", -1);
                int distance = GsonUtil.getInt(turnJsonObject, "distance", -1);
                if (!(duration < 0) && !(distance < 0)) {
                    builder.setDuration(duration);
                    builder.setDistance(distance);
                }
                setUserTrainState(userTrainState, mDepartureTime, builder);
                return;
            case 102:
            case 200:
                final UserTrainState userTrainState1 = UserTrainState.SET_OFF;
                setUserTrainState(userTrainState1, mDepartureTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState1.getType(), null));
                return;
            default:
                final UserTrainState userTrainState2 = UserTrainState.TRAVEL_24H;
                setUserTrainState(userTrainState2, mDepartureTime,
                        RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState2.getType(), null));
        }
    }

    private void register24HourFence(TicketInfo ticketInfo) {
        mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                mDepartureTime - DateUtils.DAY_IN_MILLIS, "time24HourFenceType");
    }

    private void registerThatDayDayFence(TicketInfo ticketInfo) {
        long thatDayTime = CalculateUtil.getThatDayTime(mDepartureTime);
        mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), thatDayTime, "timeThatDayDayFenceType");
    }

    private void initDates(TicketInfo ticketInfo) {
        mDepartureTime = ticketInfo.getRealDepartureTimeStamp() * 1000;
        // A null or 0 arrival stamp is kept as 0 instead of being multiplied, which trigger reads
        // as no known arrival; other stamps are seconds converted to milliseconds.
        if (ticketInfo.getRealArriveTimeStamp() == null || ticketInfo.getRealArriveTimeStamp() == 0) {
            mArrivalTime = 0L;
        } else {
            mArrivalTime = ticketInfo.getRealArriveTimeStamp() * 1000;
        }
        mRegisterAbilityTime = mConfigManager.getRegisterAbilityTime();
        mFirstDaysTime = mConfigManager.getFirstDaysTime();
        mSecondDaysTime = mConfigManager.getSecondDaysTime();
        mEndTime = mConfigManager.getEndTime();
        // Read on every call, so a value stored by an earlier call decides between the
        // first-exposure and stored-end branches.
        mFirstDisappearTime = SDKMmkvUtil.getInstance()
                .decodeLong(String.format("%s_%s", ticketInfo.getBusinessId(),
                        "ticketFirstDisappearTime"));
        mBeforeDayTime = CalculateUtil.getBeforeTime(mDepartureTime);
        LogUtil.debug(TAG, "mRegisterAbilityTime:%s," +
                        "mDepartureTime:%s, " +
                        "mFirstDaysTime:%s, " +
                        "mSecondDaysTime:%s, " +
                        "mFirstDisappearTime:%s, " +
                        "mBeforeDayTime:%s",
                mRegisterAbilityTime,
                mDepartureTime,
                mFirstDaysTime,
                mSecondDaysTime,
                mFirstDisappearTime,
                mBeforeDayTime);
    }

    /**
     * Deadline and builder are set on the UserTrainState constant itself, so they remain on it
     * until any trigger sets them again.
     */
    private void setUserTrainState(UserTrainState userTrainState, long deadLine, RemoteViewBuilder.Builder builder) {
        mUserTrainState = userTrainState;
        userTrainState.setDeadLine(deadLine);
        mUserTrainState.setBuilder(builder);
    }
}
