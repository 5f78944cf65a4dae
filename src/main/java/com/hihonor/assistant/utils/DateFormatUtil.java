/*
 * Static helpers that turn epoch milliseconds, Date objects and date/time strings into display
 * text, mostly through a new SimpleDateFormat on each call, so no formatter instance is shared
 * between threads. convertOfDay chains getToday, getTomorrow and dateTimeFormat to label a date
 * and time pair. convertOfDay and dateTimeAutoFormat use the ContextUtils Context for localized
 * DateUtils output. Formatting uses the device's default time zone; the one UTC step is the parse
 * in convertUTCToLocalTime.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;

/**
 * 日期类型格式转换工具
 *
 */
public class DateFormatUtil {
    private static final String TAG = "DateFormatUtil";

    private static final String PATTERN_DATE = "yyyy-MM-dd";

    private static final String SPACE = " ";

    /**
     * isPatternDateTimeLength also uses this pattern, but only for its 16-character length.
     */
    private static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm";

    private static final String FORMAT_YYYYMMDD_HHMMSS = "yyyy-MM-dd HH:mm:ss";

    private static final String PATTERN_TIME = "HH:mm:ss";

    private static final String PATTERN_TIME_WITHOUT_SEC = "HH:mm";

    /**
     * 17 characters: date and time digits plus milliseconds, with no separators.
     */
    private static final String FORMAT_YYYYMMDDHHMMSSSSS = "yyyyMMddHHmmssSSS";

    private DateFormatUtil() {
    }

    /**
     * 通用类型格式化
     *
     * @param pattern 样式
     * @param time 毫秒时间戳
     * @return 时间
     */
    public static String format(String pattern, long time) {
        // Pattern letters follow SimpleDateFormat; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 通用类型格式化
     *
     * @param dateTime 自定义时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static Optional<String> dateFormat(Date dateTime) {
        Optional<String> dateResult = Optional.empty();
        if (dateTime == null) {
            return dateResult;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYYMMDD_HHMMSS, Locale.getDefault());
        dateResult = Optional.of(sdf.format(dateTime));
        return dateResult;
    }

    /**
     * dateFormat
     *
     * @param millsTime 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String dateFormat(long millsTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_YYYYMMDD_HHMMSS, Locale.getDefault());
        return sdf.format(new Date(millsTime));
    }

    /**
     * 获取当前日期时间
     *
     * @param createTime 毫秒时间戳
     * @return 指定格式的当前时间
     */
    public static String getFullDateWithMill(long createTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSSSSS,
                Locale.getDefault());
        // DateFormat.format(Object) accepts the boxed long as a Number of epoch milliseconds.
        return simpleDateFormat.format(createTime);
    }

    /**
     * getDateWithMill
     *
     * @param createTime 毫秒时间戳
     * @return yyyyMMddHHmmssSSS
     */
    public static String getDateWithMill(long createTime) {
        DateFormat dateFormat =
                new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSSSSS);
        return dateFormat.format(createTime);
    }

    /**
     * 获取当前日期字符串
     *
     * @return 日期yyyy-MM-dd
     */
    public static String getToday() {
        Date now = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return simpleDateFormat.format(now);
    }

    /**
     * 获取明天的日期字符串
     *
     * @return 获取明天的日期
     */
    public static String getTomorrow() {
        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(now);
        // Adding a day through Calendar rolls over month and year boundaries.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date date = cal.getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE, Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 转换时间
     *
     * @param date 日期
     * @param time 时间戳
     * @return 转换之后的时间
     */
    public static Optional<String> convertOfDay(String date, String time) {
        String dateTime = date + SPACE + time;
        // The regex checks only digit shapes, so values such as month 19 or hour 29 still pass
        // this check.
        String pattern = "^[1-9][0-9]{3}-[0-1][0-9]-[0-3][0-9] [0-2][0-9]:[0-5][0-9]$";
        if (!dateTime.matches(pattern)) {
            return Optional.empty();
        }
        // Today and tomorrow are compared as yyyy-MM-dd strings in the default zone and get their
        // localized labels before any parsing.
        if (date.equals(getToday())) {
            return Optional.of(
                    ContextUtils.getContext().getString(R.string.today) + SPACE + time);
        }
        if (date.equals(getTomorrow())) {
            return Optional.of(
                    ContextUtils.getContext().getString(R.string.tomorrow) + SPACE + time);
        }
        // The default parser is lenient, so out-of-range fields that passed the regex, such as
        // month 13, roll into the next year instead of failing.
        Optional<Date> dateTimeOpt = dateTimeFormat(date, time);
        long longTime = dateTimeOpt.get().getTime();
        // The localized abbreviated-month date comes from the parsed millis, and the caller's time
        // string is appended unchanged.
        String startDate = DateUtils.formatDateTime(ContextUtils.getContext(), longTime,
                DateUtils.FORMAT_ABBREV_MONTH);
        StringBuilder builder = new StringBuilder();
        builder.append(startDate).append(SPACE).append(time);
        return Optional.of(builder.toString());
    }

    /**
     * 判断日期是否是yyyy-MM-dd HH:mm格式
     *
     * @param dateTime 日期
     * @return 判断结果
     */
    public static boolean isPatternDateTimeLength(String dateTime) {
        // Only the length is compared with the 16-character pattern, so any 16-character string
        // returns true.
        return dateTime != null && PATTERN_DATE_TIME.length() == dateTime.length();
    }

    /**
     * 将日期和时间字符串，转换成时间戳
     *
     * @param date 日期
     * @param time 时间戳
     * @return 此时Date对象
     */
    public static Optional<Date> dateTimeFormat(String date, String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(PATTERN_DATE_TIME);
        Optional<Date> optionalDate = Optional.empty();
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(time)) {
            LogUtil.error(TAG, "date or time is null when dateTimeFormat");
            return optionalDate;
        }
        try {
            // The joined text must start with yyyy-MM-dd HH:mm; parse(String) reads from the
            // start, so any text after the minutes is ignored.
            optionalDate = Optional.ofNullable(simpleDateFormat.parse(date + SPACE + time));
        } catch (ParseException e) {
            LogUtil.error(TAG, "parse date error when calculateDaysDifference");
        }
        return optionalDate;
    }

    /**
     * 时间格式化，展示日期与24小时制时间
     *
     * @param dateMills 处理时间
     * @param isShowYear 是否需要展示跨年
     * @param isShowWeek 是否展示星期
     * @return 格式化后的日期
     */
    public static synchronized String dateTimeAutoFormat(long dateMills, boolean isShowYear,
            boolean isShowWeek) {
        Context context = ContextUtils.getContext();
        // Zero or negative values return "" without formatting.
        if (context == null || dateMills <= 0) {
            LogUtil.error(TAG, "dateTimeAutoFormat() called with: context is null or dateMills <= 0");
            return "";
        }

        String dateTimeStr;
        Date date = new Date(dateMills);

        long getTime = date.getTime();
        // Abbreviated month, date and 24-hour time are always shown; year and weekday come from
        // the flags below.
        int formatFlags =
                DateUtils.FORMAT_ABBREV_MONTH
                        | DateUtils.FORMAT_24HOUR
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_SHOW_TIME;
        // FORMAT_NO_YEAR hides the year even when the date falls in another year.
        if (isShowYear) {
            formatFlags |= DateUtils.FORMAT_SHOW_YEAR;
        } else {
            formatFlags |= DateUtils.FORMAT_NO_YEAR;
        }
        if (isShowWeek) {
            formatFlags |= DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY;
        }
        dateTimeStr = android.text.format.DateUtils.formatDateTime(context, getTime, formatFlags);

        LogUtil.info(TAG, "dateTimeAutoFormat() called with: dateTimeStr = " + dateTimeStr);
        return dateTimeStr;
    }

    /**
     * 判断是否是24小时制
     *
     * @return 是否是24小时制
     */
    public static boolean is24HourFormat() {
        return android.text.format.DateFormat.is24HourFormat(ContextUtils.getContext());
    }

    /**
     * 将分享过来的UTC时间转换成本地时间
     *
     * @param localDate UTC时间字符串
     * @return 本地时间
     */
    public static String convertUTCToLocalTime(String localDate) {
        // Parsing uses UTC and formatting uses the system default zone, so the wall-clock digits
        // are shifted to local time. Milliseconds are dropped and separators added, e.g. 17 digits become
        // "yyyy-MM-dd HH:mm:ss". Unparseable input gives "".
        DateFormat df = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSSSSS);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // parse reads from the start of the string, so text after the 17th character is
            // ignored.
            Date date = df.parse(localDate);
            if (date == null) {
                return "";
            }
            LocalDateTime localDateTime =
                    LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern(FORMAT_YYYYMMDD_HHMMSS);
            return formatter.format(localDateTime);
        } catch (ParseException e) {
            LogUtil.error(TAG, "convertUTCToLocalTime ParseException");
        }
        return "";
    }

    /**
     * 时间戳转成时分
     *
     * @param milSecond 毫秒时间戳
     * @return 日期HH:mm
     */
    public static String timeFormatHm(long milSecond) {
        // Uses the default zone, so 0 ms gives 00:00 only where the offset is zero.
        SimpleDateFormat hmFormat = new SimpleDateFormat(PATTERN_TIME_WITHOUT_SEC);
        Date date = new Date(milSecond);
        return hmFormat.format(date);
    }
}
