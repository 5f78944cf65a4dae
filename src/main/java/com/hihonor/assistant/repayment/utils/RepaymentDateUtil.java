package com.hihonor.assistant.repayment.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * repayment date util
 */
public class RepaymentDateUtil {
    public static final String TAG = "RepaymentDateUtil";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final int DATE_SIZE = 10;

    public static final int DATE_SIZE_VALUE1 = 1;

    public static final int DATE_SIZE_VALUE2 = 2;

    /**
     * 5 × 60 × 1000 = 300000 ms, which is five minutes.
     */
    public static final long DELAY_END_TIME = 5 * 60 * 1000L;

    /**
     * get format date
     *
     * @param date date
     * @return format_date
     */
    public static String getFormatDate(String date) {
        Context context = ContextUtils.getContext();
        if (context == null || TextUtils.isEmpty(date)) {
            LogUtil.warn(TAG, "empty date or null context");
            return "";
        }
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        Date dateTime = new Date();
        try {
            // An unparsable date keeps the current time, so today is formatted instead.
            dateTime = dateFormat.parse(date);
        } catch (ParseException e) {
            LogUtil.warn(TAG, "format date exception");
        }
        if (dateTime == null) {
            LogUtil.warn(TAG, "getFormatDate date is null");
            return "";
        }
        // Formats in the device locale with an abbreviated month and no time.
        return DateUtils.formatDateTime(context, dateTime.getTime(),
            DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * get local year date
     *
     * @param time input time
     * @return local year date
     */
    public static String getDate(String time) {
        // time format: M月d日
        Date dateTime = parseDate(time);
        if (dateTime == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String mm = sdf.format(dateTime);
        // The input has no year: the year is the one that puts the date nearest to today, so a
        // January due date read in December falls in the next year.
        Calendar calendar = Calendar.getInstance();
        long halfYear = DateUtils.YEAR_IN_MILLIS / 2;
        long offset = dateTime.getTime() - calendar.getTimeInMillis();
        String yyyy = String.valueOf(calendar.get(Calendar.YEAR) + (offset < -halfYear ? 1 : offset > halfYear ? -1 : 0));
        String yyyymmdd = yyyy + "-" + mm;
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getDate out : %s", yyyymmdd);
        }
        return yyyymmdd;
    }

    public static Date parseDate(String strTime) {
        DateFormat dateFormat = new SimpleDateFormat("yyyyM月d日", Locale.getDefault());
        // Stays null when parsing fails, so callers can tell the failure from today.
        Date dateTime = null;
        try {
            dateTime = dateFormat.parse(Calendar.getInstance().get(Calendar.YEAR) + strTime);
        } catch (ParseException e) {
            LogUtil.warn(TAG, "parseDate format exception");
        }
        return dateTime;
    }

    /**
     * get date from month
     *
     * @param date date
     * @return month
     */
    public static int getMonthFromDate(String date) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        int result = 0;
        try {
            Date dateTime = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            if (dateTime != null) {
                calendar.setTime(dateTime);
                // Calendar months are zero-based; unparsable input returns 0.
                result = calendar.get(Calendar.MONTH) + 1;
            }
        } catch (ParseException e) {
            LogUtil.warn(TAG, "date month format exception");
        }
        return result;
    }

    /**
     * get date from day
     *
     * @param date date
     * @return int
     */
    public static int getDayFromDate(String date) {
        DateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        int result = 0;
        try {
            Date dateTime = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            if (dateTime != null) {
                calendar.setTime(dateTime);
                result = calendar.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException e) {
            LogUtil.warn(TAG, "date day format exception");
        }
        return result;
    }

    /**
     * get month size
     *
     * @param date date
     * @return month size
     */
    public static int getMonthSize(String date) {
        // Months 10 to 12 give 2 and all others give 1. Unparsable input counts as 0, so it gives
        // 1.
        return getMonthFromDate(date) >= DATE_SIZE ? DATE_SIZE_VALUE2 : DATE_SIZE_VALUE1;
    }

    /**
     * get day size
     *
     * @param date date
     * @return day size
     */
    public static int getDaySize(String date) {
        // Days 10 to 31 give 2 and days up to 9 give 1. For example, day 9 gives 1 and day 10
        // gives 2.
        return getDayFromDate(date) >= DATE_SIZE ? DATE_SIZE_VALUE2 : DATE_SIZE_VALUE1;
    }

    /**
     * return repaid end time
     *
     * @return repaid end time
     */
    public static long getRepaidEndTime() {
        return System.currentTimeMillis() + DELAY_END_TIME;
    }
}
