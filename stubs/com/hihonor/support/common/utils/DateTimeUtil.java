package com.hihonor.support.common.utils;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Stand-in for the help SDK's DateTimeUtil: shows a server (UTC) time "yyyy-MM-dd HH:mm:ss" in the device's time zone. */
public class DateTimeUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String toCurrentTimeZone(Context context, String utcTime) {
        if (utcTime == null) {
            return "";
        }
        SimpleDateFormat utc = new SimpleDateFormat(PATTERN, Locale.ROOT);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(utcTime);
            SimpleDateFormat local = new SimpleDateFormat(PATTERN, Locale.getDefault());
            local.setTimeZone(TimeZone.getDefault());
            return local.format(date);
        } catch (ParseException e) {
            Log.e("DateTimeUtil", "unparsable time " + utcTime);
            return utcTime;
        }
    }
}
