/*
 * Formats epoch-millisecond timestamps into strings using ICU SimpleDateFormat patterns chosen
 * from a fixed enum.
 */
package com.hihonor.assistant.filltable.business.util;

import android.icu.text.SimpleDateFormat;

public class TimeUtil {
    public static final String TAG = "TimeUtil";

    public static String format(long timeStamp, Format format) {
        String pattern = format.getValue();
        // A new formatter is built on every call, using the default locale and time zone, so
        // callers share no formatter state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(timeStamp);
    }


    public enum Format {
        /**
         * YYYY_MM_DD and DATE carry the same pattern.
         */
        FULL("yyyy-MM-dd HH:mm:ss"), YYYY_M_D_HH_MM("yyyy/M/d HH:mm"), YYYY_MM_DD("yyyy年MM月dd日"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"), MM_DD_HH_MM("MM月dd日 HH:mm"), DATE("yyyy年MM月dd日"),
        DATE_YYYY_MM_DD("yyyy-MM-dd"), DATE_YYYY_MM_DD_HH("yyyy年MM月dd日 HH点"), DD("dd"), MM_DD("MM月dd日"), HH_MM("HH:mm");
        private String value;

        Format(String Value) {
            this.value = Value;
        }

        public String getValue() {
            return value;
        }

    }
}
