/*
 * Turns flight date and time strings into epoch milliseconds and derives countdowns from them:
 * milliseconds until departure and the flight's length, minutes left before leaving for the
 * airport, whole days between two dates, and a morning/afternoon/night bucket. dateTimeFormat and
 * timeFormat are the shared parsers: calculateCloseCheckTime and calculatePlanGoTime rely on the
 * first, timeOfDay on the second, and the calculate methods first screen their inputs with
 * isTextNoEmpty. Other helpers format a millisecond value or a date for display, order two
 * date-time strings, check a string's shape and return small random offsets. Each call builds its
 * own SimpleDateFormat, so no formatter is shared between calls or threads, and parsing and
 * formatting use the device's default time zone.
 */
package com.hihonor.assistant.retail.business.flight.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

public class CalculateUtil {

    public static final String TAG = "CalculateUtil";

    public static final String DATE_TIME_FORMAT_STR = "yyyy-MM-dd HH:mm";

    public static final String TIME_FORMAT_STR = "HH:mm";

    public static final String NULLSTRING = "";

    /**
     * 登机时间
     *
     * @param startDate 起飞日期
     * @param startTime 起飞时间
     * @param endDate   降落日期
     * @param endTime   降落时间
     * @return [距离起飞的毫秒数, 起飞与降落时间差（毫秒）]
     */
    public static long[] calculateCloseCheckTime(String startDate, String startTime, String endDate, String endTime) {
        if (!isTextNoEmpty(startDate, startTime, endDate, endTime)) {
            LogUtil.error(TAG, "calculateCloseCheckTime data has null!");
            // Any missing field yields {0, 0} rather than a partial result.
            return new long[2];
        }
        Optional<Date> startDt = dateTimeFormat(startDate, startTime);
        Optional<Date> endDt = dateTimeFormat(endDate, endTime);
        // These AtomicLongs serve as mutable holders the lambda below can write to; if the start
        // fails to parse both stay 0, and if only the end fails the duration stays 0.
        AtomicLong startFlyTime = new AtomicLong();
        AtomicLong totalHours = new AtomicLong();
        startDt.ifPresent(date -> {
            startFlyTime.set(date.getTime());
            // Example: departure 08:00 and landing 10:30 on the same day give 9,000,000 ms; the
            // value is negative if the end is earlier.
            totalHours.set(
                    endDt.map(end -> end.getTime() - date.getTime()).orElse(0L));
        });
        // Positive while departure is ahead and negative once it has passed; with an unparsed
        // start it equals minus the current time.
        long round = startFlyTime.get() - System.currentTimeMillis();
        LogUtil.info(TAG, "calculateCloseCheckTime() returned: " + "round = " + round + " , totalHours = " + totalHours);
        return new long[]{round, totalHours.longValue()};
    }

    /**
     * 规划timeWaitToGo
     *
     * @param depEndLoungeDatet 计划登机日期
     * @param depEndLoungeTimet 计划登机时间
     * @param depDate           起飞日期
     * @param depTime           起飞时间
     * @param requestTime       航司登机时间耗时
     * @return 距离出发时间（分钟）
     */
    public static int calculatePlanGoTime(String depEndLoungeDatet, String depEndLoungeTimet, String depDate,
        String depTime, long requestTime) {
        if (!isTextNoEmpty(depEndLoungeDatet, depEndLoungeTimet, depDate, depTime)) {
            LogUtil.error(TAG, "calculatePlanGoTime data has null!");
            return 0;
        }
        // Stays 0 when the planned boarding time cannot be parsed.
        AtomicLong startTime = new AtomicLong();
        Optional<Date> planBoardingTime = dateTimeFormat(depEndLoungeDatet, depEndLoungeTimet);
        planBoardingTime.ifPresent(date -> {
            startTime.set(date.getTime());
        });
        LogUtil.info(TAG, "calculatePlanGoTime , flyTime.get() = " + startTime.get() + " airportRequestTime "
            + requestTime);
        // 45 minutes reserved before boarding
        long depToAirport = startTime.get() - System.currentTimeMillis() - requestTime
            - 2700000L;

        // Example: boarding three hours from now (10,800,000 ms) with requestTime 3,600,000 leaves
        // 10,800,000 - 3,600,000 - 2,700,000 = 4,500,000 ms, or 75 minutes; division truncates
        // toward zero, and a negative result means the leave time has already passed.
        long toAirportTime = depToAirport / CommonFields.ONE_MINUTE;
        LogUtil.info(TAG, "toAirportTime: " + CommonFields.HALF_HOUR);
        return (int) toAirportTime;
    }

    /**
     * 计算两日期相差天数
     *
     * @param startDate 开始日期
     * @param endDate   结束日期
     * @return 相差天数
     */
    public static int calculateOverDays(String startDate, String endDate) {
        if (!isTextNoEmpty(startDate, endDate)) {
            LogUtil.error(TAG, "calculateOverDays data has null!");
            return 0;
        }
        Date start;
        Date end;
        // Holds the millisecond gap, not a day count, until the final division, and stays 0 when
        // parsing fails.
        long days = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            start = simpleDateFormat.parse(startDate);
            end = simpleDateFormat.parse(endDate);
            if (start != null && end != null) {
                days = end.getTime() - start.getTime();
            }
        } catch (ParseException e) {
            LogUtil.error(TAG, "ParseException , e = " + e.getMessage());
        }
        LogUtil.info(TAG, "calculateOverDays diffTime = " + days);
        // Example: an end date one day after the start gives 86,400,000 / 86,400,000 = 1; division
        // truncates toward zero and the result is negative when the end comes first.
        return (int) (days / CommonFields.ONE_DAY);
    }

    /**
     * dateTimeFormat
     * 日期和时间字符串转日期
     */
    public static Optional<Date> dateTimeFormat(String str, String str1) {
        // A fresh formatter per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_FORMAT_STR);
        Optional<Date> date = Optional.empty();
        // Null or empty parts return an empty Optional without attempting a parse.
        if (str == null || str1 == null || "".equals(str) || "".equals(str1)) {
            LogUtil.error(TAG, "date or time is null when dateTimeFormat");
            return date;
        }
        try {
            // Date and time are joined with one space to match the "yyyy-MM-dd HH:mm" pattern.
            date = Optional.ofNullable(dateTimeFormat.parse(str + " " + str1));
        } catch (ParseException e) {
            LogUtil.error(TAG, "parse date error when calculateDaysDifference");
        }
        return date;
    }

    /**
     * 是否为空
     */
    public static boolean isTextNoEmpty(String... textStr) {
        // Stops at the first null or empty string; with no arguments the loop never runs and the
        // result is true.
        for (String str : textStr) {
            if (TextUtils.isEmpty(str)) {
                LogUtil.error(TAG, "has info empty!");
                return false;
            }
        }
        return true;
    }

    /**
     * 获取时间段
     * 早12，中18，晚24
     */
    public static String timeOfDay(String str) {
        // All times land on the formatter's base day, so only hour and minute matter; e.g. "13:20"
        // is not before 12:00 but is before 18:00, giving afternoon.
        Date date = timeFormat(str).get();
        final String unknown = "unknown";
        final String morning = "morning";
        final String afternoon = "afternoon";
        final String night = "night";
        String result;

        if (date.before(timeFormat("12:00").get())) {
            LogUtil.info(TAG, "in the morning");
            result = morning;
        } else if (date.before(timeFormat("18:00").get())) {
            LogUtil.info(TAG, "in the afternoon");
            result = afternoon;
        } else if (date.before(timeFormat("24:00").get())) {
            LogUtil.info(TAG, "in the night");
            result = night;
        } else {
            // Reached only by a value at or past that next-day midnight, such as a leniently
            // parsed hour of 24 or more.
            LogUtil.info(TAG, "invalid time");
            result = unknown;
        }
        return result;
    }

    /**
     * timeFormat
     * 时间字符串转日期
     */
    public static Optional<Date> timeFormat(String str) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_STR);
        Optional<Date> date = Optional.empty();
        try {
            // Parsing "HH:mm" alone yields a Date on the base day in the default time zone; a
            // parse failure gives an empty Optional.
            date = Optional.ofNullable(timeFormat.parse(str));
        } catch (ParseException parseException) {
            LogUtil.error(TAG, "parse date error when calculateDaysDifference");
        }
        return date;
    }

    /**
     * 转字符串
     *
     * @param millisec 毫秒值
     * @return 字符串
     */
    public static String timeFormatYmdHm(long millisec) {
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat(DATE_TIME_FORMAT_STR);
        return dateTimeFormat.format(new Date(millisec));
    }

    /**
     * randomOneMinute
     *
     * @return random 60s
     */
    public static long randomOneMinute() {
        SecureRandom random = new SecureRandom();
        // Returns plus or minus 60,000 ms with equal chance.
        if (random.nextBoolean()) {
            return CommonFields.ONE_MINUTE;
        }
        return -CommonFields.ONE_MINUTE;
    }

    /**
     * randomTwo2FourMinutes
     *
     * @return random 2 to 4
     */
    public static long randomTwo2FourMinutes() {
        SecureRandom random = new SecureRandom();
        // nextInt(3) gives 0, 1 or 2, so the result is 2, 3 or 4; it is a count, not milliseconds.
        return random.nextInt(3) + 2;
    }

    /**
     * 获取格式化后的日期
     *
     * @param strDate 日期
     * @return 格式化后的日期
     */
    public static synchronized String getFormatDate(String strDate) {
        Context context = ContextUtils.getContext();
        // A missing context and an empty date both give the empty string, as do parse failures
        // below.
        if (context == null || TextUtils.isEmpty(strDate)) {
            LogUtil.error(TAG, "context is null or dateString is empty");
            return NULLSTRING;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            LogUtil.error(TAG, "ParseException " + e.getMessage());
            return NULLSTRING;
        }
        if (date == null) {
            LogUtil.error(TAG, "parse null");
            return NULLSTRING;
        }
        Date currDate = new Date();
        int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE;
        // getYear counts years since 1900 for both dates, so equal values mean the same calendar
        // year.
        boolean yearChanged = date.getYear() != currDate.getYear();
        // The year is printed only for dates outside the current year; otherwise just the
        // abbreviated month and the day show.
        if (yearChanged) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            flags |= DateUtils.FORMAT_NO_YEAR;
        }
        String dateTimeStr = DateUtils.formatDateTime(context, date.getTime(), flags);
        LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        return dateTimeStr;
    }

    /**
     * 比较时间先后
     *
     * @param firstTimeStr 第一个时间
     * @param sndTimeStr   第二个时间
     * @return 结果，返回0：相等，返回-1：第二个在前，第一个在后，其余返回1
     */
    public static int compareDateTime(String firstTimeStr, String sndTimeStr) {
        // Identical text, including two nulls, counts as equal without parsing.
        if (TextUtils.equals(firstTimeStr, sndTimeStr)) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date firstDate = format.parse(firstTimeStr);
            Date sndDate = format.parse(sndTimeStr);
            // -1 needs both strings to parse and the second to be strictly earlier; a parse
            // failure or a later or equal second instant falls through to 1.
            if (sndDate != null && firstDate != null && sndDate.before(firstDate)) {
                return -1;
            }
        } catch (ParseException e) {
            LogUtil.info(TAG, "compareDateTime:" + e.getMessage());
        }
        return 1;
    }

    /**
     * 判断是否是指定格式(HH:mm或yyyy-MM-dd HH:mm)的时间字符串
     *
     * @param str 待判断的字符串
     * @return 结果 true or false
     */
    public static boolean isValidDateTime(String str) {
        String strFormat = null;
        // Length picks the pattern: 16 characters for "yyyy-MM-dd HH:mm", 5 for "HH:mm"; any other
        // length skips parsing and returns false.
        if (str == null) {
            LogUtil.info(TAG, "dateTimeStr null");
            return false;
        } else if (str.length() == 16) {
            strFormat = "yyyy-MM-dd HH:mm";
        } else if (str.length() == 5) {
            strFormat = "HH:mm";
        } else {
            LogUtil.info(TAG, "dateTimeStr length invalid");
        }

        if (!TextUtils.isEmpty(strFormat)) {
            SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
            try {
                // Only whether the parse succeeds matters; the parsed Date is discarded.
                sdf.parse(str);
                return true;
            } catch (ParseException e) {
                LogUtil.info(TAG, "parse dateTime:" + e.getMessage());
            }
        }
        LogUtil.info(TAG, "dateTimeStr invalid");
        return false;
    }

}
