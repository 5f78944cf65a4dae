package com.hihonor.assistant.takeout.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * log util class
 */
public class LogUtil {
    /**
     * log tag
     */
    public static final String TAG = "TakeoutLogUtil";

    /**
     * logger
     */
    public static final Logger LOGGER = new Logger("TakeoutPlugin.null.");

    /**
     * 方法功能 lib debug
     *
     * @return boolean
     */
    public static boolean isHaDebuggable() {
        // Both debug checks read the one shared LOGGER, so every method here logs under the
        // "TakeoutPlugin.null." prefix.
        return LOGGER.isHaDebuggable();
    }

    /**
     * 方法功能 debugable
     *
     * @return boolean
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * 方法功能 debug develop
     *
     * @param tag tag
     * @param message message
     * @param obj obj
     */
    public static void debugDevelop(String tag, String message, Object... obj) {
        // Developer-only lines get the suffix on their tag, e.g. "TakeoutBitmapUtil" becomes
        // "TakeoutBitmapUtil_yoyo_debuggable", which keeps them under a tag separate from the same
        // caller's debug() output.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", message, obj);
    }

    /**
     * 方法功能 debug
     *
     * @param tag tag
     * @param message message
     * @param obj obj
     */
    public static void debug(String tag, String message, Object... obj) {
        LOGGER.debug(tag, message, obj);
    }

    /**
     * 方法功能 info
     *
     * @param tag tag
     * @param message message
     * @param obj obj
     */
    public static void info(String tag, String message, Object... obj) {
        LOGGER.info(tag, message, obj);
    }

    /**
     * warn
     *
     * @param tag tag
     * @param message message
     * @param obj obj
     */
    public static void warn(String tag, String message, Object... obj) {
        LOGGER.warn(tag, message, obj);
    }

    /**
     * warn
     *
     * @param tag tag
     * @param message message
     * @param throwable throwable
     * @param obj obj
     */
    public static void warn(String tag, String message, Throwable throwable, Object... obj) {
        // The throwable overloads pass the exception on separately from the format args, so it is
        // not consumed by a %s placeholder.
        LOGGER.warn(tag, message, throwable, obj);
    }

    /**
     * error
     *
     * @param tag tag
     * @param message message
     * @param obj obj
     */
    public static void err(String tag, String message, Object... obj) {
        LOGGER.err(tag, message, obj);
    }

    /**
     * error
     *
     * @param tag tag
     * @param message message
     * @param throwable throwable
     * @param obj obj
     */
    public static void err(String tag, String message, Throwable throwable, Object... obj) {
        LOGGER.err(tag, message, throwable, obj);
    }

    /**
     * 方法功能 anonymize message
     *
     * @param message message
     * @return String
     */
    public static String getAnonymizeMessage(String message) {
        // Static on Logger, so it does not go through this plugin's LOGGER instance or its prefix.
        return Logger.getAnonymizeMessage(message);
    }
}
