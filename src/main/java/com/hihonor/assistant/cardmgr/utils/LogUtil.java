/*
 * Wraps android.util.Log behind per-level switches, which the static initializer turns on through
 * init. Each level method returns early when its switch is off and otherwise logs the message
 * through getFormatStr. Only deb passes format arguments, so the other levels log their text
 * unchanged.
 */
package com.hihonor.assistant.cardmgr.utils;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * LogUtil log工具类
 *
 */
public class LogUtil {
    public static final String TAG = "LogUtil";

    public static boolean isLogOn;
    public static boolean isLogInfo;
    public static boolean isLogError;
    public static boolean isLogWarn;
    public static boolean isLogV;
    public static boolean isLogDebbug;

    static {
        // Runs once at class load, so every flag is true before the first log call unless code
        // later changes the public fields.
        init();
    }

    /**
     * debug信息
     *
     * @param str 信息
     */
    public static void deb(String tag, String str, Object... objs) {
        if (!isLogDebbug) {
            return;
        }
        Log.d(tag, getFormatStr(str, objs));
    }

    /**
     * error信息
     *
     * @param str 信息
     */
    public static void err(String tag, String str) {
        if (!isLogError) {
            return;
        }
        Log.e(tag, getFormatStr(str));
    }

    /**
     * warn信息
     *
     * @param str 信息
     */
    public static void warn(String tag, String str) {
        if (!isLogWarn) {
            return;
        }
        Log.w(tag, getFormatStr(str));
    }

    /**
     * error信息
     *
     * @param msg 信息
     * @param e Throwable
     */
    public static void err(String tag, String msg, final Throwable e) {
        if (!isLogError) {
            return;
        }
        Log.e(tag, getFormatStr(msg), e);
    }

    /**
     * warn信息
     *
     * @param msg 信息
     * @param e Throwable
     */
    public static void warn(String tag, String msg, final Throwable e) {
        if (!isLogWarn) {
            return;
        }
        Log.w(tag, getFormatStr(msg), e);
    }

    /**
     * info信息
     *
     * @param str 信息
     */
    public static void info(String tag, String str) {
        if (!isLogInfo) {
            return;
        }
        Log.i(tag, getFormatStr(str));
    }

    /**
     * 格式化字符串
     *
     * @param str 待格式化的字符串
     * @param objs 对象数组
     * @return 格式化后的字符串
     */
    public static String getFormatStr(String str, Object... objs) {
        // With no arguments the string is returned as is, so a message containing a percent sign
        // is never parsed as a format.
        if (objs == null || objs.length == 0) {
            return str;
        }

        try {
            str = String.format(Locale.ENGLISH, str, objs);
        } catch (IllegalFormatException e) {
            Log.e(TAG, "Print log format catch IllegalFormatException.");
        }

        return str;
    }

    /**
     * 初始化打印日志控制
     */
    public static void init() {
        isLogOn = true;
        isLogV = true;
        isLogDebbug = true;
        isLogInfo = true;
        isLogWarn = true;
        isLogError = true;
    }
}
