/*
 * Date and time helpers for flight cards, each parsing the yyyy-MM-dd and HH:mm formats with a new
 * SimpleDateFormat in the device's default time zone. calculateCloseCheckTime and
 * calculateOverDays turn date strings into millisecond differences, using isTextNoEmpty to reject
 * blank input first and dateTimeFormat to join a date with a time. The two getFormatDate overloads
 * turn a yyyy-MM-dd date into localized display text through DateUtils, adding the year only when
 * it differs from the current year. Parse failures are logged and turned into zero, an empty
 * Optional or an empty string instead of being thrown.
 */
package com.hihonor.assistant.flight.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <p>日期时间计算工具</p>
 *
 */
public class CalculateUtil {
    public static final String TAG = "CalculateUtil";

    /**
     * 计算距离关闭值机倒计时和总倒计时
     *
     * @param date 起飞日期
     * @param time 起飞时间
     * @param ckiOpenDate 值机开始日期
     * @param ckiOpenTime 值机开始时间
     * @return 距离关闭值机倒计时和总倒计时
     */
    public static long[] calculateCloseCheckTime(String date, String time, String ckiOpenDate,
        String ckiOpenTime) {
        // Any blank argument gives the array {0, 0}.
        if (!isTextNoEmpty(date, time, ckiOpenDate, ckiOpenTime)) {
            LogUtil.error(TAG, "calculateCloseCheckTime data has null!");
            return new long[2];
        } else {
            LogUtil.info(TAG,
                "calculateCloseCheckTime() called with: date = [" + date + "], "
                    + "time = [" + time + "], ckiOpenDate = [" + ckiOpenDate + "], "
                    + "ckiOpenTime = [" + ckiOpenTime + "]");
            // Both instants are parsed as local times; a failed parse yields an empty Optional
            // that the code below handles.
            Optional<Date> takeoffAt = dateTimeFormat(date, time);
            Optional<Date> beginAt = dateTimeFormat(ckiOpenDate, ckiOpenTime);

            // AtomicLong serves only as a mutable holder the lambda can write to; both values stay
            // 0 when the takeoff time does not parse.
            AtomicLong round = new AtomicLong();
            AtomicLong totalHours = new AtomicLong();
            takeoffAt.ifPresent(startTimeDate -> {
                round.set(startTimeDate.getTime());
                // If the check-in open time fails to parse, totalHours becomes 0. The value is in
                // milliseconds: takeoff 10:00 with open 08:00 gives 7200000.
                totalHours.set(startTimeDate.getTime() - beginAt
                    .map(Date::getTime)
                    .orElse(startTimeDate.getTime()));
            });
            // The first result is the time left until takeoff in milliseconds and turns negative
            // once takeoff has passed; takeoff at 10:00 with the clock at 09:00 gives 3600000.
            long time2Depart = round.get() - System.currentTimeMillis();
            LogUtil.info(TAG, "calculateCloseCheckTime() returned: round = "
                + time2Depart + " , totalHours = " + totalHours);
            return new long[] {time2Depart, totalHours.longValue()};
        }
    }

    /**
     * 计算跨天天数
     *
     * @param deptDate 起飞日期
     * @param destDate 到达日期
     * @return 跨天天数
     */
    public static int calculateOverDays(String deptDate, String destDate) {
        // Blank input, unparsable input and identical dates all give 0.
        if (!isTextNoEmpty(deptDate, destDate)) {
            LogUtil.error(TAG, "calculateOverDays data has null!");
            return 0;
        }
        // Only the date part is parsed, so times of day do not affect the count; a new
        // SimpleDateFormat per call means no instance is shared between threads.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long diffTime = 0;
        try {
            Date deptTime = sdf.parse(deptDate);
            Date destTime = sdf.parse(destDate);
            if (deptTime != null && destTime != null) {
                diffTime = destTime.getTime() - deptTime.getTime();
            }
        } catch (ParseException e) {
            LogUtil.error(TAG, "ParseException , e = " + e.getMessage());
        }
        LogUtil.info(TAG, "calculateOverDays diffTime = " + diffTime);
        // Integer division truncates toward zero: a destination one day after departure gives
        // 86400000 / 86400000 = 1, and a destination before departure gives a negative count.
        return (int) (diffTime / CommonFields.ONE_DAY);
    }

    /**
     * 返回 空格拼接date 和 time，并格式化
     *
     * @param date 日期
     * @param time 时间
     * @return Optional<Date>
     */
    public static Optional<Date> dateTimeFormat(String date, String time) {
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Optional<Date> result = Optional.empty();
        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(time)) {
            try {
                StringBuilder dateTime = new StringBuilder();
                dateTime.append(date);
                dateTime.append(" ");
                dateTime.append(time);
                // Joins the parts with one space, so date "yyyy-MM-dd" and time "HH:mm" become
                // "yyyy-MM-dd HH:mm"; DateFormat.parse reads from the start, so trailing text
                // after the minutes is ignored.
                result = Optional.ofNullable(sdf.parse(dateTime.toString()));
            } catch (ParseException e) {
                LogUtil.error(TAG, "parse date error when calculateDaysDifference");
            }
        } else {
            LogUtil.error(TAG, "date or time is null when dateTimeFormat");
        }
        return result;
    }

    /**
     * isTextNoEmpty
     *
     * @param info strings
     * @return boolean
     */
    public static boolean isTextNoEmpty(String... info) {
        // Returns true when called with no arguments; the first null or empty string ends the scan
        // with false.
        for (String text : info) {
            if (TextUtils.isEmpty(text)) {
                LogUtil.error(TAG, "has info empty!");
                return false;
            }
        }
        return true;
    }

    /**
     * get format date
     *
     * @param dateString dataString
     * @return formatted time string
     */
    public static synchronized String getFormatDate(String dateString) {
        // The context is required by DateUtils for locale-aware text; a null context or blank
        // input returns an empty string.
        Context context = ContextUtils.getContext();
        if ( context != null && !TextUtils.isEmpty(dateString) ) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date parsed = null;
            try {
                parsed = formatter.parse(dateString);
            } catch (ParseException e) {
                LogUtil.error(TAG, "ParseException " + e.getMessage());
                return "";
            }
            if (parsed == null) {
                LogUtil.error(TAG, "parse null");
                return "";
            }
            Date current = new Date();
            // Always shows the date with an abbreviated weekday and month.
            int flag = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH;
            // Date.getYear gives years counted from 1900 in the default time zone; a date in
            // another year adds the year to the output, while the current year suppresses it.
            if (parsed.getYear() != current.getYear()) {
                flag |= DateUtils.FORMAT_SHOW_YEAR;
            } else {
                flag |= DateUtils.FORMAT_NO_YEAR;
            }
            String dateTimeStr = DateUtils.formatDateTime(context, parsed.getTime(), flag);
            LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
            return dateTimeStr;
        }
        LogUtil.error(TAG, "context is null or dateString is empty");
        return "";
    }

    /**
     * get format date
     *
     * @param dateString dataString
     * @param needWeek whetherNeedWeek or not
     * @return formatted time string
     */
    public static String getFormatDate(String dateString, boolean needWeek) {
        Context context = ContextUtils.getContext();
        if ( context != null  && !TextUtils.isEmpty(dateString) ) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date parsed = null;
            try {
                parsed = formatter.parse(dateString);
            } catch (ParseException e) {
                LogUtil.error(TAG, "ParseException " + e.getMessage());
                return "";
            }
            if (parsed == null) {
                LogUtil.error(TAG, "parse null");
                return "";
            }
            Date current = new Date();
            int flag = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
            int flagWeek =
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH  | DateUtils.FORMAT_SHOW_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_WEEKDAY;
            // Both flag sets get the same year rule, so needWeek changes only whether the weekday
            // appears.
            if (parsed.getYear() != current.getYear()) {
                flag |= DateUtils.FORMAT_SHOW_YEAR;
                flagWeek |= DateUtils.FORMAT_SHOW_YEAR;
            } else {
                flag |= DateUtils.FORMAT_NO_YEAR;
                flagWeek |= DateUtils.FORMAT_NO_YEAR;
            }
            long timeInMillis = parsed.getTime();
            // needWeek picks the flag set with an abbreviated weekday; otherwise only the date
            // with an abbreviated month is shown.
            String dateTimeStr = DateUtils.formatDateTime(context, timeInMillis,
                needWeek ? flagWeek : flag);
            LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
            return dateTimeStr;
        }
        LogUtil.error(TAG, "context is null or dateString is empty");
        return "";
    }
}
