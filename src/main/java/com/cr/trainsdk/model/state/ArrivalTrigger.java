/*
 * Decides, on each trigger call, which arrival-phase card state to show for one ticket. It works
 * from the current time moved 5 seconds ahead, the arrival time and the fence flags kept by
 * FenceManager. Each call first reloads config values, fence flags and stored float-window data
 * through initDates, then registers any time fences still missing. It then picks one outcome:
 * empty after closing the card and dropping every fence, TRAIN_ON_THE_WAY, COMING_TRAIN_STATION or
 * ARRIVE_TRAIN_STATION. The chosen state gets its deadline and view builder through
 * setUserTrainState, and checkCloseFloatWindow reads that stored state, so it has to run after the
 * state is set.
 */
package com.cr.trainsdk.model.state;

import android.text.TextUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.CloudConfigManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;

import java.util.Date;
import java.util.Optional;

/**
 * 到达阶段状态触发器
 */
public class ArrivalTrigger implements StateTrigger {

    private static final String TAG = "ArrivalTrigger";

    private IDeviceAbility mDeviceAbility;
    private FenceManager mFenceManager;
    private CardManager mCardManager;

    private NotificationBuilder mNotificationBuilder;
    private UserTrainState mUserTrainState;
    private final CloudConfigManager mConfigManager;

    /**
     * Set when either the inDestPreStationFence or the inDeptDestPreStationFence flag is on; it
     * gates the arrival-time fence and the pre-window fence.
     */
    private boolean mIsInDestPreStationFence;
    private boolean mIsOutDestPreStationFence;

    /**
     * Shifted current time captured in initDates; checkCloseFloatWindow measures from it how long
     * the clock float window has been shown.
     */
    private long mCurrProcessStamp;
    private boolean mIsInDestStationFence;
    private boolean mIsOutDestStationFence;
    private boolean mIsOutDepStationFence;
    private Date mArrivalTime;
    private long mArrivalTimeLong;
    /**
     * Time the card stays up after arrival, from cloud config; arrival plus this is the close
     * point and the deadline of the on-the-way and arrived states.
     */
    private long mEndTime;
    private boolean mIsShowClockFloat;
    private long mAfterLeaveTime;
    private long mClockOpen;

    public ArrivalTrigger(IDeviceAbility deviceAbility,CloudConfigManager configManager) {
        mDeviceAbility = deviceAbility;
        mFenceManager = new FenceManager(deviceAbility);
        mCardManager = new CardManager(deviceAbility);
        mNotificationBuilder = new NotificationBuilder(deviceAbility);
        this.mConfigManager = configManager;
    }

    /**
     * 当前状态触发器
     * @param ticketInfo 火车票信息
     * @return 也可以 empty
     */
    @Override
    public Optional<UserTrainState> trigger(TicketInfo ticketInfo,long currProcessStamp) {
        LogUtil.info(TAG, "ArrivalTrigger trigger");
        // A null ticket returns whatever state the previous call left, since only initDates clears
        // it.
        if (ticketInfo == null) {
            LogUtil.info(TAG, "ArrivalTrigger ticketInfo is null");
            return Optional.ofNullable(mUserTrainState);
        }

        // The 5-second lead makes a call shortly before a fence instant count as at or past it;
        // for example, arrival at 10:00:00 and a call at 09:59:57 are compared as 10:00:02, so the
        // arrived branch is taken.
        long estTime = System.currentTimeMillis() + 5 * 1000L;
        Date currDate = new Date(estTime);
        initDates(ticketInfo, estTime);
        // The time30MinFenceType fence fires at arrival plus mEndTime, the point at which the card
        // is closed below; the hasRegisterFence guard keeps repeated calls from adding it twice.
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                "timeFence", "time30MinFenceType")) {
            mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                    mArrivalTimeLong + mEndTime, "time30MinFenceType");
        }
        // The arrival-time fence is added only after the user has left the departure station or
        // entered the stop before the destination, so that a trigger runs at the arrival instant.
        if (mIsOutDepStationFence || mIsInDestPreStationFence) {
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                    "timeFence", "timeArrivalFenceType")) {
                mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                        mArrivalTimeLong, "timeArrivalFenceType");
            }
        }

        //已离开目的站，或到站后已超过结束时间
        if (mIsOutDestStationFence || CalculateUtil.calculateTimeDifference(currDate, mArrivalTime) >= mEndTime) {
            LogUtil.info(TAG, ticketInfo.getBusinessId() + " will close card and unregister all fence after arrival in" + mEndTime);
            mCardManager.closTrainView(ticketInfo.getBusinessId());
            mFenceManager.unRegisterAllFenceEvent(ticketInfo.getBusinessId());
            return Optional.empty();
        }

        String arrivalStationName = ticketInfo.getArrivalStationName();
        // A missing arrival station name, or one ending in 方向 (a direction, not a station), keeps
        // TRAIN_ON_THE_WAY with arrival plus mEndTime as deadline and skips the coming and arrived
        // checks.
        if (TextUtils.isEmpty(arrivalStationName)  || arrivalStationName.endsWith("方向") ) {
            LogUtil.info(TAG, "arrival Station is empty show on the way. businessId: " + ticketInfo.getBusinessId());
            final UserTrainState userTrainState = UserTrainState.TRAIN_ON_THE_WAY;
            setUserTrainState(userTrainState, mArrivalTimeLong + mEndTime,
                    RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
            //关闭通知
            mCardManager.closeNotification(ticketInfo.getBusinessId());
            checkCloseFloatWindow(ticketInfo.getBusinessId());
            return Optional.ofNullable(mUserTrainState);
        }

        //未进入目的站且未到到达时间
        if (!mIsInDestStationFence && currDate.before(mArrivalTime)) {
            if (currDate.before(mArrivalTime)) {
                // Still before arrival: within mAfterLeaveTime of it the state is
                // COMING_TRAIN_STATION with the arrival time as deadline; with a 10-minute lead
                // and arrival at 10:00, a call at 09:52 qualifies while one at 09:40 falls
                // through.
                if (CalculateUtil.calculateTimeDifference(mArrivalTime, currDate) <= mAfterLeaveTime) {
                    LogUtil.info(TAG, "time diff is less than afterLeaveTime, show coming station");
                    final UserTrainState userTrainState = UserTrainState.COMING_TRAIN_STATION;
                    setUserTrainState(userTrainState, mArrivalTimeLong,
                            RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                    return Optional.ofNullable(mUserTrainState);
                }
                // Near the last stop but still outside that window, a time10MinFenceType fence is
                // set at arrival minus mAfterLeaveTime, the moment the window opens.
                if (mIsInDestPreStationFence) {
                    LogUtil.info(TAG, "user in last pre station");
                    if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(),
                            "timeFence", "time10MinFenceType")) {
                        mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                                mArrivalTimeLong - mAfterLeaveTime, "time10MinFenceType");
                    }
                }
            }
            final UserTrainState userTrainState = UserTrainState.TRAIN_ON_THE_WAY;
            setUserTrainState(userTrainState, mArrivalTimeLong + mEndTime,
                    RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
            checkCloseFloatWindow(ticketInfo.getBusinessId());
            mCardManager.closeNotification(ticketInfo.getBusinessId());
            return Optional.ofNullable(mUserTrainState);
        }else {
            // Reached when the destination fence has been entered or the shifted time is no longer
            // before arrival, so passing the arrival time alone is enough.
            LogUtil.info(TAG, "user is in dest station");
            final UserTrainState userTrainState = UserTrainState.ARRIVE_TRAIN_STATION;
            setUserTrainState(userTrainState, mArrivalTimeLong + mEndTime,
                    RemoteViewBuilder.builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
            mCardManager.closeNotification(ticketInfo.getBusinessId());
            checkCloseFloatWindow(ticketInfo.getBusinessId());
        }

        return Optional.ofNullable(mUserTrainState);
    }

    /**
     * Any state but TRAIN_ON_THE_WAY closes the float window at once. While on the way, it closes
     * only when the clock float flag is off and the stored show time is positive and at least
     * 300000 ms old; for example, shown at 12:00:00, a call at 12:04:56 gives a stamp of 12:05:01
     * and a gap of 301000 ms, so it closes.
     */
    private void checkCloseFloatWindow(String businessId) {
        if (mUserTrainState != UserTrainState.TRAIN_ON_THE_WAY) {
            mCardManager.closeFloatWindow(businessId);
            return;
        }

        long showClockFloatWindowTime = SDKMmkvUtil.getInstance()
                .decodeLong(String.format("%s_%s", businessId, "showClockFloatWindowTime"));
        long diffTime = mCurrProcessStamp - showClockFloatWindowTime;

        LogUtil.info(TAG, "checkCloseFloatWindow mIsShowClockFloat:%s, showClockFloatTime:%s, diffTime:%s",
                mIsShowClockFloat, showClockFloatWindowTime, diffTime);
        if (!mIsShowClockFloat && (showClockFloatWindowTime) > 0 && diffTime >= 300000L) {
            //当前未展示闹钟浮窗，且上次展示时间大于0并已超过5分钟
            mCardManager.closeFloatWindow(businessId);
        }
    }

    /**
     * Clears mUserTrainState and reloads every input from the ticket, cloud config, fence flags
     * and stored values, so each call decides afresh.
     */
    private void initDates(TicketInfo ticketInfo,long estTime) {
        mCurrProcessStamp = estTime;
        mUserTrainState = null;
        // A 0 real arrival stamp falls back to the card end time, taken as milliseconds; otherwise
        // the stamp is in seconds and is multiplied by 1000.
        mArrivalTimeLong = ticketInfo.getRealArriveTimeStamp() == 0
                ? ticketInfo.getCardEndTime() : ticketInfo.getRealArriveTimeStamp() * 1000;
        mArrivalTime = new Date(mArrivalTimeLong);
        mAfterLeaveTime = mConfigManager.getAfterLeaveTime();
        mEndTime = mConfigManager.getEndTime();
        mClockOpen = mConfigManager.getClockOpen();

        mIsInDestStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "inDestStationFence");
        mIsOutDestStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "outDestStationFence");
        mIsOutDepStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "outDeptStationFence");
        mIsOutDestPreStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "outDestPreStationFence");
        mIsInDestPreStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "inDestPreStationFence")
                || mFenceManager.checkFenceSate(ticketInfo.getBusinessId(),
                "inDeptDestPreStationFence");
        mIsShowClockFloat = SDKMmkvUtil.getInstance().decodeBoolean(String.format("%s_%s",
                ticketInfo.getBusinessId(), "showClockFloatWindow"));
        LogUtil.info(TAG, "mAfterLeaveTime:%s, mEndTime:%s, mIsInDestStationFence:%s," +
                        " mIsOutDestStationFence:%s, mIsOutDepStationFence:%s," +
                        " mBeforeDayTime:%s, mIsInDestPreStationFence:%s, mClockOpen:%s, mIsShowClockFloat:%s",
                mAfterLeaveTime, mEndTime, mIsInDestStationFence,
                mIsOutDestStationFence,
                mIsOutDepStationFence,
                mIsOutDestPreStationFence,
                mIsInDestPreStationFence,
                mClockOpen, mIsShowClockFloat);
    }

    /**
     * Deadline and builder are set on the UserTrainState constant itself, so they stay on it until
     * any trigger sets them again.
     */
    private void setUserTrainState(UserTrainState userTrainState, long deadLine, RemoteViewBuilder.Builder builder) {
        mUserTrainState = userTrainState;
        userTrainState.setDeadLine(deadLine);
        mUserTrainState.setBuilder(builder);
    }
}
