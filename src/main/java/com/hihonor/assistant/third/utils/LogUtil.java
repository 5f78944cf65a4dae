package com.hihonor.assistant.third.utils;

import com.hihonor.assistant.utils.Logger;

/**
 * <p>LogUtil class.</p>
 */
public class LogUtil {
    /**
     * Every method of this class logs through this single shared Logger.
     */
    private static final Logger LOGGER = new Logger("third.null.");

    /**
     * Static access only; no instances.
     */
    private LogUtil() {
    }

    /**
     * <p>isHaDebuggable.</p>
     *
     * @return a boolean.
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    /**
     * 是否debug开启
     * @return a boolean.
     */
    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    /**
     * <p>debugDevelop.</p>
     *
     * @param tag  a {@link java.lang.String} object.
     * @param msg  a {@link java.lang.String} object.
     * @param args a {@link java.lang.Object} object.
     */
    public static void debugDevelop(String tag, String msg, Object... args) {
        // The "_yoyo_debuggable" suffix gives develop-only lines their own tag, so they can be
        // told apart from ordinary debug output.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }

    /**
     * <p>debug.</p>
     *
     * @param tag  a {@link java.lang.String} object.
     * @param msg  a {@link java.lang.String} object.
     * @param args a {@link java.lang.Object} object.
     */
    public static void debug(String tag, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
    }

    /**
     * <p>info.</p>
     *
     * @param tag  a {@link java.lang.String} object.
     * @param msg  a {@link java.lang.String} object.
     * @param args a {@link java.lang.Object} object.
     */
    public static void info(String tag, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }

    /**
     * <p>warn.</p>
     *
     * @param tag  a {@link java.lang.String} object.
     * @param msg  a {@link java.lang.String} object.
     * @param args a {@link java.lang.Object} object.
     */
    public static void warn(String tag, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }

    /**
     * <p>warn.</p>
     *
     * @param tag       a {@link java.lang.String} object.
     * @param msg       a {@link java.lang.String} object.
     * @param throwable a {@link java.lang.Throwable} object.
     * @param args      a {@link java.lang.Object} object.
     */
    public static void warn(String tag, String msg, Throwable throwable, Object... args) {
        // When a Throwable is the third argument, Java picks this overload over the plain varargs
        // one. The throwable is therefore passed to the Logger as a throwable, not as a format
        // argument.
        LOGGER.warn(tag, msg, throwable, args);
    }

    /**
     * <p>err.</p>
     *
     * @param tag  a {@link java.lang.String} object.
     * @param msg  a {@link java.lang.String} object.
     * @param args a {@link java.lang.Object} object.
     */
    public static void err(String tag, String msg, Object... args) {
        LOGGER.err(tag, msg, args);
    }

    /**
     * <p>err.</p>
     *
     * @param tag       a {@link java.lang.String} object.
     * @param msg       a {@link java.lang.String} object.
     * @param throwable a {@link java.lang.Throwable} object.
     * @param args      a {@link java.lang.Object} object.
     */
    public static void err(String tag, String msg, Throwable throwable, Object... args) {
        // As with warn, a Throwable in third position resolves to this overload.
        LOGGER.err(tag, msg, throwable, args);
    }

    /**
     * <p>getAnonymizeMessage.</p>
     *
     * @param msg a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    public static String getAnonymizeMessage(String msg) {
        // Delegates straight to the static Logger helper; the shared instance is not used.
        return Logger.getAnonymizeMessage(msg);
    }
}
