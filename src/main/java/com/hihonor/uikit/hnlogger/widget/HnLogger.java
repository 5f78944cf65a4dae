/*
 * Wraps android.util.Log so that each message carries a level prefix. Debug and info output are
 * switched on only by system properties, read by reflection once when the class loads. Error and
 * warning always log. The overloads without a tag take one from the caller's source file name and
 * pass it to the tagged overload of the same level.
 */
package com.hihonor.uikit.hnlogger.widget;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

/**
 * Logger类，统一封装日志打印，并且支持通过开关控制是否打印DEBUG，INFO
 *
 */
public class HnLogger {
    /**
     * Each level prefix below is a level word followed by this text. For example, errorPrefix is
     * "Error " plus this string.
     */
    private static final String logPrefix = "HnLogger_10.0.0.161 : ";

    private static final String debugPrefix = "Debug " + logPrefix;

    private static final String infoPrefix = "Info " + logPrefix;

    private static final String warningPrefix = "Warning " + logPrefix;

    private static final String errorPrefix = "Error " + logPrefix;

    private static final String systemPropertiesClassName = "com.hihonor.android.os.SystemPropertiesEx";

    private static final String getMethodName = "get";

    private static final String emptyString = "";

    /**
     * 私有构造函数
     */
    private HnLogger() {
    }

    /**
     * Fixed when the class loads. Any result other than the string "1", including null, leaves
     * debug logging off for the life of the process.
     */
    private static final boolean debugEnabled =
            "1".equals(HwReflectUtil.callMethod(null, getMethodName, new Class[] {String.class, String.class},
                    new Object[] {"hn.uikit.debuggable", "0"}, systemPropertiesClassName));
    /**
     * True when the debuggable property reads "1" or the log user type property reads "3" or "5".
     * It is evaluated once, like debugEnabled.
     */
    private static final boolean infoEnabled =
            "1".equals(HwReflectUtil.callMethod(null, getMethodName, new Class[] {String.class, String.class},
                    new Object[] {"ro.debuggable", "0"}, systemPropertiesClassName)) ||
                    "3".equals(HwReflectUtil.callMethod(null, getMethodName, new Class[] {String.class, String.class},
                            new Object[] {"ro.logsystem.usertype", "1"}, systemPropertiesClassName)) ||
                    "5".equals(HwReflectUtil.callMethod(null, getMethodName, new Class[] {String.class, String.class},
                            new Object[] {"ro.logsystem.usertype", "1"}, systemPropertiesClassName));

    /**
     * 获取调用类Name
     *
     * @return 调用类Name
     */
    @NonNull
    private static String getCallerTag() {
        // Frame 0 is this method and frame 1 is the one-argument logging method that called it, so
        // frame 2 is that method's caller. This only holds when getCallerTag is called directly
        // from those overloads.
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace == null || stackTrace.length <= 2) {
            return emptyString;
        }
        StackTraceElement caller = stackTrace[2];
        if (caller == null) {
            return emptyString;
        }
        String fileTag = caller.getFileName();
        if (TextUtils.isEmpty(fileTag)) {
            return emptyString;
        }
        // Strips the extension, so "MainActivity.java" becomes "MainActivity". A name with no dot
        // is used as it is.
        int dotIndex = fileTag.lastIndexOf(".");
        if (dotIndex != -1) {
            return fileTag.substring(0, dotIndex);
        } else {
            return fileTag;
        }
    }

    /**
     * 打印错误日志
     *
     * @param msg 错误日志描述
     */
    public static void error(String msg) {
        // Errors are logged whatever either flag says.
        error(getCallerTag(), msg);
    }

    /**
     * 打印警告日志
     *
     * @param msg 警告日志描述
     */
    public static void warning(String msg) {
        warning(getCallerTag(), msg);
    }

    /**
     * 打印错误日志
     *
     * @param tag 标签
     * @param msg 错误日志描述
     */
    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    /**
     * 打印警告日志
     *
     * @param tag 警告标签
     * @param msg 警告日志描述
     */
    public static void warning(String tag, String msg) {
        // Warnings are not checked against either flag, unlike debug and info.
        Log.w(tag, warningPrefix + msg, null);
    }

    /**
     * 打印错误日志，支持抛出异常日志
     *
     * @param tag 标签
     * @param msg 错误日志描述
     * @param tr 错误日志类
     */
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, errorPrefix + msg, tr);
    }

    /**
     * 打印DEBUG日志
     *
     * @param msg 日志内容
     */
    public static void debug(String msg) {
        // The flag is checked before getCallerTag, so a disabled debug call never builds a stack
        // trace.
        if (!debugEnabled) {
            return;
        }
        debug(getCallerTag(), msg);
    }

    /**
     * 打印INFO日志
     *
     * @param msg 日志内容
     */
    public static void info(String msg) {
        // Returning early here skips the stack walk when info logging is off.
        if (!infoEnabled) {
            return;
        }
        info(getCallerTag(), msg);
    }

    /**
     * 打印DEBUG日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void debug(String tag, String msg) {
        // Checked again so that callers of the tagged overload are filtered too.
        if (!debugEnabled) {
            return;
        }
        Log.d(tag, debugPrefix + msg, null);
    }

    /**
     * 打印INFO日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void info(String tag, String msg) {
        // Filters direct callers of this tagged overload, which bypass the check in info(msg).
        if (!infoEnabled) {
            return;
        }
        Log.i(tag, infoPrefix + msg, null);
    }

    /**
     * 获取是否开启DEBUG日志
     *
     * @return 返回是否开启DEBUG日志
     */
    public static boolean isDebug() {
        // Reports the value fixed at class load, so changing the property later does not affect
        // it.
        return debugEnabled;
    }
}
