/*
 * Turns date text in yyyy-MM-dd form into a display string or a day count. getFormatDate parses in
 * the default time zone and lets DateUtils format the result for the app context.
 * calculateOverDays parses two dates in UTC and divides their difference by
 * RetailConstantUtil.ONE_DAY. isTextNoEmpty is the guard that rejects any empty argument.
 */
package com.hihonor.assistant.retail.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 计算规则的一些公共方法
 *
 */
public class CaculateUtil {

    public static final String TAG = "CaculateUtil";

    /**
     * Returns an empty string when there is no application context, when the text is empty or when
     * it can't be parsed; otherwise it returns the formatted date. The method is synchronized on
     * the class, so concurrent callers run one at a time.
     */
    public static synchronized String getFormatDate(String dateText) {
        String dateTimeStr = "";
        Context context = ContextUtils.getContext();
        if (context != null && !TextUtils.isEmpty(dateText)) {
            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // If parsing throws, date stays null and an empty result is returned.
            Date date = null;
            try {
                date = dateFormat.parse(dateText);
            } catch (ParseException e) {
                LogUtil.error(TAG, "ParseException " + e.getMessage());
            }
            if (date == null) {
                LogUtil.error(TAG, "parse null");
                return dateTimeStr;
            }
            Date currentDate = new Date();
            // getYear is read in the default time zone for both dates, so only the calendar year
            // decides which flag set is passed.
            int showYear = date.getYear() != currentDate.getYear() ? 1 : 0;
            // 不同年份时显示年份，同一年时不显示年份
            dateTimeStr = DateUtils.formatDateTime(context, date.getTime(),
                showYear != 0 ? 98326 : 98330);
            LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        } else {
            LogUtil.error(TAG, "context is null or dateString is empty");
        }
        return dateTimeStr;
    }

    /**
     * Returns whole days from smsTime to takeTime. Parsing in UTC keeps every day exactly ONE_DAY
     * long, so daylight saving can't shift the count: two dates one day apart differ by 86,400,000
     * ms, which gives 1. A takeTime before smsTime gives a negative count, and empty or unparsable
     * input gives 0.
     */
    public static int calculateOverDays(String smsTime, String takeTime) {
        if (!isTextNoEmpty(smsTime, takeTime)) {
            LogUtil.error(TAG, "calculateOverDays data has null!");
            return 0;
        }
        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long diffTime = 0;
        try {
            Date inTime = dateFormat.parse(smsTime);
            Date goTime = dateFormat.parse(takeTime);
            if (inTime != null && goTime != null) {
                long inTimeMillis = inTime.getTime();
                long goTimeMillis = goTime.getTime();
                diffTime = goTimeMillis - inTimeMillis;
            }
        } catch (ParseException e) {
            LogUtil.error(TAG, "ParseException , e = " + e.getMessage());
        }
        LogUtil.info(TAG, "calculateOverDays diffTime = " + diffTime);
        // Long division truncates toward zero before the int cast; date-only strings always differ
        // by a whole multiple of ONE_DAY.
        return (int) (diffTime / RetailConstantUtil.ONE_DAY);
    }

    /**
     * Returns false at the first null or empty argument, and true when every argument has text,
     * including when none are passed.
     */
    public static boolean isTextNoEmpty(String ... info) {
        for (String text : info) {
            if (TextUtils.isEmpty(text)) {
                LogUtil.error(TAG, "has info empty!");
                return false;
            }
        }
        return true;
    }
}
