/*
 * Maps a ticket and the current time to one UserTrainState for the travel day, and registers the
 * fences that should cause the next recalculation. trigger first refreshes the time fields through
 * initDates, then splits on departure. After departure, the state is on-the-way or
 * coming-to-station, plus float-ball handling. Before departure and within a day, the state
 * follows the wait, check-start and check-end windows. Each branch registers a time fence at its
 * next boundary via FenceManager, checking hasRegisterFence first so repeat calls add none. The
 * chosen state is cached in mUserTrainState, which is also what a null ticket gets back.
 */
package com.cr.trainsdk.model.state;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.CloudConfigManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.model.Fence;
import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CalculateUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.NotificationBuilder;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;

import java.util.Date;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public class TravelTrigger implements StateTrigger {

    private static final String TAG = "TravelTrigger";
    private final CardManager mCardManager;
    private final CloudConfigManager mConfigManager;
    private final FenceManager mFenceManager;
    private NotificationBuilder mNotificationBuilder;
    /**
     * Window in ms before arrival in which the coming-station state is shown; it also offsets the
     * fence registered ahead of arrival.
     */
    private long mAfterLeaveTime;
    private long mArrivalTime;
    private long mDepartureTime;
    /**
     * Extra time added to the arrival time to form the on-the-way deadline.
     */
    private long mEndTime;
    private boolean mIsInDestPreStationFence;
    /**
     * Reloaded from the showClockFloatWindow storage key in every initDates call, so the value
     * persisted there is what later triggers act on.
     */
    private boolean mIsShowClockFloat;
    /**
     * Only read from config and logged.
     */
    private long mRegisterAbilityTime;
    private IDeviceAbility mDeviceAbility;
    private long mStartCheckTime;
    private long mStopCheckTime;
    private UserTrainState mUserTrainState;
    private long mWaitTime;

    /**
     * All three managers are built from the same device ability instance.
     */
    public TravelTrigger(IDeviceAbility deviceAbility, CloudConfigManager configManager) {
        LogUtil.info(TAG, "TravelTrigger creator");
        mFenceManager = new FenceManager(deviceAbility);
        mCardManager = new CardManager(deviceAbility);
        mNotificationBuilder = new NotificationBuilder(deviceAbility);
        mConfigManager = configManager;
        mDeviceAbility = deviceAbility;
    }


    /**
     * Every path stores its choice through setUserTrainState and then wraps mUserTrainState, so
     * the result is empty only if no state was ever set.
     */
    @Override
    public Optional<UserTrainState> trigger(TicketInfo ticketInfo, long currProcessStamp) {
        LogUtil.info(TAG, "TravelTrigger trigger");
        if (ticketInfo == null) {
            LogUtil.info(TAG, "TravelTrigger ticketInfo is null");
            // A null ticket leaves state and fences untouched and returns the last computed state.
            return Optional.ofNullable(mUserTrainState);
        }

        // Must run first, because every deadline and window boundary below is read from the fields
        // it fills.
        initDates(ticketInfo);

        // Shifting now 5 s ahead makes a call that lands just before a boundary count as past it;
        // this shifted value drives both diffTime and every window check.
        long nowTimeMillis = System.currentTimeMillis() + 5 * 1000; // 计算判断时适当调整为5秒后
        Date nowDate = new Date(nowTimeMillis);
        Date depDate = new Date(ticketInfo.getRealDepartureTimeStamp() * 1000);
        long diffTime = CalculateUtil.calculateTimeDifference(nowDate, depDate);

        // 注册到站时间围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                "timeArrivalFenceType")) {
            // Registered on every path, including tickets more than a day from departure.
            mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), mArrivalTime, "timeArrivalFenceType");
        }
        if (diffTime >= 0) { // 当前时间晚于发车时间，认为在列车上：计算出到站时间，确定整体状态展示
            if (mIsInDestPreStationFence) {
                // Example: arrival 12:00 and a 10-minute threshold give the coming-station state
                // from 11:50 until 12:00, with that state's deadline set to the arrival time.
                long notificationThreshold = mAfterLeaveTime;
                // 到站时间
                Date arrivalDate = new Date(mArrivalTime);
                // 当前时间在到站之前，且距到站时间不超过 mAfterLeaveTime，显示即将到站
                if (nowDate.before(arrivalDate)
                        && CalculateUtil.calculateTimeDifference(arrivalDate, nowDate) <= notificationThreshold) {
                    LogUtil.info(TAG, "user in last pre station and after mAfterLeaveTime, show coming station");
                    UserTrainState userTrainState = UserTrainState.COMING_TRAIN_STATION;
                    setUserTrainState(userTrainState, mArrivalTime, RemoteViewBuilder
                            .builderForTicketInfo(ticketInfo, userTrainState.getType(), null));
                    return Optional.ofNullable(mUserTrainState);
                } else if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                        "time10MinFenceType")) {
                    // Outside that window, a fence at arrival minus the threshold makes the system
                    // trigger again when the window opens.
                    mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                            mArrivalTime - notificationThreshold, "time10MinFenceType");
                }
            }
            // Reached whenever the coming-station check did not return, including when the user is
            // not in the pre-station fence.
            UserTrainState userTrainState = UserTrainState.TRAIN_ON_THE_WAY;
            setUserTrainState(userTrainState, mArrivalTime + mEndTime, RemoteViewBuilder.builderForTicketInfo(ticketInfo,
                    userTrainState.getType(), null));
            // The float window and notification for this business id are closed on every
            // on-the-way call.
            mCardManager.closeFloatWindow(ticketInfo.getBusinessId());
            mCardManager.closeNotification(ticketInfo.getBusinessId());

            // 符合条件确保能够显示浮标，将增加一个最短时间用以刚出发时的浮标显示
            long lastDisplayDepartureTime = SDKMmkvUtil.getInstance().decodeLong(
                    String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindowTime"));
            // The ball is shown if the pre-departure branches set the flag, or within 300 000 ms
            // (5 min) of the stored display time: recorded at T, a call at T+200 s still shows it,
            // one at T+300 s does not.
            if (mIsShowClockFloat || (nowTimeMillis - lastDisplayDepartureTime < 300_000)) {
                mCardManager.showTrainFloatBall(ticketInfo, userTrainState, currProcessStamp);
                // Persists false so later triggers, which reload the flag in initDates, rely only
                // on the 5-minute time check.
                mIsShowClockFloat = SDKMmkvUtil.getInstance().encode(
                        String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindow"), false);
                if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                        "time5MinFenceType")) {
                    // 记录浮标显示时间，并注册5分钟后的时间围栏
                    SDKMmkvUtil.getInstance().encode(
                            String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindowTime"),
                            nowTimeMillis);
                    // The time is recorded only together with the fence, so the 5-minute window
                    // starts at the first display and later calls do not extend it while that
                    // fence stays registered.
                    mFenceManager.registerTimeFence(ticketInfo.getBusinessId(),
                            nowTimeMillis + 5 * 60 * 1000, "time5MinFenceType");
                }
            }
            return Optional.ofNullable(mUserTrainState);
        }

        // 距发车时间超过1天，跳过后续逻辑
        if (Math.abs(diffTime) > 86400000L) {
            LogUtil.warn(TAG, "TravelTrigger cur time not dept time");
            return Optional.ofNullable(mUserTrainState);
        }

        // 注册发车时间围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                "timDepartureFenceType")) {
            mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), mDepartureTime, "timDepartureFenceType");
        }

        // 注册每日卡片状态刷新围栏
        if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "desktopRefreshFence")) {
            mFenceManager.registerDesktopRefreshFenceEvent(ticketInfo);
        }
        // The windows chain only when mWaitTime <= mStartCheckTime <= mStopCheckTime <=
        // mDepartureTime. Example: departure 10:00 with wait 30 min, start-check 20 min and
        // end-check 5 min gives wait from 9:30, check start from 9:40 and check end from 9:55,
        // each branch fencing its next boundary.
        if (nowTimeMillis < mDepartureTime && nowTimeMillis >= mStopCheckTime) { // 点名完毕
            UserTrainState userTrainState = UserTrainState.CHECK_TICKET_END;
            setUserTrainState(userTrainState, mDepartureTime, RemoteViewBuilder.builderForTicketInfo(ticketInfo,
                    userTrainState.getType(), null));
            mCardManager.closeNotification(ticketInfo.getBusinessId());
            mCardManager.closeFloatWindow(ticketInfo.getBusinessId());
            // Storing true makes the float ball show on the first on-the-way call after departure.
            mIsShowClockFloat = SDKMmkvUtil.getInstance().encode(
                    String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindow"), true);
        } else if (nowTimeMillis < mStopCheckTime && nowTimeMillis >= mStartCheckTime) { // 正在点名
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                    "timeStopCheckFenceType")) {
                mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), mStopCheckTime,
                        "timeStopCheckFenceType");
            }
            mIsShowClockFloat = SDKMmkvUtil.getInstance().encode(
                    String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindow"), true);
            UserTrainState userTrainState = UserTrainState.CHECK_TICKET_START;
            setUserTrainState(userTrainState, mDepartureTime, RemoteViewBuilder.builderForTicketInfo(ticketInfo,
                    userTrainState.getType(), null));
        } else if (nowTimeMillis < mStartCheckTime && nowTimeMillis >= mWaitTime) { // 等待点名
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                    "timeStartCheckFenceType")) {
                mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), mStartCheckTime,
                        "timeStartCheckFenceType");
            }
            UserTrainState userTrainState = UserTrainState.WAIT;
            setUserTrainState(userTrainState, mDepartureTime, RemoteViewBuilder.builderForTicketInfo(ticketInfo,
                    userTrainState.getType(), null));
        } else {
            // Anything earlier than mWaitTime, and any time the windows do not cover, falls here
            // and is fenced to wake at mWaitTime.
            if (!mFenceManager.hasRegisterFence(ticketInfo.getBusinessId(), "timeFence",
                    "timeWaitingDeptFenceType")) {
                mFenceManager.registerTimeFence(ticketInfo.getBusinessId(), mWaitTime,
                        "timeWaitingDeptFenceType");
            }
            UserTrainState userTrainState = UserTrainState.SET_OFF;
            setUserTrainState(userTrainState, mDepartureTime, RemoteViewBuilder.builderForTicketInfo(ticketInfo,
                    userTrainState.getType(), null));
            mCardManager.closeNotification(ticketInfo.getBusinessId());
        }

        return Optional.ofNullable(mUserTrainState);
    }

    /**
     * Recomputes all boundaries in ms from the ticket and cloud config on each call; ticket
     * timestamps are in seconds, hence the multiplication by 1000.
     */
    private void initDates(TicketInfo ticketInfo) {
        mDepartureTime = ticketInfo.getRealDepartureTimeStamp() * 1000;
        // A zero real arrival falls back to the card end time, which is used without scaling.
        mArrivalTime = ticketInfo.getRealArriveTimeStamp() == 0L ? ticketInfo.getCardEndTime() :
                ticketInfo.getRealArriveTimeStamp() * 1000;
        mRegisterAbilityTime = mConfigManager.getRegisterAbilityTime();
        mWaitTime = mDepartureTime - mConfigManager.getWaitTime();
        mEndTime = mConfigManager.getEndTime();
        mAfterLeaveTime = mConfigManager.getAfterLeaveTime();
        mIsInDestPreStationFence = mFenceManager.checkFenceSate(ticketInfo.getBusinessId(), "inDeptDestPreStationFence");

        boolean isFromCloud = false;
        // A stored positive check time wins; otherwise it is derived from departure and written
        // back to the ticket in seconds so later calls reuse it.
        if (ticketInfo.getStartCheckTime() != null && ticketInfo.getStartCheckTime() > 0) {
            // 卡片有存储 开始时间
            mStartCheckTime = ticketInfo.getStartCheckTime() * 1000;
        }else{
            // 卡片未存储 开始时间 从云端取
            isFromCloud = true;
            mStartCheckTime = mDepartureTime - mConfigManager.getStartCheckTime();
            ticketInfo.setStartCheckTime(mStartCheckTime / 1000);
        }

        if (ticketInfo.getStopCheckTime() != null && ticketInfo.getStopCheckTime() > 0) {
            // 卡片有存储 结束时间
            mStopCheckTime = ticketInfo.getStopCheckTime() * 1000;
        } else {
            // 卡片未存储 结束时间 从云端取
            isFromCloud = true;
            mStopCheckTime = mDepartureTime - mConfigManager.getEndCheckTime();
            ticketInfo.setStopCheckTime(mStopCheckTime / 1000);
        }

        // When a check time was derived, the card is persisted again with the fences already
        // stored for it, or an empty set when none is stored, so the save does not drop them.
        if (isFromCloud) {
            TicketInfo cardInfo = SDKMmkvUtil.getInstance().decodeCardInfo(ticketInfo.getBusinessId());
            HashSet<Fence> localFences = new HashSet<>();
            if (cardInfo != null) {
                localFences = cardInfo.getFences();
            }
            ticketInfo.setFences(localFences);
            SDKMmkvUtil.getInstance().encodeCardInfo(ticketInfo);
        }

        mIsShowClockFloat = SDKMmkvUtil.getInstance().decodeBoolean(
                String.format("%s_%s", ticketInfo.getBusinessId(), "showClockFloatWindow"));
        LogUtil.debug(TAG, "mRegisterAbilityTime:%s, mDepartureTime:%s, mWaitTime:%s, mStartCheckTime:%s, "
                        + "mStopCheckTime:%s, mIsShowClockFloat:%s", mRegisterAbilityTime,
                mDepartureTime, mWaitTime, mStartCheckTime, mStopCheckTime, mIsShowClockFloat);
    }

    /**
     * Enum constants are single shared instances, so the deadline and builder set here change that
     * constant for every holder of it, not just this trigger.
     */
    private void setUserTrainState(UserTrainState userTrainState, long endTime, RemoteViewBuilder.Builder builder) {
        this.mUserTrainState = userTrainState;
        this.mUserTrainState.setDeadLine(endTime);
        this.mUserTrainState.setBuilder(builder);
    }
}
