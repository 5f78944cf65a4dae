/*
 * Forwards all plugin logging to one shared Logger created with the "CopyPushPlugin_" prefix, so
 * callers only pass a tag and message. Most methods pass their arguments through unchanged. The
 * exceptions are that error calls Logger.err, and debugDevelop appends "_yoyo_debuggable" to its
 * keyword. Anonymizing uses Logger's static method rather than the shared instance.
 */
package com.hihonor.assistant.copypush.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * 封装可以脱敏其他数据的 Log 类
 *
 */
public class LogUtil {
    public static final String TAG = "copyPushLogUtil";

    /**
     * 日志打印对象
     */
    public static final Logger LOGGER = new Logger("CopyPushPlugin_");

    /**
     * 判断 ha commercial log 日志可见级别为 DEBUG/VERBOSE 等级时可见，否则不可见
     *
     * @return  boolean true为 DEBUG/VERBOSE 等级，否则为false
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * 判断 ha 日志可见级别为 DEBUG/VERBOSE 等级时可见，否则不可见
     *
     * @return 是否可以显示
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    public static void debugDevelop(String keyWord, String message, Object... args) {
        // A keyword of "Copy" is logged as "Copy_yoyo_debuggable".
        LOGGER.debugDevelop(keyWord + "_yoyo_debuggable", message, args);
    }

    public static void debug(String tag, String message, Object... args) {
        LOGGER.debug(tag, message, args);
    }

    public static void info(String tag, String message, Object... args) {
        LOGGER.info(tag, message, args);
    }

    public static void warn(String tag, String message, Object... args) {
        LOGGER.warn(tag, message, args);
    }

    public static void warn(String tag, String message, Throwable ex, Object... args) {
        LOGGER.warn(tag, message, ex, args);
    }

    public static void error(String tag, String message, Object... args) {
        // Both error overloads map to the Logger method named err.
        LOGGER.err(tag, message, args);
    }

    public static void error(String tag, String message, Throwable ex, Object... args) {
        LOGGER.err(tag, message, ex, args);
    }

    public static String getAnonymizeMessage(String message) {
        // Called on the Logger class, not on LOGGER, so the prefix instance plays no part in
        // anonymizing.
        return Logger.getAnonymizeMessage(message);
    }
}
