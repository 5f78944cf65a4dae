package com.hihonor.assistant.navigation.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * 日志工具类
 */
public class LogUtil {
    public static final String TAG = "NavigationLogUtil";

    /**
     * Every helper below shares this one Logger built from TAG. The caller's tag is passed through
     * alongside it on each call.
     */
    public static final Logger LOGGER = new Logger(TAG + ".null.");

    /**
     * 判断是否可调试
     *
     * @return 判断结果
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * 判断是否是调试版本
     *
     * @return 判断结果
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * 只在调试版本下打印
     *
     * @param tag     TAG
     * @param fmtMsg  debug内容,含fmt占位符.
     * @param objects format化内容参数.
     */
    public static void debugDevelop(String tag, String fmtMsg, Object... objects) {
        // Appends a fixed suffix to the caller's tag, so these lines carry a different tag from
        // debug() output for the same caller.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", fmtMsg, objects);
    }

    /**
     * 只在调试版本下打印
     *
     * @param tag     TAG
     * @param fmtMsg  debug内容,含fmt占位符.
     * @param objects format化内容参数.
     */
    public static void debug(String tag, String fmtMsg, Object... objects) {
        LOGGER.debug(tag, fmtMsg, objects);
    }

    /**
     * 打印普通日志
     *
     * @param tag     TAG
     * @param fmtMsg  内容,含fmt占位符.
     * @param objects format化内容参数.
     */
    public static void info(String tag, String fmtMsg, Object... objects) {
        LOGGER.info(tag, fmtMsg, objects);
    }

    /**
     * 打印警告日志
     *
     * @param tag     TAG
     * @param fmtMsg  内容,含fmt占位符.
     * @param objects format化内容参数.
     */
    public static void warn(String tag, String fmtMsg, Object... objects) {
        LOGGER.warn(tag, fmtMsg, objects);
    }

    /**
     * 打印异常日志
     *
     * @param tag       TAG
     * @param fmtMsg    内容,含fmt占位符.
     * @param throwable 需要打出的异常堆栈.
     * @param objects   format化内容参数.
     */
    public static void warn(String tag, String fmtMsg, Throwable throwable, Object... objects) {
        // A Throwable passed right after fmtMsg selects this overload rather than the varargs one,
        // so it is logged as a stack trace and not used as a format argument.
        LOGGER.warn(tag, fmtMsg, throwable, objects);
    }

    /**
     * 打印错误日志
     *
     * @param tag     TAG
     * @param fmtMsg  内容,含fmt占位符.
     * @param objects format化内容参数.
     */
    public static void err(String tag, String fmtMsg, Object... objects) {
        LOGGER.err(tag, fmtMsg, objects);
    }

    /**
     * 打印错误日志
     *
     * @param tag       TAG
     * @param fmtMsg    内容,含fmt占位符.
     * @param throwable 需要打出的异常堆栈.
     * @param objects   format化内容参数.
     */
    public static void err(String tag, String fmtMsg, Throwable throwable, Object... objects) {
        // Same overload rule as warn: a Throwable right after fmtMsg lands here and is not treated
        // as a format argument.
        LOGGER.err(tag, fmtMsg, throwable, objects);
    }

    /**
     * 给字符串添加匿名化处理.
     *
     * @param message 待处理信息.
     * @return 匿名化处理后的字符串.
     */
    public static String getAnonymizeMessage(String message) {
        // Delegates to the static Logger method, so LOGGER's tag plays no part here.
        return Logger.getAnonymizeMessage(message);
    }
}
