/*
 * Date and time helpers for the train card: differences, emptiness checks, formatting, parsing,
 * truncation to local midnight, and a numeric sort key. timeFormatHm, getHhMm and getRank treat a
 * 10-digit timestamp as seconds and a 13-digit one as milliseconds. Each call builds its own
 * formatter or Calendar in the default time zone, so calls share no state.
 */
package com.cr.trainsdk.utils;

import android.icu.util.Calendar;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalculateUtil {
    public static final String TAG = "CalculateUtil";

    /**
     * calculate the time different
     *
     * @param date1 date1
     * @param date2 date2
     * @return the time different
     */
    public static long calculateTimeDifference(Date date1, Date date2) {
        // A null argument gives 0, which cannot be told apart from two equal dates.
        if (date2 == null || date1 == null) {
            LogUtil.error(TAG, "calculateDaysDifference can not be null");
            return 0L;
        }
        // Positive when date1 is later, e.g. 10:00 against 09:00 on the same day gives 3600000.
        return date1.getTime() - date2.getTime();
    }

    /**
     * Does the text have no information
     *
     * @param infoTextArray infoTextArray
     * @return result
     */
    public static boolean isTextNoEmpty(String... infoTextArray) {
        // No arguments returns true; the first null or empty string stops the loop with false.
        for (String s : infoTextArray) {
            if (TextUtils.isEmpty(s)) {
                LogUtil.error(TAG, "has info empty!");
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化时间yyyy-MM-dd HH:mm
     *
     * @param timeLong date long
     * @return 返回格式化时间
     */
    public static String timeFormatYmdHm(long timeLong) {
        // Uses the default locale and time zone, because no Locale is passed.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date(timeLong));
    }

    /**
     * 格式化时间yyyy-MM-dd HH:mm:ss
     *
     * @param timeLong date long
     * @return 返回格式化时间
     */
    public static String timeFormatDate(long timeLong) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdr.format(new Date(timeLong));
    }

    /**
     * 时间转时间戳
     *
     * @param timStr 时间
     * @return 时间戳：ms
     */
    public static long timeStr2Timestamp(String timStr) {
        long result = 0L;
        if (TextUtils.isEmpty(timStr)) {
            LogUtil.warn(TAG, "timStr is null");
            return 0L;
        }
        // DateFormat.parse reads from the start of the text and can ignore trailing text, so a
        // value with seconds still parses, with the seconds dropped.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = dateFormat.parse(timStr);
            result = date.getTime();
        } catch (ParseException e) {
            LogUtil.error(TAG, "timeStr2Timestamp error");
            // Unparseable text returns 0, the same value as empty input.
            return result;
        }
        return result;

    }

    /**
     * 当前时间减一天
     *
     * @param time 当前时间
     * @return 减一天的毫秒数
     */
    public static long getBeforeTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar.add rolls over month and year boundaries, so the first day of a month goes back
        // to the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Zeroing hour through millisecond after going back one day gives the local midnight that
        // starts the previous day, e.g. 15:30 today becomes 00:00 yesterday.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 获取当天零点时间
     *
     * @param time 当前时间
     * @return 当天零点的毫秒数
     */
    public static long getThatDayTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        // With no day shift, clearing hour through millisecond gives the local midnight that
        // starts the same day, e.g. 15:30:12.345 becomes 00:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * 格式化日期
     *
     * @param time 时间戳
     * @param type 格式类型
     * @return 格式化日期
     */
    public static String timeFormatHm(long time, String type) {
        Locale locate = Locale.getDefault();
        // Outside a Chinese UI language, English is forced so that month or weekday names in the
        // pattern are rendered in English.
        if (!LanguageUtil.getInstance().isChinaLanguage()) {
            locate = Locale.ENGLISH;
        }

        DateFormat sdf = new SimpleDateFormat(type, locate);
        String pgTime;
        // The digit count decides the unit: 1700000000 has 10 digits and is multiplied by 1000, a
        // 13-digit value is used as is, and any other value, such as 0 or a negative number,
        // yields an empty string.
        if (String.valueOf(time).length() == 10) {
            pgTime = sdf.format(new Date(time * 1000L));
        } else if (String.valueOf(time).length() == 13) {
            pgTime = sdf.format(new Date(time));
        } else {
            pgTime = "";
        }
        return pgTime;
    }

    /**
     * 格式化时间
     *
     * @param time 时间戳
     * @return 格式化后的时间格式
     */
    public static String getHhMm(long time) {
        // Always English, with the same 10-digit and 13-digit rule as timeFormatHm.
        Locale locate = Locale.ENGLISH;
        DateFormat sdf = new SimpleDateFormat("HH:mm", locate);
        String pgTime;
        if (String.valueOf(time).length() == 10) {
            pgTime = sdf.format(new Date(time * 1000L));
        } else if (String.valueOf(time).length() == 13) {
            pgTime = sdf.format(new Date(time));
        } else {
            pgTime = "";
        }
        return pgTime;
    }

    /**
     * 获取rank
     *
     * @param time 时间戳
     * @return yyyyMMddHHmmssSSS格式的数值
     */
    public static Long getRank(long time) {
        // Unlike the formatters above, a value of any other length is used as milliseconds rather
        // than rejected.
        if (String.valueOf(time).length() == 10) {
            time = time * 1000L;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        long rank = 0;
        try {
            // format(Object) accepts the boxed Long as milliseconds; the 17 digits (year through
            // millisecond) fit in a long, and the ranks sort in time order, e.g. 08:05:03.007 ends
            // in 080503007.
            rank = Long.parseLong(simpleDateFormat.format(time));
        } catch (NumberFormatException exception) {
            // 解析失败时返回0
            rank = 0;
        }
        return rank;
    }
}
