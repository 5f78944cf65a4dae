/*
 * Thin static wrapper that formats a message with optional arguments and hands it, under the
 * caller's tag, to one shared Logger at debug, info, warn or error level. The warn and err
 * overloads that take a Throwable format first and then pass the throwable on.
 */
package com.hihonor.assistant.redenvelope.support;

import android.util.Log;

import com.hihonor.assistant.utils.Logger;

import java.util.IllegalFormatException;
import java.util.Locale;

public class LogUtil {

    public static final String TAG = "LogUtil";
    /**
     * The one Logger used by every method here; the prefix string is passed to it as given.
     */
    public static final Logger LOGGER = new Logger("RedEnvelopePlugin.null.");

    public static void debug(String tag, String format, Object... args) {
        LOGGER.debug(tag, getFormatStr(format, args));
    }

    public static void info(String tag, String format, Object... args) {
        LOGGER.info(tag, getFormatStr(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        LOGGER.warn(tag, getFormatStr(format, args));
    }

    public static void warn(String tag, String format, Throwable throwable, Object... args) {
        LOGGER.warn(tag, getFormatStr(format, args), throwable);
    }

    public static void err(String tag, String format, Object... args) {
        LOGGER.err(tag, getFormatStr(format, args));
    }

    public static void err(String tag, String format, Throwable throwable, Object... args) {
        LOGGER.err(tag, getFormatStr(format, args), throwable);
    }

    /**
     * With no arguments the format comes back untouched, so a literal % survives. Otherwise it is
     * formatted with Locale.ENGLISH: ("n=%d", 3) gives "n=3", while ("n=%d", "a") throws
     * IllegalFormatConversionException, which is logged and the raw "n=%d" returned.
     */
    public static String getFormatStr(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(Locale.ENGLISH, format, args);
        } catch (IllegalFormatException iException) {
            Log.e(TAG, "Print log format catch IllegalFormatException.");
        }
        return format;
    }

}
