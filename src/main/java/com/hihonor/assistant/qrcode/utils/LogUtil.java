package com.hihonor.assistant.qrcode.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * 日志工具类，封装了原来Logger类的方法
 */
public class LogUtil {

    /**
     * 日志工具LOGGER
     */
    public static final Logger LOGGER = new Logger("qrcodemetro.null.");

    /**
     * 获取当前是否开启HA调试
     *
     * @return boolean 返回是否开启HA调试
     */
    public static boolean isHaDebuggable() {
        // Every method in this class forwards to the single shared LOGGER, so all output carries
        // the prefix it was built with.
        return LOGGER.isHaDebuggable();
    }

    /**
     * 获取当前是否为debug环境
     *
     * @return 判断当前编译版本是否为调试版本
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * 调试消息
     *
     * @param tag     tag
     * @param message 日志内容
     * @param args    占位参数
     */
    public static void debugDevelop(String tag, String message, Object... args) {
        // The tag gets a suffix so these messages can be filtered apart. Example:
        // "MetroAiReportUtils" becomes "MetroAiReportUtils_yoyo_debuggable".
        final String yoyoTag = tag + "_yoyo_debuggable";
        LOGGER.debugDevelop(yoyoTag, message, args);
    }

    /**
     * 调试消息
     *
     * @param tag     标记
     * @param message 内容
     * @param args    占位参数
     */
    public static void debug(String tag, String message, Object... args) {
        LOGGER.debug(tag, message, args);
    }

    /**
     * 打印info日志信息
     *
     * @param tag    标签值
     * @param format 日志内容以及格式化字符串
     * @param args   格式化字符串具体值
     */
    public static void info(String tag, String format, Object... args) {
        LOGGER.info(tag, format, args);
    }

    /**
     * 打印warnning日志信息
     *
     * @param tag    标签值
     * @param format 日志内容以及格式化字符串
     * @param args   格式化字符串具体值
     */
    public static void warn(String tag, String format, Object... args) {
        LOGGER.warn(tag, format, args);
    }

    /**
     * 打印warning日志信息
     *
     * @param tag       标签值
     * @param format    日志内容以及格式化字符串
     * @param throwable 错误信息
     * @param args      格式化字符串具体值
     */
    public static void warn(String tag, String format, Throwable throwable, Object... args) {
        LOGGER.warn(tag, format, throwable, args);
    }

    /**
     * 打印error日志信息
     *
     * @param tag    标签值
     * @param format 日志内容以及格式化字符串
     * @param args   格式化字符串具体值
     */
    public static void err(String tag, String format, Object... args) {
        LOGGER.err(tag, format, args);
    }

    /**
     * 打印error日志信息
     *
     * @param tag       标签值
     * @param message   日志内容
     * @param throwable 错误信息
     * @param args      格式化字符串具体值
     */
    public static void err(String tag, String message, Throwable throwable, Object... args) {
        LOGGER.err(tag, message, throwable, args);
    }

    /**
     * 对字符串中的敏感信息进行脱敏处理
     *
     * @param message 原始字符串
     * @return 脱敏后的字符串
     */
    public static String getAnonymizeMessage(String message) {
        // This is a static call on Logger and does not go through the LOGGER instance.
        return Logger.getAnonymizeMessage(message);
    }
}
