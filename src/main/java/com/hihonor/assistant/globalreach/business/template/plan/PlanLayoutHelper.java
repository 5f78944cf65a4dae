/*
 * Static time helpers for the plan countdown. They measure the time left to an end timestamp in
 * whole seconds or whole minutes and turn it into hour, minute or mm:ss labels for cards and
 * capsules. They also decide whether the refresh task must restart, by comparing against the task
 * manager's stored data, and compute the delay to the next whole second.
 */
package com.hihonor.assistant.globalreach.business.template.plan;

import com.hihonor.assistant.globalreach.business.template.plan.task.GlobalReachPlanTaskManager;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 倒计时工具类
 *
 */
public class PlanLayoutHelper {
    public static final String TAG = "GlobalReach_PlanLayoutHelper";

    public static final int DOUBLE_NUMBER = 10;

    /**
     * 计算离截止时间的偏移多少毫秒数（用来处理整除1000毫秒）
     *
     * @param time 截止时间
     * @return 结果
     */
    public static long calculateSecondOffsetTime(long time) {
        long time2 = System.currentTimeMillis();
        long nowTime = System.currentTimeMillis();
        // An end time already passed returns 0, which the formatters show as zero time.
        if (nowTime > time) {
            LogUtil.error(TAG, "current time > time " + time);
            return 0;
        }
        // Both times are floored to whole seconds before subtracting, so the result is a multiple
        // of 1000; e.g. end 10,500 and now 7,200 give 10,000 − 7,000 = 3,000.
        long value = time - time % 1000;
        long value2 = time2 - time2 % 1000;
        return value - value2;
    }

    /**
     * 计算离截止时间的偏移多少毫秒数（用来处理整除60000毫秒）
     *
     * @param time 截止时间
     * @return 结果
     */
    public static long calculateMinuteOffsetTime(long time) {
        long time2 = System.currentTimeMillis();
        long nowTime = System.currentTimeMillis();
        if (nowTime > time) {
            LogUtil.error(TAG, "current time > time " + time);
            return 0;
        }
        // Same flooring by whole minutes; e.g. end 185,000 and now 50,000 give 180,000 − 0 =
        // 180,000, shown as 3 minutes.
        long value = time - time % 60000;
        long value2 = time2 - time2 % 60000;
        return value - value2;
    }

    /**
     * 时间格式化
     *
     * @param time             time
     * @param startRefreshTime 启动刷新时间
     * @return String
     */
    public static String formatTimeZone(long time, long startRefreshTime) {
        long mTime = calculateSecondOffsetTime(time);
        // More than one hour left shows whole hours, truncated; e.g. 9,000,000 ms gives 2.
        if (mTime > 60 * 60 * 1000) {
            return String.format(Locale.ENGLISH, "%d小时后", mTime / (60 * 60 * 1000));
        } else {
            LogUtil.info(TAG,
                    "formatTimeZone offsetTime " + mTime + " startRefreshTime : "
                            + startRefreshTime);
            // The refresh window is in seconds; outside it whole minutes are shown, e.g. 150 s
            // left with a 60 s window gives the minute label.
            if (mTime > startRefreshTime * 1000) {
                long value = calculateMinuteOffsetTime(time) / 60000;
                return String.format(Locale.ENGLISH, "%d分钟后", value);
            }
        }
        if (mTime <= 0) {
            return "00:00:00";
        }
        // Inside the window the label is 00:mm:ss, e.g. 45,000 ms gives "00:00:45".
        return "00:" + String.format(Locale.ENGLISH, "%02d:%02d", mTime / 60000, mTime / 1000 % 60);
    }

    /**
     * 时间格式化
     *
     * @param time    time
     * @param pattern 时间格式
     * @return String
     */
    public static String formatFullPatternTime(long time, String pattern) {
        // The pattern is applied in the device's default locale and time zone.
        DateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        date.setTime(time);
        return format.format(date);
    }

    /**
     * 胶囊倒计时文本格式化
     *
     * @param time           截止时间
     * @param startTimeMilli 启动刷新时间（秒）
     * @return 返回值
     */
    public static String formatTimeWithCapsule(long time, long startTimeMilli) {
        // Same thresholds as formatTimeZone, but the countdown is mm:ss without the hour prefix,
        // and "00:00" when the end has passed.
        long mtime = time;
        long mTime = calculateSecondOffsetTime(mtime);
        if (mTime > 60 * 60 * 1000) {
            return String.format(Locale.ENGLISH, "%d小时后", mTime / (60 * 60 * 1000));
        } else {
            LogUtil.info(TAG, "offsetTime " + mTime + " startRefreshTime : " + startTimeMilli);
            if (mTime > startTimeMilli * 1000) {
                long value = calculateMinuteOffsetTime(mtime) / 60000;
                return String.format(Locale.ENGLISH, "%d分钟后", value);
            }
        }
        if (mTime <= 0) {
            return "00:00";
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", mTime / 60000, mTime / 1000 % 60);
    }

    /**
     * 是否需要重启计时任务
     *
     * @param globalReachCardData globalReachCardData
     * @return boolean
     */
    public static boolean isNeedRestartTimeTask(GlobalReachCardData globalReachCardData) {
        if (globalReachCardData.getCountDownInfo() == null) {
            return false;
        }
        // The previous data is whatever the task manager holds for the same business ID.
        GlobalReachCardData lastCardData = GlobalReachPlanTaskManager.getInstance()
                .getTaskData(globalReachCardData.getBusinessId());

        // 上次没有缓存，重新开启计时任务
        if (lastCardData == null || lastCardData.getCountDownInfo() == null) {
            return true;
        }
        // A restart is needed only when the countdown info differs from the stored data.
        return !globalReachCardData.equalsCountDownInfo(lastCardData);
    }

    /**
     * 获取下一秒开始的延迟时间
     *
     * @return long
     */
    public static long getNexSecondDelay() {
        // Milliseconds until the next whole second, e.g. a clock at 300 ms past the second gives
        // 700.
        return 1000 - System.currentTimeMillis() % 1000;
    }
}
