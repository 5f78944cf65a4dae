package com.hihonor.voicekit.nlu.utils.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the NLU SDK's TimeUtil: formats a time with milliseconds. */
public class TimeUtil {
    private TimeUtil() {
    }

    public static String getFullDateWithMill(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(millis));
    }
}
