package com.hihonor.assistant.utils;

/**
 * LogUtil, this class offers static methods to print log . Using LogUtil class
 * which doesn't contain sensitive information, and formatArgs to make a log
 * formatter.
 */
public class LogUtil {

    /**
     * Built once at class load. Every tag gets "Assistant.", the version and a dot in front, so
     * "JsonUtil" is logged as "Assistant.10.0.8.304.JsonUtil".
     */
    private static final Logger LOGGER = new Logger("Assistant." + getVersion() + ".");

    private LogUtil() {
    }

    /**
     * Get isHaDebuggable .
     *
     * @return isHaDebuggable .
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * Get isDebuggable .
     *
     * @return isDebuggable  .
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * debugDevelop log for develop before releasing.
     *
     * @param tag  tag
     * @param msg  log string
     * @param args the formatted Parameters
     */
    public static void debugDevelop(String tag, final String msg, Object... args) {
        // The suffix is appended to the caller's tag. Logger drops these messages unless the HA
        // debuggable property was true when Logger was loaded.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }

    /**
     * debug level for debug version.
     *
     * @param tag  tag
     * @param msg  log string
     * @param args the formatted Parameters
     */
    public static void debug(String tag, final String msg, Object... args) {
        // Whether this prints depends on the property check made once in Logger's static
        // initializer.
        LOGGER.debug(tag, msg, args);
    }

    /**
     * info level for trace module key function.
     *
     * @param tag  tag
     * @param msg  log string
     * @param args the formatted Parameters
     */
    public static void info(String tag, final String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }

    /**
     * warn level for optional branch .
     *
     * @param tag  tag
     * @param msg  log string
     * @param args the formatted Parameters
     */
    public static void warn(String tag, final String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }

    /**
     * warn level for optional branch .
     *
     * @param tag  tag
     * @param msg  log string
     * @param tr   Throwable
     * @param args the formatted Parameters
     */
    public static void warn(String tag, final String msg, Throwable tr, Object... args) {
        LOGGER.warn(tag, msg, tr, args);
    }

    /**
     * error level for error branch or exception.
     *
     * @param tag  tag
     * @param msg  log string
     * @param args the formatted Parameters
     */
    public static void error(String tag, final String msg, Object... args) {
        // The error level is routed to Logger.err, with the throwable overload below passing the
        // stack trace through.
        LOGGER.err(tag, msg, args);
    }

    /**
     * error level for error branch or exception.
     *
     * @param tag  tag
     * @param msg  log string
     * @param tr   Throwable
     * @param args the formatted Parameters
     */
    public static void error(String tag, final String msg, Throwable tr, Object... args) {
        LOGGER.err(tag, msg, tr, args);
    }

    /**
     * Get anonymize message
     *
     * @param msg The original message
     * @return The anonymize message
     */
    public static String getAnonymizeMessage(String msg) {
        return Logger.getAnonymizeMessage(msg);
    }

    private static String getVersion() {
        return "10.0.8.304";
    }
}
