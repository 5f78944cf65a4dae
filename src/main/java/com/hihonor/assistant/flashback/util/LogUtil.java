package com.hihonor.assistant.flashback.util;

import com.hihonor.assistant.utils.Logger;

/**
 * 说明: log工具类
 */
public class LogUtil {
    /**
     * Single shared Logger used by every static method in this class.
     */
    public static final Logger LOGGER = new Logger("FlashbackPlugin.null.");

    public static final String TAG = "FlashbackLogUtil";

    /**
     * 检查日志是否可以打印
     *
     * @return 能打印true 否则false
     */
    public static boolean isDebuggable() {
        // Callers check this before building debug-only arguments, as getPackageUid does.
        return LOGGER.isDebuggable();
    }

    /**
     * 检查日志是否可以打印
     *
     * @return 能打印true 否则false
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static void debugDevelop(String tag, String format, Object... args) {
        // The tag gets the "_yoyo_debuggable" suffix, so these entries log under a different tag
        // than debug().
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", format, args);
    }

    /**
     * debug日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param args 含用户数据
     */
    public static void debug(String tag, String format, Object... args) {
        LOGGER.debug(tag, format, args);
    }

    /**
     * info日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param args 含用户数据
     */
    public static void info(String tag, String format, Object... args) {
        LOGGER.info(tag, format, args);
    }

    /**
     * warn日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param args 含用户数据
     */
    public static void warn(String tag, String format, Object... args) {
        LOGGER.warn(tag, format, args);
    }

    /**
     * warn日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param t 异常
     * @param args 含用户数据
     */
    public static void warn(String tag, String format, Throwable t, Object... args) {
        LOGGER.warn(tag, format, t, args);
    }

    /**
     * error日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param args 含用户数据
     */
    public static void err(String tag, String format, Object... args) {
        LOGGER.err(tag, format, args);
    }

    /**
     * error日志打印
     *
     * @param tag 入口
     * @param format 内容
     * @param t 异常
     * @param args 含用户数据
     */
    public static void err(String tag, String format, Throwable t, Object... args) {
        LOGGER.err(tag, format, t, args);
    }

    /**
     * 对日志中可能存在的隐私信息进行脱敏处理
     *
     * @param message 待打印消息
     * @return 脱敏后的消息
     */
    public static String getAnonymizeMessage(String message) {
        // Delegates to Logger.getAnonymizeMessage for messages that may hold user data.
        return Logger.getAnonymizeMessage(message);
    }
}
