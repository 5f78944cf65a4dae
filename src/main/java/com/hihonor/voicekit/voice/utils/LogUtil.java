package com.hihonor.voicekit.voice.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 日志类，对外开放同接口
 */
public abstract class LogUtil {
    public static final String COLON = ": ";
    /**
     * Chunk size for printLongLog. For example, 4500 characters become pieces of 2000, 2000 and
     * 500.
     */
    public static final int MAX_LENGTH = 2000;
    public static final String TAG = "AI_VOICE_SDK";

    /**
     * the value indicates not find the index
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    /**
     * 开关变量，默认都打开
     */
    public static boolean isLogI;
    public static boolean isLogV;
    public static boolean isLogD;
    public static boolean isLogW;
    public static boolean isLogE;

    static {
        // Runs when the class loads, so every level starts enabled even though the flags default
        // to false.
        init();
    }

    /**
     * verbose log
     *
     * @param className the class name
     * @param msg       log msg
     */
    public static void verbose(String className, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * debug log
     *
     * @param className the class name
     * @param msg       log msg
     */
    public static void debug(String className, String msg) {
        if (isLogD) {
            // Only the message form of debug splits long text; the other levels log the whole
            // string in one call.
            printLongLog(TAG, className + COLON + msg);
        }
    }

    /**
     * debug log
     *
     * @param className the class name
     * @param tr        log Throwable
     */
    public static void debug(String className, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * debug log
     *
     * @param className the class name
     * @param msg       log msg
     * @param tr        log Throwable
     */
    public static void debug(String className, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * info log
     *
     * @param className the class name
     * @param msg       log msg
     */
    public static void info(String className, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * info log
     *
     * @param className the class name
     * @param tr        log Throwable
     */
    public static void info(String className, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * info log
     *
     * @param className the class name
     * @param msg       log msg
     * @param tr        log Throwable
     */
    public static void info(String className, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * warning log
     *
     * @param className the class name
     * @param msg       log msg
     */
    public static void warning(String className, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * warning log
     *
     * @param className the class name
     * @param tr        log Throwable
     */
    public static void warning(String className, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * warning log
     *
     * @param className the class name
     * @param msg       log msg
     * @param tr        log Throwable
     */
    public static void warning(String className, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * error log
     *
     * @param className the class name
     * @param msg       log msg
     */
    public static void error(String className, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * error log
     *
     * @param className the class name
     * @param tr        log Throwable
     */
    public static void error(String className, Throwable tr) {
        if (isLogE) {
            String methodName = className + COLON;
            // For a JSONException only a fixed marker is written. Its message and stack trace are
            // never logged.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(methodName) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For sensitive types only the class name is written, without the message or stack
                // trace.
                Log.e(TAG, encodeLog(methodName) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(methodName), tr);
            } else {
                // A null throwable still produces a line, ending in the literal "null".
                Log.e(TAG, encodeLog(methodName) + "null");
            }
        }
    }

    /**
     * error log
     *
     * @param className the class name
     * @param msg       log msg
     * @param tr        log Throwable
     */
    public static void error(String className, String msg, Throwable tr) {
        if (isLogE) {
            String methodName = className + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(methodName) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(methodName) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(methodName), tr);
            } else {
                Log.e(TAG, encodeLog(methodName) + "null");
            }
        }
    }

    /**
     * 长log分行显示
     *
     * @param tag    TAG
     * @param msgStr log msg
     */
    public static void printLongLog(String tag, String msgStr) {
        // An empty message logs nothing. For length 4500 the ranges are [0,2000), [2000,4000) and
        // [4000,4500).
        for (int i = 0; i < msgStr.length(); i += MAX_LENGTH) {
            if (i + MAX_LENGTH < msgStr.length()) {
                Log.d(tag, encodeLog(msgStr.substring(i, i + MAX_LENGTH)));
            } else {
                Log.d(tag, encodeLog(msgStr.substring(i, msgStr.length())));
            }
        }
    }

    /**
     * 编码日志
     *
     * @param mlog mlog
     * @return string
     */
    public static String encodeLog(String mlog) {
        // mlog must be non-null; indexOf on null throws NullPointerException.
        String value = mlog;
        // % is escaped before $, so the %24 produced for $ is not escaped again. For example,
        // "50%$" becomes "50%25%24"; the other order would give "50%2524".
        if (value.indexOf('%') >= 0) {
            value = value.replace("%", "%25");
        }
        if (value.indexOf('$') >= 0) {
            value = value.replace("$", "%24");
        }
        // Everything from the first occurrence of the class name onward is cut and replaced by the
        // suffix. For example, "a: org.json.JSONException: x" becomes "a: _from JSONException!".
        // The sentinel equals indexOf's not-found value of -1.
        int index = value.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            value = value.substring(0, index) + FROM_JSON_EXCEPTION;
        }
        return value;
    }

    /**
     * 过滤敏感异常信息
     *
     * @return boolean
     */
    public static boolean isSensitiveException(Throwable tr) {
        // The check uses isAssignableFrom, so subclasses of these types also count as sensitive.
        return FileNotFoundException.class.isAssignableFrom(tr.getClass())
                || JarException.class.isAssignableFrom(tr.getClass())
                || MissingResourceException.class.isAssignableFrom(tr.getClass())
                || NotOwnerException.class.isAssignableFrom(tr.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(tr.getClass())
                || BindException.class.isAssignableFrom(tr.getClass())
                || OutOfMemoryError.class.isAssignableFrom(tr.getClass())
                || StackOverflowError.class.isAssignableFrom(tr.getClass());
    }

    /**
     * 初始化，打开所有日志级别
     */
    public static void init() {
        isLogI = true;
        isLogV = true;
        isLogD = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * 是否打开调试日志
     *
     * @return true 可以进行调试
     */
    public static boolean isDebugable() {
        // Reflects only the debug flag; the other levels are not consulted.
        return isLogD;
    }
}
