/*
 * Static wrapper over one shared Logger for the data recharge plug-in, created once with a fixed
 * prefix so all plug-in lines carry it. Most methods pass their arguments straight to that logger.
 * debugDevelop changes the tag first, and getAnonymizeMessage uses Logger's static method instead.
 */
package com.hihonor.assistant.datarecharge.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * This class is a log utility class used by plug-ins.
 */
public class LogUtils {
    public static final Logger LOGGER = new Logger("DataRechargePlugin.null.");

    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * Appends "_yoyo_debuggable" to the tag, so develop-level lines are tagged apart from ordinary
     * debug lines; for example, tag "Foo" becomes "Foo_yoyo_debuggable".
     */
    public static void  debugDevelop(String tag, String msg, Object... args) {
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }


    public static void debug(String tag, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
    }


    public static void info(String tag, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }


    public static void  warn(String tag, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }


    public static void warn(String tag, String msg, Throwable t, Object... args) {
        LOGGER.warn(tag, msg, t, args);
    }


    public static void err(String tag, String msg, Object... args) {
        LOGGER.err(tag, msg, args);
    }


    public static void err(String tag, String msg, Throwable t, Object... args) {
        LOGGER.err(tag, msg, t, args);
    }

    /**
     * Static call on Logger, so it does not go through the LOGGER instance.
     */
    public static String getAnonymizeMessage(String msg) {
        return Logger.getAnonymizeMessage(msg);
    }

}
