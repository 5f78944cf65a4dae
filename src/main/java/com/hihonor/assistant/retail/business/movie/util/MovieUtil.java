/*
 * Static helpers for the movie cards: collapsing the status bar panels by reflection, a device
 * support check, and a date label. The label is a localized word for today when the time falls
 * within the current day, and an abbreviated date otherwise. getFormatDate relies on isToday to
 * bound the current day in the default time zone.
 */
package com.hihonor.assistant.retail.business.movie.util;

import android.app.StatusBarManager;
import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

public class MovieUtil {
    /**
     * 日志标签
     */
    public static final String TAG = "MovieUtil";

    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * collapsePanels
     *
     * @param context 上下文
     */
    public static void collapseStatusBar(@NonNull Context context) {
        // collapsePanels is looked up by reflection on the StatusBarManager instance. A missing
        // method, denied access or an exception thrown inside the call is logged and swallowed, so
        // none of these three reaches the caller.
        try {
            Object statusBarService = context.getSystemService(StatusBarManager.class);
            if (statusBarService != null) {
                Method collapseMethod = statusBarService.getClass().getMethod("collapsePanels");
                if (collapseMethod != null) {
                    collapseMethod.invoke(statusBarService);
                } else {
                    LogUtil.error(TAG, "get collapsePanels fail");
                }
            } else {
                LogUtil.error(TAG, "get StatusBarManager fail");
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "collapseStatusBar exception,%s");
        }
    }


    /**
     * 判定设备是否支持
     *
     * @return true 支持
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 格式化日期
     *
     * @param dateMillis 时间
     * @return 格式化后的日期
     */
    public static String getFormatDate(long dateMillis) {
        Context context = ContextUtils.getContext();
        // Without a context the result is an empty string instead of a date.
        if (context == null) {
            LogUtil.error(TAG, "context is null or dateString is empty");
            return "";
        }
        String dateTimeStr;
        if (isToday(dateMillis)) {
            LogUtil.info(TAG, "%s is todya");
            dateTimeStr = ContextUtils.getContext().getString(R.string.hon_movie_today);
            return dateTimeStr;
        }
        // Any other day shows month and day with no year, with weekday and month abbreviated.
        dateTimeStr = DateUtils.formatDateTime(context, dateMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR |
                        DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);
        LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        return dateTimeStr;
    }

    /**
     * 是否为当天时间
     *
     * @param millis 时间
     * @return true当天时间
     */
    public static boolean isToday(long millis) {
        long nowMillis = System.currentTimeMillis(); // 获取当前时间
        Date nowDate = new Date(nowMillis);
        // The start of day is now minus the seconds elapsed since midnight. At 14:30:15 that is
        // 52215 s, so the start lands 52,215,000 ms earlier and keeps the milliseconds of the
        // current second. The end is tomorrow's midnight from Calendar, with every time field set
        // to zero.
        long passedSeconds = nowDate.getHours() * 60 * 60 + nowDate.getMinutes() * 60 + nowDate.getSeconds();
        long dayStartTimeMillis = nowMillis - passedSeconds * 1000;
        // 获取当前时间
        Calendar calendar = Calendar.getInstance();
        // 获得明天零点
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayEndTimeMillis = calendar.getTimeInMillis();
        // The start bound is inclusive and the end bound exclusive, so a time exactly at tomorrow's
        // midnight is not today. Both bounds use the default time zone.
        return (millis >= dayStartTimeMillis)
                && (millis < dayEndTimeMillis);
    }
}
