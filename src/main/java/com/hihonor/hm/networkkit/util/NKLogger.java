package com.hihonor.hm.networkkit.util;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.log.DevLogger;
import com.hihonor.hm.common.log.ModuleLogger;

/**
 * Log管理
 *
 */
public final class NKLogger {

    /**
     * One logger is shared by the whole module, so setEnabled and setDevLogger affect every
     * NetworkKit call site.
     */
    public static final ModuleLogger sLogger = new ModuleLogger("NetworkKit");

    /**
     * Sets the enabled state of the NetworkKit logger.
     * <p>
     * This allows you to enable or disable logging for NetworkKit. When enabled, log messages
     * will be output; when disabled, log messages will be suppressed.
     *
     * @param enabled The desired state of the logger (true for enabled, false for disabled)
     * @see ModuleLogger#setEnabled(boolean)
     */
    public static void setEnabled(boolean enabled){
        sLogger.setEnabled(enabled);
    }

    /**
     * Replaces the output target for all later log calls through this class.
     */
    public static void setDevLogger(@NonNull DevLogger devLogger) {
        sLogger.setDevLogger(devLogger);
    }

    public static void d(@NonNull String tag, String msg) {
        sLogger.d(tag, msg);
    }

    public static void d(@NonNull String tag, String msg, Throwable tr) {
        sLogger.d(tag, msg, tr);
    }

    public static void i(@NonNull String tag, String msg) {
        sLogger.i(tag, msg);
    }

    public static void i(@NonNull String tag, String msg, Throwable tr) {
        sLogger.i(tag, msg, tr);
    }

    public static void w(@NonNull String tag, String msg) {
        sLogger.w(tag, msg);
    }

    public static void w(@NonNull String tag, String msg, Throwable tr) {
        sLogger.w(tag, msg, tr);
    }

    /**
     * Whether this prints depends on the shared enabled state, not on the tag.
     */
    public static void e(@NonNull String tag, String msg) {
        sLogger.e(tag, msg);
    }

    public static void e(@NonNull String tag, String msg, Throwable tr) {
        sLogger.e(tag, msg, tr);
    }
}
