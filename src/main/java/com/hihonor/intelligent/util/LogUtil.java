/*
 * Static logging helpers that write every message under the fixed tag VoiceKit, with the caller's
 * tag and ": " put in front. Each level has a flag, and init() turns all of them on when the class
 * loads. Messages pass through encodeLog, which escapes % and $ and cuts the text from
 * "org.json.JSONException" onwards, and debug text is also split into 2000-character pieces. The
 * error overloads that take a Throwable log no stack trace for JSONException or for the types
 * listed in isSensitiveException.
 */
package com.hihonor.intelligent.util;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 日志
 *
 */
public abstract class LogUtil {
    public static final String TAG = "VoiceKit";

    /**
     * Largest piece that printLongLog passes to Log.d in one call.
     */
    private static final int MAX_LENGTH = 2000;
    /**
     * The not-found value of indexOf, compared against in encodeLog.
     */
    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    private static final String FROM_JSON_EXCEPTION = " from JSONException!";
    private static final String COLON = ": ";

    private static boolean isLogI;
    private static boolean isLogD;
    private static boolean isLogV;
    private static boolean isLogW;
    private static boolean isLogE;

    static {
        // Runs once at class load, so every level is enabled before any method is used.
        init();
    }

    /**
     * 日志初始化
     */
    private static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * 是否是debug模式
     *
     * @return boolean
     */
    public static boolean isDebugable() {
        // Reports the debug flag only.
        return isLogD;
    }


    /**
     * 输出v
     *
     * @param tag tag
     * @param msg msg
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * 输出d
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Only this debug overload splits long text; the other overloads and all other levels
            // log in a single call.
            printLongLog(TAG, tag + COLON + msg);
        }
    }

    /**
     * debug
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            // The throwable goes to Log.d, which appends its stack trace.
            Log.d(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * 输出i
     *
     * @param tag tag
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * 日志超过MAX_LENGTH，循环进行输出
     *
     * @param tag tag
     * @param msg msg
     */
    private static void printLongLog(String tag, String msg) {
        // For example, a 4500-character message is logged as pieces 0–2000, 2000–4000 and
        // 4000–4500, while an empty message logs nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            int maxIndex = i + MAX_LENGTH;
            // Each piece is encoded after splitting, so escaping cannot move the split points.
            Log.d(tag, encodeLog(msg.length() <= maxIndex ? msg.substring(i) : msg.substring(i, maxIndex)));
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        boolean isLog = isLogE;
        if (isLog) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * error
     *
     * @param tag     tag
     * @param throwable throwable
     */
    public static void error(String tag, Throwable throwable) {
        if (isLogE) {
            String errorMsg = tag + COLON;

            // JSONException and its subclasses are logged as the prefix plus " from
            // JSONException!", with no message or stack trace.
            if (throwable != null && JSONException.class.isAssignableFrom(throwable.getClass())) {
                Log.e(TAG, encodeLog(errorMsg) + FROM_JSON_EXCEPTION);
            } else if (throwable != null && isSensitiveException(throwable)) {
                // For the types in isSensitiveException only the class is appended, for example
                // "class java.io.FileNotFoundException".
                Log.e(TAG, encodeLog(errorMsg) + throwable.getClass());
            } else if (throwable != null) {
                Log.e(TAG, encodeLog(errorMsg), throwable);
            } else {
                // A null throwable is written as the literal text null.
                Log.e(TAG, encodeLog(errorMsg) + "null");
            }
        }
    }

    /**
     * error
     *
     * @param tag     tag
     * @param msg     msg
     * @param throwable throwable
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (isLogE) {
            String errorMsg = tag + COLON + msg;

            // Same branching as the tag-only overload, with msg included in the prefix.
            if (throwable != null && JSONException.class.isAssignableFrom(throwable.getClass())) {
                Log.e(TAG, encodeLog(errorMsg) + FROM_JSON_EXCEPTION);
            } else if (throwable != null && isSensitiveException(throwable)) {
                Log.e(TAG, encodeLog(errorMsg) + throwable.getClass());
            } else if (throwable != null) {
                Log.e(TAG, encodeLog(errorMsg), throwable);
            } else {
                Log.e(TAG, encodeLog(errorMsg) + "null");
            }
        }
    }

    /**
     * 日志输出编码处理
     *
     * @param defaultMsg defaultMsg
     * @return defaultMsg
     */
    private static String encodeLog(String defaultMsg) {
        // % is escaped before $, so the % inside the %24 added next is not escaped again; "a%b$c"
        // becomes "a%25b%24c".
        if (defaultMsg.indexOf('%') >= 0) {
            defaultMsg = defaultMsg.replace("%", "%25");
        }

        if (defaultMsg.indexOf('$') >= 0) {
            defaultMsg = defaultMsg.replace("$", "%24");
        }

        // Everything from the first org.json.JSONException onwards is replaced by the marker, so
        // "x: org.json.JSONException: bad" becomes "x: " followed by " from JSONException!".
        int index = defaultMsg.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            defaultMsg = defaultMsg.substring(0, index) + FROM_JSON_EXCEPTION;
        }
        return defaultMsg;
    }

    /**
     * 校验敏感异常
     *
     * @param throwable throwable
     * @return boolean
     */
    private static boolean isSensitiveException(Throwable throwable) {
        // isAssignableFrom matches the listed classes and their subclasses, so a subclass of
        // FileNotFoundException is treated as sensitive too.
        return FileNotFoundException.class.isAssignableFrom(throwable.getClass())
                || JarException.class.isAssignableFrom(throwable.getClass())
                || MissingResourceException.class.isAssignableFrom(throwable.getClass())
                || NotOwnerException.class.isAssignableFrom(throwable.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(throwable.getClass())
                || BindException.class.isAssignableFrom(throwable.getClass())
                || OutOfMemoryError.class.isAssignableFrom(throwable.getClass())
                || StackOverflowError.class.isAssignableFrom(throwable.getClass());
    }


}
