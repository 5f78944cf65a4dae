package com.hihonor.assistant.travel.support;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * TravelTimeFormat
 */
public class TravelTimeFormatUtil {
    public static final String TIME_MMDD = "MM-dd HH:mm";
    public static final String TIME_MMDDHHMM = "MM-dd HH:mm";
    public static final String TIME_HHMM = "HH:mm";
    public static final long TIME_CONVERSION_HOUR = 3600;
    public static final long TIME_CONVERSION_MINUTE = 60;
    public static final String FORMAT_MMDD_HHMMSS = "MM月dd日 HH:mm";

    /**
     * seconds to hours and minutes
     *
     * @param hour duration in seconds
     * @return String[] of hours and minutes
     */
    public static String[] secondToHour(long hour) {
        // The argument is seconds despite its name. Returns [hours, minutes], and leftover seconds
        // are dropped. Examples: 3900 gives ["1", " 5"], 1800 gives ["", "30"], 3600 gives ["1",
        // ""].
        long time = hour / TIME_CONVERSION_HOUR;
        String[] timeStr = new String[] {"", ""};
        long salary = hour % TIME_CONVERSION_HOUR;
        // Under an hour, the minutes slot is always filled, even with "0".
        if (time == 0) {
            timeStr[1] = String.format(Locale.ENGLISH, "%s", String.valueOf(salary / TIME_CONVERSION_MINUTE));
            return timeStr;
        } else {
            long divide = salary / TIME_CONVERSION_MINUTE;
            timeStr[0] = String.format(Locale.ENGLISH, "%s", String.valueOf(time));
            if (divide != 0) {
                // The leading space separates the minutes from the hours when both are shown.
                timeStr[1] = String.format(Locale.ENGLISH, " %s", String.valueOf(divide));
            }
        }
        return timeStr;
    }

    /**
     * time2 hour
     *
     * @param second long
     * @return String
     */
    public static String time2Hour(long second) {
        return parseTime(TIME_HHMM, second);
    }

    /**
     * parse time
     *
     * @param mode time mode
     * @param second long second
     * @return String
     */
    public static String parseTime(String mode, long second) {
        // A new formatter per call, using the default locale and time zone. The long is formatted
        // as milliseconds since the epoch.
        SimpleDateFormat df = new SimpleDateFormat(mode);
        String formatDate = df.format(second);
        return String.format(Locale.ENGLISH, "%s", formatDate);
    }

    /**
     * format date, showing the year only if it differs from the current year
     *
     * @param context       context
     * @param times         times
     * @return formatted date
     */
    public static synchronized String getFormatDate(Context context, long times) {
        Date eventDate = new Date(times);
        Date now = new Date();
        // Compares calendar years in the device time zone.
        boolean needShowYear = eventDate.getYear() != now.getYear();
        final int monthDayStyle = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_ABBREV_MONTH;
        return DateUtils.formatDateTime(context, eventDate.getTime(),
                monthDayStyle | (needShowYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR));
    }

    /**
     * 出行事件是否是今天
     *
     * @param mDepartureTime departure time
     * @return true if the departure falls on today's date
     */
    public static boolean isDepartTimeToday(long mDepartureTime){
        // Day of month, month and year are all compared against today.
        Calendar cal = Calendar.getInstance();
        int today = cal.get(Calendar.DAY_OF_MONTH);
        Date departDate = new Date(mDepartureTime);
        int tomorrow = departDate.getDate();
        int date = tomorrow - today;
        if(date ==0 && departDate.getMonth() == cal.get(Calendar.MONTH)
                && departDate.getYear() + 1900 == cal.get(Calendar.YEAR)) return true;
        return false;
    }
    /**
     * format as MM月dd日 HH:mm
     *
     * @param timeStart time in milliseconds
     * @return formatted time
     */
    public static String getAlarmTime(long timeStart) {
        // Default locale and time zone. Example output: 03月05日 14:07.
        SimpleDateFormat simpledateformat = new SimpleDateFormat(FORMAT_MMDD_HHMMSS);
        return simpledateformat.format(new Date(timeStart));
    }
}
