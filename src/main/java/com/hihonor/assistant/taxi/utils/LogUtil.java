package com.hihonor.assistant.taxi.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * logging utilities
 *
 */
public class LogUtil {
    public static final String TAG = "TaxiLogUtil";
    /**
     * Every wrapper below sends its output through this single Logger, so all taxi log lines share
     * its prefix.
     */
    public static final Logger LOGGER = new Logger("TaxiPlugin_null.");

    /**
     * isHaDebuggable
     *
     * @return boolean
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * isDebuggable
     *
     * @return boolean
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * debugDevelop
     *
     * @param tag    String
     * @param format String
     * @param params Object
     * @see Logger#debugDevelop(String, String, Object...)
     */
    public static void debugDevelop(String tag, String format, Object... params) {
        // The suffix is appended to the caller's tag, so developer-only output can be filtered
        // apart from ordinary debug lines with the same tag.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", format, params);
    }

    /**
     * debug
     *
     * @param tag    String
     * @param format String
     * @param params Object
     * @see Logger#debug(String, String, Object...)
     */
    public static void debug(String tag, String format, Object... params) {
        LOGGER.debug(tag, format, params);
    }

    /**
     * info
     *
     * @param tag    special
     * @param format String
     * @param params Object
     * @see Logger#info(String, String, Object...)
     */
    public static void info(String tag, String format, Object... params) {
        LOGGER.info(tag, format, params);
    }

    /**
     * warn
     *
     * @param tag    special
     * @param format String
     * @param params Object
     * @see Logger#warn(String, String, Object...)
     */
    public static void warn(String tag, String format, Object... params) {
        LOGGER.warn(tag, format, params);
    }

    /**
     * warn
     *
     * @param tag    special
     * @param format String
     * @param ex     exception
     * @param params Object
     * @see Logger#warn(String, String, Throwable, Object...)
     */
    public static void warn(String tag, String format, Throwable ex, Object... params) {
        // When the third argument is a Throwable, Java picks this overload over the plain varargs
        // one, so the exception is passed as ex and not formatted as a parameter.
        LOGGER.warn(tag, format, ex, params);
    }

    /**
     * err
     *
     * @param tag    special
     * @param format String
     * @param params Object
     * @see Logger#err(String, String, Object...)
     */
    public static void err(String tag, String format, Object... params) {
        LOGGER.err(tag, format, params);
    }

    /**
     * err
     *
     * @param tag    special
     * @param format String
     * @param ex     exception
     * @param params Object
     * @see Logger#err(String, String, Throwable, Object...)
     */
    public static void err(String tag, String format, Throwable ex, Object... params) {
        // Like the warn overload, a Throwable third argument selects this variant rather than
        // landing in params.
        LOGGER.err(tag, format, ex, params);
    }

    /**
     * Anonymizes a message
     *
     * @param message messages to be processed
     * @return String
     * @see Logger#getAnonymizeMessage(String)
     */
    public static String getAnonymizeMessage(String message) {
        // This is a static call on Logger, so it does not use LOGGER or its prefix.
        return Logger.getAnonymizeMessage(message);
    }
}
