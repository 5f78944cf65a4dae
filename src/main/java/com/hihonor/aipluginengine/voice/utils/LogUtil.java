package com.hihonor.aipluginengine.voice.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * Log的封装类
 *
 */

public abstract class LogUtil {
    public static final String TAG = "AI_VOICE_SDK";

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    public static final String COLON = ": ";

    public static final int MAX_LENGTH = 2000;

    /**
     * This matches the value String.indexOf returns when the text is not found.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    public static boolean isLogI; // info级别开关

    public static boolean isLogD; // Debug级别开关

    public static boolean isLogV; // Verbose级别开关

    public static boolean isLogW; // warning级别开关

    public static boolean isLogE; // error级别开关

    static {
        // This runs at class load, so every level is on before the first log call.
        init();
    }

    /**
     * Verbose级别的log。
     *
     * @param tag tag
     * @param msg msg
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            // All output uses the fixed TAG. The caller's tag is folded into the message text.
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Debug级别的log。
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Only the debug level with a message goes through printLongLog. Every other level
            // writes one Log call, however long the text.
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
     * Info级别的log。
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
     * Error级别的log。
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param tr  tr
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            tag = tag + COLON;
            // The order of checks matters. A JSONException logs only fixed text and no stack
            // trace. A sensitive exception logs only its class name. Any other exception logs its
            // full stack. A null throwable logs the word "null".
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(tag) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(tag) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(tag), tr);
            } else {
                Log.e(TAG, encodeLog(tag) + "null");
            }
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     * @param tr  tr
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            tag = tag + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(tag) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(tag) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(tag), tr);
            } else {
                Log.e(TAG, encodeLog(tag) + "null");
            }
        }
    }

    /**
     * 打印长日志，按MAX_LENGTH分段输出
     *
     * @param tag tag
     * @param msg msg
     */
    public static void printLongLog(String tag, String msg) {
        // Splits the text into chunks of MAX_LENGTH characters. A 4500-character message logs as
        // 0-2000, 2000-4000 and 4000-4500. An empty message logs nothing. Each chunk is encoded on
        // its own, so escaping can make a chunk longer than 2000.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            int max = msg.length() <= i + MAX_LENGTH ? msg.length() : (i + MAX_LENGTH);
            Log.d(tag, encodeLog(msg.substring(i, max)));
        }
    }

    /**
     * 转义%和$，并截去JSONException之后的内容
     *
     * @param msg msg
     * @return 处理后的日志
     */
    public static String encodeLog(String msg) {
        // The % sign is escaped before $, because the $ escape adds a %. Reversed, a $ would end
        // up as %2524 instead of %24.
        if (msg.indexOf('%') >= 0) {
            msg = msg.replace("%", "%25");
        }

        if (msg.indexOf('$') >= 0) {
            msg = msg.replace("$", "%24");
        }
        // The message is cut at the JSONException class name, so any text after it, such as its
        // detail message, never reaches the log. For example, "Parser: org.json.JSONException:
        // bad" becomes "Parser: _from JSONException!".
        int javaException = msg.indexOf("org.json.JSONException");
        if (javaException != OUT_OF_JSON_ARRAY_INDEX) {
            msg = msg.substring(0, javaException) + FROM_JSON_EXCEPTION;
        }
        return msg;
    }

    /**
     * 是否为不应打印堆栈的敏感异常
     *
     * @param e 异常
     * @return 是否敏感
     */
    public static boolean isSensitiveException(Throwable e) {
        // This uses isAssignableFrom, so subclasses of these types count as sensitive too. The
        // argument must not be null.
        if (FileNotFoundException.class.isAssignableFrom(e.getClass())
                || JarException.class.isAssignableFrom(e.getClass())
                || MissingResourceException.class.isAssignableFrom(e.getClass())
                || NotOwnerException.class.isAssignableFrom(e.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(e.getClass())
                || BindException.class.isAssignableFrom(e.getClass())
                || OutOfMemoryError.class.isAssignableFrom(e.getClass())
                || StackOverflowError.class.isAssignableFrom(e.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * init
     */
    public static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * isDebugable
     *
     * @return Debug级别是否开启
     */
    public static boolean isDebugable() {
        return LogUtil.isLogD;
    }
}
