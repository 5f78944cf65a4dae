/*
 * Static facade over one ModuleLogger named "HttpDns": each level method forwards its tag, message
 * and optional throwable to the same-named method of that logger, and setEnabled and setDevLogger
 * configure that same shared instance for every caller.
 */
package com.hihonor.hm.httpdns.utils;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.log.DevLogger;
import com.hihonor.hm.common.log.ModuleLogger;

public class DnsLog {
    /**
     * Every static method here uses this one instance, so calling setEnabled or setDevLogger
     * changes logging for all callers at once.
     */
    public static final ModuleLogger sLogger = new ModuleLogger("HttpDns");
    public static void setEnabled(boolean enabled) {
        sLogger.setEnabled(enabled);
    }

    public static void setDevLogger(@NonNull DevLogger logger) {
        sLogger.setDevLogger(logger);
    }

    public static void d(@NonNull String tag, String message) {
        sLogger.d(tag, message);
    }

    /**
     * The Throwable overloads pass t through unchanged, and ModuleLogger decides how it is output.
     */
    public static void d(@NonNull String tag, String message, Throwable t) {
        sLogger.d(tag, message , t);
    }

    public static void i(@NonNull String tag, String message) {
        sLogger.i(tag, message);
    }

    public static void i(@NonNull String tag, String message, Throwable t) {
        sLogger.i(tag, message , t);
    }

    public static void w(@NonNull String tag, String message) {
        sLogger.w(tag, message);
    }

    public static void w(@NonNull String tag, String message, Throwable t) {
        sLogger.w(tag, message , t);
    }

    public static void e(@NonNull String tag, String message) {
        sLogger.e(tag, message);
    }

    public static void e(@NonNull String tag, String message, Throwable t) {
        sLogger.e(tag, message , t);
    }
}
