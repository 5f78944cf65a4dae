package com.hihonor.assistant.cardsortmgr.helper;

import com.hihonor.assistant.utils.Logger;

/**
 * 日志
 *
 */
public class LogUtils {
    /**
     * One shared logger for this module, created with the prefix "CardSortMGR_".
     */
    public static final  Logger LOGGER = new Logger("CardSortMGR_");

    /**
     * 是否允许 HA 日志
     *
     * @return 是否允许 HA 日志
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * 是否允许普通日志
     *
     * @return 是否允许普通日志
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * 开发分支日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param args 可变参数
     */
    public static void debugDevelop(String tag, String msg, Object... args) {
        // The tag gets "_yoyo_debuggable" appended, so develop logs use a different tag from debug
        // logs.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }

    /**
     * 打印 debug 日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param args 可变参数
     */
    public static void debug(String tag, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
    }

    /**
     * 打印 info 日志
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param args 可变参数
     */
    public static void info(String tag, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }

    /**
     * 打印 warn 日志 无 Throwable 信息
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param args 可变参数
     */
    public static void warn(String tag, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }

    /**
     * 打印 warn 日志，包含 Throwable 信息
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param tr 待打印的 Throwable
     * @param args 可变参数
     */
    public static void warn(String tag, String msg, Throwable tr, Object... args) {
        LOGGER.warn(tag, msg, tr, args);
    }

    /**
     * 打印 error 日志，无 Throwable 信息
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param args 可变参数
     */
    public static void error(String tag, String msg, Object... args) {
        // Error logs are delegated to Logger.err.
        LOGGER.err(tag, msg, args);
    }

    /**
     * 打印 error 日志，包含 Throwable 信息
     *
     * @param tag 日志标签
     * @param msg 日志内容
     * @param tr 待打印的 Throwable
     * @param args 可变参数
     */
    public static void error(String tag, String msg, Throwable tr, Object... args) {
        LOGGER.err(tag, msg, tr, args);
    }

    /**
     * 返回脱敏的日志信息。
     *
     * @param msg 待脱敏日志
     * @return 脱敏日志
     */
    public static String getAnonymizeMessage(String msg) {
        // Delegates to Logger's static method and does not use the LOGGER instance.
        return Logger.getAnonymizeMessage(msg);
    }
}
