/*
 * Sends flight log calls to one shared Logger created with a fixed name prefix, and the overloads
 * that take a writeDFX flag also write to DfxLog. Those overloads pass only the tag and the
 * unformatted message to DfxLog; the format arguments go to the Logger alone.
 */
package com.hihonor.assistant.flight.util;

import com.hihonor.assistant.utils.Logger;
import com.hihonor.assistant.utils.dfx.DfxLog;

/**
 * log打印工具类
 *
 */
public class LogUtil {
    /**
     * One Logger is shared by every method here, so a change to its prefix affects all output that
     * goes through this class.
     */
    public static final Logger LOGGER = new Logger("flight.null.");

    /**
     * Both debug flags are read from the shared Logger, so callers can check them before building
     * costly messages.
     */
    public static boolean isHaDebuggable() {
        return LOGGER.isHaDebuggable();
    }

    public static boolean isDebuggable() {
        return LOGGER.isDebuggable();
    }

    public static void debugDevelop(String tag, String msg, Object... args) {
        // Appends "_yoyo_debuggable" to the tag, so development-only debug lines carry a tag
        // distinct from normal debug output.
        LOGGER.debugDevelop(tag + "_yoyo_debuggable", msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
    }

    public static void debug(String tag, boolean writeDFX, String msg, Object... args) {
        LOGGER.debug(tag, msg, args);
        if (writeDFX) {
            DfxLog.write(tag, msg);
        }
    }

    public static void info(String tag, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
    }

    public static void info(String tag, boolean writeDFX, String msg, Object... args) {
        LOGGER.info(tag, msg, args);
        if (writeDFX) {
            DfxLog.write(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
    }

    public static void warn(String tag, boolean writeDFX, String msg, Object... args) {
        LOGGER.warn(tag, msg, args);
        if (writeDFX) {
            DfxLog.write(tag, msg);
        }
    }

    public static void warn(String tag, String msg, Throwable e, Object... args) {
        LOGGER.warn(tag, msg, e, args);
    }

    public static void error(String tag, String msg, Object... args) {
        // The error methods delegate to Logger.err, the Logger's name for error-level output.
        LOGGER.err(tag, msg, args);
    }

    public static void error(String tag, boolean writeDFX, String msg, Object... args) {
        LOGGER.err(tag, msg, args);
        if (writeDFX) {
            DfxLog.write(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e, Object... args) {
        LOGGER.err(tag, msg, e, args);
    }

    /**
     * Delegates to the static Logger.getAnonymizeMessage; nothing is logged here.
     */
    public static String getAnonymizeMessage(String message) {
        return Logger.getAnonymizeMessage(message);
    }
}
