package com.dorbebex.updater.upsdk.util;

import android.util.Log;

/**
 * Logcat util
 *
 */
public class Logger2 {

    /**
     * All output shares this one tag, and the sub-tag becomes a "Sub:" prefix on the message. A
     * null subTag adds no prefix.
     */
    private static final String TAG = "systemappsupdater-sdk";

    /**
     * debug level log
     *
     * @param subTag tag
     * @param msg    msg
     */
    public static void debug(String subTag, String msg) {
        Log.d(TAG, (subTag == null ? "" : subTag + ":") + msg);
    }

    /**
     * error level log
     *
     * @param subTag        tag
     * @param msg           msg
     * @param throwableInfo throwable
     */
    public static void errorWithThrowable(String subTag, String msg, Throwable throwableInfo) {
        // The throwable is appended through its toString, so no stack trace is logged.
        Log.e(TAG, (subTag == null ? "" : subTag + ":") + msg + " " + throwableInfo);
    }

    /**
     * error level log
     *
     * @param subTag tag
     * @param msg    msg
     */
    public static void error(String subTag, String msg) {
        Log.e(TAG, (subTag == null ? "" : subTag + ":") + msg);
    }

    /**
     * info level log
     *
     * @param subTag tag
     * @param msg    msg
     */
    public static void info(String subTag, String msg) {
        Log.i(TAG, (subTag == null ? "" : subTag + ":") + msg);
    }


    /**
     * warn level log
     *
     * @param subTag tag
     * @param msg    msg
     */
    public static void warn(String subTag, String msg) {
        Log.w(TAG, (subTag == null ? "" : subTag + ":") + msg);
    }
}
