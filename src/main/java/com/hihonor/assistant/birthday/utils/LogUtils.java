package com.hihonor.assistant.birthday.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * adapter for Log util class
 */
public class LogUtils {
    /**
     * Every helper below forwards to this one shared Logger, so all lines logged here carry the
     * same fixed prefix.
     */
    public static final Logger LOGGER = new Logger("BirthdayPlugin.null.");

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        LOGGER.debug(tag, msg);
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        LOGGER.info(tag, msg);
    }

    /**
     * warn
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warn(String tag, String msg) {
        LOGGER.warn(tag, msg);
    }

    /**
     * warn
     *
     * @param tag tag
     * @param msg msg
     * @param throwable throwable
     */
    public static void warn(String tag, String msg, Throwable throwable) {
        LOGGER.warn(tag, msg, throwable);
    }

    /**
     * err
     *
     * @param tag tag
     * @param msg msg
     */
    public static void err(String tag, String msg) {
        LOGGER.err(tag, msg);
    }

    /**
     * err
     *
     * @param tag tag
     * @param msg msg
     * @param throwable throwable
     */
    public static void err(String tag, String msg, Throwable throwable) {
        LOGGER.err(tag, msg, throwable);
    }

}
