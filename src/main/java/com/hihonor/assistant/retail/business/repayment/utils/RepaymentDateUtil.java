package com.hihonor.assistant.retail.business.repayment.utils;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Repayment date util
 */
public class RepaymentDateUtil {
    /**
     *  dd and mm time digit
     */
    public static final int DATE_SIZE_VALUE1 = 1;
    public static final int DATE_SIZE_VALUE2 = 2;

    public static final int DATE_SIZE = 10;

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static final String TAG = "RepaymentDateUtil";

    /**
     * 300 * 1000 ms is five minutes; getRepaidEndTime adds this to the current time.
     */
    public static final long DELAY_END_TIME = 300 * 1000;

    /**
     * Get the format date of the current time zone
     *
     * @param dateStr date
     * @return String
     */
    public static String getFormatDate(String dateStr) {
        Context context = ContextUtils.getContext();
        if (null == context || TextUtils.isEmpty(dateStr)) {
            LogUtil.warn(TAG, "empty date or null context");
            return "";
        }
        // Parsing uses the default locale, while DateUtils formats the result for the context's
        // locale with an abbreviated month name.
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        // If parsing throws, this stays null, so an unparseable string returns "".
        Date resultDate = null;
        try {
            resultDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            LogUtil.warn(TAG, "format date exception");
        }
        if (resultDate == null) {
            LogUtil.error(TAG, "parse null");
            return "";
        }
        long dateLong = resultDate.getTime();

        return DateUtils.formatDateTime(context, dateLong,
                DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Get date by timestamp
     *
     * @param timeStamp timeStamp
     * @return timeStr
     */
    public static String getDateByTimestamp(long timeStamp) {
        Date c = new Date(timeStamp);
        // No locale or zone is given, so the device defaults decide the day; the same timestamp
        // can give different days in different time zones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c);
    }

    /**
     * Converts a date to yyyy-MM-dd format.
     *
     * @param date date
     * @return date of yyyy-MM-dd format
     */
    public static String getDate(String date) {
        Date resultDate = parseDate(date);
        if (resultDate == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        String s = sdf.format(resultDate);
        // The input has no year: the year is the one that puts the date nearest to today, so a
        // January due date read in December falls in the next year.
        Calendar calendar = Calendar.getInstance();
        long halfYear = DateUtils.YEAR_IN_MILLIS / 2;
        long offset = resultDate.getTime() - calendar.getTimeInMillis();
        final int year = calendar.get(Calendar.YEAR) + (offset < -halfYear ? 1 : offset > halfYear ? -1 : 0);
        String time = year + "-" + s;
        LogUtil.debug(TAG, "getDate out : " + time);
        return time;
    }

    public static Date parseDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyM月d日", Locale.getDefault());
        // On a parse failure null is returned, so callers can tell the failure from today.
        Date resultDate = null;
        try {
            resultDate = dateFormat.parse(Calendar.getInstance().get(Calendar.YEAR) + date);
        } catch (ParseException e) {
            LogUtil.warn(TAG, "parseDate format exception");
        }

        return resultDate;
    }

    public static int getMonthFromDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Stays 0 when parsing fails. SimpleDateFormat is lenient by default, so a month of 13
        // rolls into the next year instead of failing.
        int mm = 0;
        try {
            Date d1 = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            if (d1 != null) {
                cal.setTime(d1);
                mm = cal.get(Calendar.MONTH) + 1;
            }
        } catch (ParseException ex) {
            LogUtil.warn(TAG, "date month format exception");
        }
        return mm;
    }

    public static int getDayFromDate(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Stays 0 when parsing fails.
        int dd = 0;
        try {
            Date d1 = formatter.parse(date);
            Calendar cal = Calendar.getInstance();
            if (d1 != null) {
                cal.setTime(d1);
                dd = cal.get(Calendar.DAY_OF_MONTH);
            }
        } catch (ParseException ex) {
            LogUtil.warn(TAG, "date day format exception");
        }
        return dd;
    }

    /**
     * get the date month size for display
     *
     * @param date date
     * @return int
     */
    public static int getMonthSize(String date) {
        int mm = getMonthFromDate(date);
        // Months 10 to 12 give DATE_SIZE_VALUE2; a failed parse (0) gives DATE_SIZE_VALUE1.
        if (mm >= DATE_SIZE) {
            return DATE_SIZE_VALUE2;
        } else {
            return DATE_SIZE_VALUE1;
        }
    }

    /**
     * get the date day size for display
     *
     * @param date date
     * @return int
     */
    public static int getDaySize(String date) {
        int dd = getDayFromDate(date);
        // Days 10 to 31 give DATE_SIZE_VALUE2; a failed parse (0) gives DATE_SIZE_VALUE1.
        if (dd >= DATE_SIZE) {
            return DATE_SIZE_VALUE2;
        } else {
            return DATE_SIZE_VALUE1;

        }
    }

    /**
     * Count down to completion, return the system time
     *
     * @return System current time
     */
    public static long getRepaidEndTime() {
        long currentSystemTime = System.currentTimeMillis();
        return currentSystemTime + DELAY_END_TIME;
    }
}
