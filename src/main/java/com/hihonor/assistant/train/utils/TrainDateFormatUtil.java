/*
 * Provides static date helpers for the train card. They convert epoch milliseconds to DateBean,
 * format dates and times with fixed patterns or with Android DateUtils system formatting, count
 * calendar days between two instants, and parse strings back into milliseconds. Every formatter is
 * created per call and uses the device default time zone. The DateUtils-based variants read the
 * app Context from ContextUtils, and getFormatDate and both getFormatDateNoWeekDay overloads are
 * synchronized on the class. DateBean months follow Calendar and are 0-based.
 */
package com.hihonor.assistant.train.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.hihonor.assistant.train.model.DateBean;
import com.hihonor.assistant.utils.ContextUtils;

import java.text.DateFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 日期工具类
 */
public class TrainDateFormatUtil {
    /**
     * Durations in milliseconds: TEN_MINUTE is 600000 and THIRTY_MINUTE is 1800000. ONE_DAY is
     * 86400000, the divisor in calculateOverDays.
     */
    public static final long TEN_MINUTE = 10 * 60 * 1000L;

    public static final long THIRTY_MINUTE = 30 * 60 * 1000L;
    public static final long ONE_DAY = 86400000;
    public static final String PATTERN_DATE = "yyyy-MM-dd";
    public static final String PATTER_MONTH_DAY = "MM月dd日";
    public static final String PATTERN_DATE_FULL = "yyyy/MM/dd HH:mm";
    public static final String PATTERN_TIME = "HH:mm";
    public static final String PATTERN_TIME_HH = "HH";
    public static final String PATTERN_TIME_MM = "mm";
    public static final String TAG = "TrainDateFormatUtil";

    /**
     * 获取当前日期
     *
     * @return DateBean
     */
    public static DateBean getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return convertCalendarToDateBean(calendar);
    }

    /**
     * 根据时间戳获取日期
     *
     * @param time 时间戳
     * @return DateBean
     */
    public static DateBean getDateByTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return convertCalendarToDateBean(calendar);
    }

    /**
     * Month stays 0-based (January is 0). weekDay is DAY_OF_WEEK minus 1, so Sunday maps to 0 and
     * Saturday to 6.
     */
    public static DateBean convertCalendarToDateBean(Calendar calendar) {
        DateBean dateBean = new DateBean();
        dateBean.setYear(calendar.get(Calendar.YEAR));
        dateBean.setMonth(calendar.get(Calendar.MONTH));
        dateBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        dateBean.setWeekDay(calendar.get(Calendar.DAY_OF_WEEK) - 1);
        return dateBean;
    }

    /**
     * 获取自定义格式的时间
     *
     * @param dateBean date
     * @return date字符串
     */
    public static String getDateString(DateBean dateBean) {
        Calendar calendar = new GregorianCalendar();
        // set(y, m, d) leaves the current time of day in place; only the date part is printed, so
        // it does not affect the result.
        calendar.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
        return sdf.format(new Date(calendar.getTimeInMillis()));
    }

    /**
     * 按系统格式格式化日期
     *
     * @param dateBean date
     * @param showWeek 是否显示星期
     * @return dateString
     */
    public static String dateTimeAutoFormat(DateBean dateBean, boolean showWeek) {
        String dateString = "";
        Context context = ContextUtils.getContext();
        // Returns "" when either the context or the dateBean is missing.
        if (context == null || dateBean == null) {
            LogUtil.err(TAG, "dateTimeAutoFormat() called with: context is null or dateBean is null");
            return dateString;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
        // Both branches show the year, the date and an abbreviated month; showWeek adds an
        // abbreviated weekday.
        int flag = showWeek ? DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                : DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        return DateUtils.formatDateTime(context, calendar.getTimeInMillis(), flag);
    }

    /**
     * 根据日期获取星期
     *
     * @param dateBean date
     * @return 星期几（0-6）
     */
    public static int getWeekDayByDate(DateBean dateBean) {
        Calendar instance = Calendar.getInstance();
        instance.set(dateBean.getYear(), dateBean.getMonth(), dateBean.getDay());
        // Uses the same Sunday-equals-0 mapping as convertCalendarToDateBean.
        return instance.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 根据日期判断是否是今天
     *
     * @param year  年
     * @param month 月
     * @param day   日
     * @return 是否是今天
     */
    public static boolean isToday(int year, int month, int day) {
        Date date = new Date();
        DateFormat df = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        Calendar instance = Calendar.getInstance();
        instance.set(year, month, day);
        // Compares yyyy-MM-dd strings for now and the given date, so the time of day is ignored.
        // The month argument is 0-based.
        return df.format(date).equals(df.format(new Date(instance.getTimeInMillis())));
    }

    /**
     * 获取自定义格式的时间
     *
     * @param time    时间 时间戳
     * @return 自定义格式的时间 yyyy-MM-dd
     */
    public static String getDate(long time) {
        Date date = new Date(time);
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpledateformat.format(date);
    }

    /**
     * 当年的月日，跨年月日，星期几
     *
     * @param time 时间戳
     * @return 格式化后的日期
     */
    public static synchronized String getFormatDate(long time) {
        Context context = ContextUtils.getContext();
        // Base flags for the date and the abbreviated weekday and month; the year flag is chosen
        // below.
        int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        Date srcDate = new Date(time);
        Date now = new Date();
        // Date.getYear returns the year minus 1900; both values carry the same offset, so the
        // comparison still works.
        int year = srcDate.getYear();
        int currentYear = now.getYear();
        boolean isOtherYear = year != currentYear;
        // The year is shown only when the date falls in a different calendar year from now;
        // otherwise FORMAT_NO_YEAR hides it.
        if (isOtherYear) {
            flag |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            flag |= DateUtils.FORMAT_NO_YEAR;
        }
        return DateUtils.formatDateTime(context, srcDate.getTime(), flag);
    }

    /**
     * 当年的月日，跨年月日
     *
     * @param time 时间戳
     * @return 格式化后的日期
     */
    public static synchronized String getFormatDateNoWeekDay(long time) {
        // Delegates with year=true, so dates in other years show their year.
        return getFormatDateNoWeekDay(true, time);
    }

    /**
     * 当年的月日，跨年月日
     *
     * @param year 跨年时是否显示年份
     * @param time 时间戳
     * @return 格式化后的日期
     */
    public static synchronized String getFormatDateNoWeekDay(boolean year, long time) {
        Context context = ContextUtils.getContext();
        int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        Date srcDate = new Date(time);
        Date now = new Date();
        int yearSrc = srcDate.getYear();
        int currentYear = now.getYear();
        boolean isOtherYear = yearSrc != currentYear;
        // With year=false the year is always hidden, even for dates in another year.
        if (year && isOtherYear) {
            flag |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            flag |= DateUtils.FORMAT_NO_YEAR;
        }
        return DateUtils.formatDateTime(context, srcDate.getTime(), flag);
    }

    /**
     * 跨天判断，一天的判断条件是年月日相等
     *
     * @param departTime 发车时间，单位毫秒
     * @param destTime   到站时间，单位毫秒
     * @return 跨天数
     */
    public static int calculateOverDays(long departTime, long destTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date departDate = new Date(departTime);
        Date destDate = new Date(destTime);
        // Same local calendar day gives 0, whatever the hours.
        if (sdf.format(departDate).equals(sdf.format(destDate))) { // 同天
            return 0;
        } else {
            // Both dates are truncated to local midnight before subtracting. The
            // divide-and-multiply by 1000 clears the milliseconds that setSeconds leaves. Example:
            // a departure at 23:30 and an arrival at 06:10 two days later leave midnights
            // 172800000 ms apart, and 172800000 / 86400000 = 2.
            departDate.setHours(0);
            departDate.setMinutes(0);
            departDate.setSeconds(0);
            departDate.setTime(departDate.getTime() / 1000 * 1000);
            destDate.setHours(0);
            destDate.setMinutes(0);
            destDate.setSeconds(0);
            destDate.setTime(destDate.getTime() / 1000 * 1000);
            // Integer division truncates, and an arrival earlier than the departure gives a
            // negative count.
            return (int) ((destDate.getTime() - departDate.getTime()) / ONE_DAY);
        }
    }

    /**
     * 时间戳转时间
     *
     * @param time 需要转换的时间戳
     * @return HH:mm
     */
    public static String getFormatTime(long time) {
        String pattern = "HH:mm";
        Date date = new Date(time);
        // The English locale keeps ASCII digits; HH gives 24-hour time such as "07:55".
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return simpledateformat.format(date);
    }

    /**
     * 当天零点时间戳
     *
     * @param time 需要转换的时间戳
     * @return 当天零点时间戳
     */
    public static Long getDayZeroTimeStamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Clearing hour, minute, second and millisecond yields 00:00:00.000 in the device time
        // zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 时间戳转小时
     *
     * @param time 需要转换的时间戳
     * @return HH
     */
    public static String getFormatTimeHH(long time) {
        String pattern = "HH";
        Date date = new Date(time);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpledateformat.format(date);
    }

    /**
     * 时间戳转分钟
     *
     * @param time 需要转换的时间戳
     * @return mm
     */
    public static String getFormatTimeMM(long time) {
        String pattern = "mm";
        Date date = new Date(time);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern, Locale.getDefault());
        return simpledateformat.format(date);
    }

    /**
     * 将时间戳按 "yyyyMMddHHmmssSSS" 格式转换为排序值
     *
     * @param time 需要转换的时间戳
     * @return 排序值，失败时为0
     */
    public static Long getRank(long time) {
        String pattern = "yyyyMMddHHmmssSSS";
        // The 17-digit output fits in a long, and with four-digit years its numeric order matches
        // chronological order. The long is autoboxed and formatted as a Number.
        Format simpledateformat = new SimpleDateFormat(pattern);
        try {
            return Long.parseLong(simpledateformat.format(time));
        } catch (NumberFormatException e) {
            // Returns 0 when the formatted text cannot be parsed as a long.
            return 0L;
        }
    }

    /**
     * 按指定格式将时间字符串转换为毫秒时间戳
     *
     * @param dateString 时间字符串
     * @param pattern 格式
     * @return 毫秒时间戳
     */
    public static long getStringToDate(String dateString, String pattern) {
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ROOT);
        // date starts as the current time, so a ParseException leaves it unchanged and the method
        // returns now rather than 0.
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            LogUtil.err(TAG, "get string to date is exception");
        }
        // 0 is returned only when parse itself yields null.
        if (date == null) {
            return 0L;
        }
        return date.getTime();
    }
}
