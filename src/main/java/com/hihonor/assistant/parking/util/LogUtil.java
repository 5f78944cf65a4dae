/*
 * Static logging facade that forwards every call to one shared Logger built with a fixed prefix
 * string; callers pass their tag as the first argument of each method.
 */
package com.hihonor.assistant.parking.util;

import com.hihonor.assistant.utils.Logger;

/**
 * Log util class
 */
public class LogUtil {
    public static final Logger LOGGER = new Logger("ParkingPlugin.null.");

    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    public static void debugDevelop(String tag, String format, Object... argv) {
        // Develop-only messages get a suffix on the caller's tag, so "ParkingUtil" is logged as
        // "ParkingUtil_yoyo_debuggable" and stays apart from ordinary debug lines.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", format, argv);
    }

    public static void debug(String message, String format, Object... argv) {
        LOGGER.debug(message, format, argv);
    }

    public static void info(String message, String format, Object... argv) {
        LOGGER.info(message, format, argv);
    }

    public static void warn(String message, String format, Object... argv) {
        LOGGER.warn(message, format, argv);
    }

    public static void warn(String message, String format, Throwable throwable, Object... argv) {
        LOGGER.warn(message, format, throwable, argv);
    }

    public static void err(String message, String format, Object... argv) {
        LOGGER.err(message, format, argv);
    }

    public static void err(String message, String format, Throwable throwable, Object... argv) {
        LOGGER.err(message, format, throwable, argv);
    }

    public static String getAnonymizeMessage(String desc) {
        return Logger.getAnonymizeMessage(desc);
    }
}
