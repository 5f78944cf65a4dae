/*
 * Static helpers over android.util.Log that write every entry under the one TAG, at verbose,
 * debug, info, warn and error levels. The (tag, message) overloads do not pass their tag to
 * Android as the log tag. They fold it into the text through assembleLog, so all output can still
 * be filtered by TAG. One info overload also echoes the message to a PrintWriter.
 */
package com.hihonor.internal.appmcp;

import android.util.Log;

import java.io.PrintWriter;

/**
 * 日志输出
 *
 */
public class Logger {
    public static final String TAG = "McpManagerKit";

    /**
     * verbose
     *
     * @param message msg
     */
    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void verbose(String tag, String message) {
        // The caller's tag only prefixes the text: tag "Ctx" with message "done" logs "Ctx: done"
        // under TAG.
        Log.v(TAG, assembleLog(tag, message));
    }

    /**
     * debug
     *
     * @param message msg
     */
    public static void dbg(String message) {
        Log.d(TAG, message);
    }

    public static void dbg(String tag, String message) {
        Log.d(TAG, assembleLog(tag, message));
    }

    /**
     * info
     *
     * @param message msg
     */
    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        Log.i(TAG, assembleLog(tag, message));
    }

    public static void info(String message, Exception e) {
        Log.i(TAG, message, e);
    }

    /**
     * 输出日志的同时，向PrintWriter写入
     *
     * @param printWriter PrintWriter
     * @param message msg
     */
    public static void info(PrintWriter printWriter, String message) {
        info(message);
        // The message goes to Logcat first, then the same text is written as one line to the
        // caller's writer.
        printWriter.println(message);
    }

    /**
     * warn
     *
     * @param message msg
     */
    public static void warn(String message) {
        Log.w(TAG, message);
    }

    /**
     * error
     *
     * @param message msg
     */
    public static void err(String message) {
        Log.e(TAG, message);
    }

    public static void err(String tag, String message) {
        Log.e(TAG, assembleLog(tag, message));
    }

    public static String assembleLog(String tag, String message) {
        // Plain concatenation, so a null tag or message appears as the text "null".
        return tag + ": " + message;
    }
}
