/*
 * Thin static wrapper that routes every log call to one shared Logger built with a fixed prefix,
 * so all callers here share its debuggable flags and output. Error calls map to the logger's err
 * methods, and the Throwable overloads pass the exception through. debugDevelop appends a fixed
 * suffix to the tag before delegating.
 */
package com.hihonor.assistant.splitscreen.support;

import com.hihonor.assistant.utils.Logger;

/**
 * 日志功能类
 */
public class LogUtil {
    public static final Logger LOGGER = new Logger("SplitPlugin.null.");

    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    public static void debugDevelop(String tag, String msg, Object... args) {
        // The tag suffix separates these messages from normal debug output under the same tag.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }

    /**
     * warn
     *
     * @param tag String
     * @param msg String
     * @param t   Throwable
     * @param args Object
     */
    public static void warn(String tag, String msg, Throwable t, Object... args) {
        LOGGER.warn(tag, msg, t, args);
    }

    public static void error(String tag, String msg, Object... args) {
        LOGGER.err(tag, msg, args);
    }

    public static void error(String tag, String msg, Throwable t, Object... args) {
        LOGGER.err(tag, msg, t, args);
    }

    /**
     * 隐私数据隐匿处理
     *
     * @param log log
     * @return String
     */
    public static String getAnonymizeMessage(String log) {
        return Logger.getAnonymizeMessage(log);
    }
}
