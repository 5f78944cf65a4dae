/*
 * Static helpers that pass tagged debug, info, warn and error messages, with an optional
 * throwable, to one shared Logger built with the "express.null." prefix.
 */
package com.hihonor.assistant.express.utils;

import com.hihonor.assistant.utils.Logger;

/**
 *快递日志工具类
 *
 */
public class LogUtil {

    public static final Logger LOGGER = new Logger("express.null.");

    public static void d(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    public static void w(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    public static void w(String tag, String msg, Throwable e) {
        LOGGER.warn(tag, msg, e);
    }

    public static void e(String tag, String msg) {
        LOGGER.err(tag, msg);
    }

    public static void e(String tag, String msg, Throwable e) {
        LOGGER.err(tag, msg, e);
    }
}
