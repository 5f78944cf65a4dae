/*
 * Formats log messages for the movie plugin and forwards them to a shared Logger created with the
 * prefix "MoviePlugin.null.". Each level method first formats its message through getFormatStr.
 * The Throwable overloads pass the exception separately from the format arguments.
 */
package com.hihonor.assistant.movie.utils;

import android.util.Log;

import com.hihonor.assistant.utils.Logger;

import java.util.IllegalFormatException;
import java.util.Locale;

public class LogUtil {
    public static final String TAG = "MovieLogUtil";
    public static final Logger LOGGER = new Logger("MoviePlugin.null.");

    public static void debug(String tag, String format, Object... obj) {
        LOGGER.debug(tag, getFormatStr(format, obj));
    }

    public static void info(String tag, String format, Object... obj) {
        LOGGER.info(tag, getFormatStr(format, obj));
    }

    public static void warn(String tag, String format, Object... obj) {
        LOGGER.warn(tag, getFormatStr(format, obj));
    }

    public static void warn(String tag, String format, Throwable exception, Object... obj) {
        LOGGER.warn(tag, getFormatStr(format, obj), exception);
    }

    public static void err(String tag, String format, Object... obj) {
        LOGGER.err(tag, getFormatStr(format, obj));
    }

    public static void err(String tag, String format, Throwable exception, Object... obj) {
        LOGGER.err(tag, getFormatStr(format, obj), exception);
    }

    public static String getFormatStr(String format, Object... obj) {
        // With no arguments the format is returned untouched, so a message containing '%' logs as
        // written instead of being parsed.
        if (obj == null || obj.length == 0) {
            return format;
        }
        String formatStr = format;
        try {
            // Locale.ENGLISH keeps number output the same whatever the device locale is; for
            // example, ("id=%d", 42) gives "id=42".
            formatStr = String.format(Locale.ENGLISH, format, obj);
        } catch (IllegalFormatException exception) {
            // A mismatch such as ("id=%d", "x") is logged once under TAG, and the raw "id=%d" is
            // returned, so a bad log call never throws from here.
            Log.e(TAG, "Print log format catch IllegalFormatException.");
        }
        return formatStr;
    }
}
