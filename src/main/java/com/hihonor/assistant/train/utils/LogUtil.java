/*
 * Routes all train logging through one shared Logger built with the prefix train., each static
 * method forwarding its tag, message and arguments unchanged.
 */
package com.hihonor.assistant.train.utils;

import com.hihonor.assistant.utils.Logger;

public class LogUtil {
    public static final String TAG = "TrainLogUtil";

    public static final Logger LOGGER = new Logger("train.");

    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * Appends _yoyo_debuggable to the tag, so tag AccountHelper is logged as
     * AccountHelper_yoyo_debuggable.
     */
    public static void debugDevelop(String tag, String message, Object... objects) {
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", message, objects);
    }

    public static void debug(String tag, String message, Object... objects) {
        LOGGER.debug(tag, message, objects);
    }

    public static void info(String tag, String message, Object... objects) {
        LOGGER.info(tag, message, objects);
    }

    public static void warn(String tag, String message, Object... objects) {
        LOGGER.warn(tag, message, objects);
    }

    /**
     * Passing an exception right after the message selects this overload over the plain varargs
     * one, since Throwable is the more specific parameter type; the same holds for err.
     */
    public static void warn(String tag, String message, Throwable throwable, Object... objects) {
        LOGGER.warn(tag, message, throwable, objects);
    }

    public static void err(String tag, String message, Object... objects) {
        LOGGER.err(tag, message, objects);
    }

    public static void err(String tag, String message, Throwable throwable, Object... objects) {
        LOGGER.err(tag, message, throwable, objects);
    }

    public static String getAnonymizeMessage(String text) {
        return Logger.getAnonymizeMessage(text);
    }

}
