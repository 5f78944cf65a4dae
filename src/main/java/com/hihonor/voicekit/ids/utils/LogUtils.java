/*
 * Static logging helper that writes to android.util.Log under the one tag "IDS_SDK", with one
 * on/off flag per level. Each message is the caller's name, ": " and the text, passed through
 * encodeLog. encodeLog escapes '%' and '$' and cuts the text at any JSONException class name.
 * debug(String, String) splits long text into 2000-character pieces. The error overloads that take
 * a Throwable log only a fixed suffix for JSONException and only the class name for the types
 * isSensitiveException matches; other throwables are logged with their stack trace.
 */
package com.hihonor.voicekit.ids.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * @description  日志管理 方便查看问题。
 */
public abstract class LogUtils {
    public static final String TAG = "IDS_SDK";
    public static final String COLON = ": ";
    /**
     * The value indexOf returns when nothing is found; encodeLog compares against it.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    /**
     * Piece size used only by debug(String, String); the other levels log the whole message at
     * once.
     */
    public static final int MAX_LENGTH = 2000;
    /**
     * The flags are public and start false; init, run by the static block, sets them all true
     * before any method can run.
     */
    public static boolean isLogI = false;
    public static boolean isLogD = false;
    public static boolean isLogV = false;
    public static boolean isLogW = false;
    public static boolean isLogE = false;

    /** 静态代码块   自动调用 */
    static {
        // The static block comes after the field initializers, so the false defaults are set first
        // and init's true values are not overwritten.
        init();
    }


    /**
     * Log.v主要用于开发过程中打印一些运行信息
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     */
    public static void verbose(String cls, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(cls + COLON + msg));
        }
    }

    /**
     * Log.d主要用于开发过程中打印一些调试信息，一般情况下，我们不希望这些信息出现在应用部署以后的Log中。
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     */
    public static void debug(String cls, String msg) {
        if (isLogD) {
            final String message = cls + COLON + msg;
            int index = 0;
            // A 4500-character message is logged as [0,2000), [2000,4000) and [4000,4500), each
            // piece encoded on its own, so escaping can make a piece longer than 2000; an empty
            // message would log nothing, but the ": " prefix keeps the message from being empty.
            while (index < message.length()) {
                String log = message.length() <= index + MAX_LENGTH ?
                message.substring(index) : message.substring(index, index + MAX_LENGTH);
                index += MAX_LENGTH;
                Log.d(TAG, encodeLog(log));
            }
        }
    }

    /**
     * Log.d主要用于开发过程中打印一些调试信息，一般情况下，我们不希望这些信息出现在应用部署以后的Log中。
     *
     * @param cls - 打印日志所在类名
     * @param t   - 出现的异常
     */
    public static void debug(String cls, Throwable t) {
        if (isLogD) {
            // Passing t lets Log.d append the stack trace; this overload does no splitting or
            // masking.
            Log.d(TAG, encodeLog(cls + COLON), t);
        }
    }

    /**
     * Log.d主要用于开发过程中打印一些调试信息，一般情况下，我们不希望这些信息出现在应用部署以后的Log中。
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     * @param t   - 出现的异常
     */
    public static void debug(String cls, String msg, Throwable t) {
        if (isLogD) {
            Log.d(TAG, encodeLog(cls + COLON + msg), t);
        }
    }

    /**
     * Log.i主要用于发布应该正常运行的一些信息，比如应用的初始化成功、应用的状态更新了等等
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     */
    public static void info(String cls, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(cls + COLON + msg));
        }
    }

    /**
     * Log.i主要用于发布应该正常运行的一些信息，比如应用的初始化成功、应用的状态更新了等等
     *
     * @param cls - 打印日志所在类名
     * @param t   - 出现的异常
     */
    public static void info(String cls, Throwable t) {
        if (isLogI) {
            Log.i(TAG, encodeLog(cls + COLON), t);
        }
    }

    /**
     * Log.i主要用于发布应该正常运行的一些信息，比如应用的初始化成功、应用的状态更新了等等
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     * @param t   - 出现的异常
     */
    public static void info(String cls, String msg, Throwable t) {
        if (isLogI) {
            Log.i(TAG, encodeLog(cls + COLON + msg), t);
        }
    }

    /**
     * Log.w主要用于奔溃和异常的发生之前给出预警提示
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     */
    public static void warning(String cls, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(cls + COLON + msg));
        }
    }

    /**
     * Log.w主要用于奔溃和异常的发生之前给出预警提示
     *
     * @param cls - 打印日志所在类名
     * @param t   - 出现的异常
     */
    public static void warning(String cls, Throwable t) {
        if (isLogW) {
            Log.w(TAG, encodeLog(cls + COLON), t);
        }
    }

    /**
     * Log.w主要用于奔溃和异常的发生之前给出预警提示
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     * @param t   - 出现的异常
     */
    public static void warning(String cls, String msg, Throwable t) {
        if (isLogW) {
            Log.w(TAG, encodeLog(cls + COLON + msg), t);
        }
    }

    /**
     * Log.e主要用于错误，比如程序的某个功能无法正常使用了，或者某个地方抛异常了等等
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     */
    public static void error(String cls, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(cls + COLON + msg));
        }
    }

    /**
     * Log.e主要用于错误，比如程序的某个功能无法正常使用了，或者某个地方抛异常了等等
     *
     * @param cls - 打印日志所在类名
     * @param t   - 出现的异常
     */
    public static void error(String cls, Throwable t) {
        if (isLogE) {
            String errorMsg = cls + COLON;
            // JSONException is checked first and isAssignableFrom also matches subclasses, so only
            // the prefix and a fixed suffix are logged, without the exception text or trace.
            if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
                Log.e(TAG, encodeLog(errorMsg) + " from JSONException!");
            } else if (t != null && isSensitiveException(t)) {
                // Appends only the class, e.g. "X: class java.io.FileNotFoundException", leaving
                // out the message and stack trace.
                Log.e(TAG, encodeLog(errorMsg) + t.getClass());
            } else if (t != null) {
                Log.e(TAG, encodeLog(errorMsg), t);
            } else {
                // A null throwable gives the prefix followed by the word "null".
                Log.e(TAG, encodeLog(errorMsg) + "null");
            }
        }
    }

    /**
     * Log.e主要用于错误，比如程序的某个功能无法正常使用了，或者某个地方抛异常了等等
     *
     * @param cls - 打印日志所在类名
     * @param msg - 日志信息
     * @param t   - 出现的异常
     */
    public static void error(String cls, String msg, Throwable t) {
        if (isLogE) {
            String errorMsg = cls + COLON + msg;
            if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
                Log.e(TAG, encodeLog(errorMsg) + " from JSONException!");
            } else if (t != null && isSensitiveException(t)) {
                Log.e(TAG, encodeLog(errorMsg) + t.getClass());
            } else if (t != null) {
                Log.e(TAG, encodeLog(errorMsg), t);
            } else {
                Log.e(TAG, encodeLog(errorMsg) + "null");
            }
        }
    }

    /**
     * '%' is escaped before '$', so the "%24" made for '$' is not escaped again: "50%$" becomes
     * "50%25%24". Then "a: org.json.JSONException: x" becomes "a: _from JSONException!". A null
     * argument throws, but callers always pass a concatenated non-null string.
     */
    public static String encodeLog(String mlog) {
        if (mlog.indexOf('%') >= 0) {
            mlog = mlog.replace("%", "%25");
        }
        if (mlog.indexOf('$') >= 0) {
            mlog = mlog.replace("$", "%24");
        }
        int isAStringIndex = mlog.indexOf("org.json.JSONException");
        if (isAStringIndex != OUT_OF_JSON_ARRAY_INDEX) {
            mlog = mlog.substring(0, isAStringIndex) + FROM_JSON_EXCEPTION;
        }
        return mlog;
    }

    /**
     * Each check uses isAssignableFrom, so subclasses of the listed types, such as subclasses of
     * FileNotFoundException, also count as sensitive.
     */
    public static boolean isSensitiveException(Throwable t) {
        return FileNotFoundException.class.isAssignableFrom(t.getClass()) ||
                JarException.class.isAssignableFrom(t.getClass()) ||
                MissingResourceException.class.isAssignableFrom(t.getClass()) ||
                NotOwnerException.class.isAssignableFrom(t.getClass()) ||
                ConcurrentModificationException.class.isAssignableFrom(t.getClass()) ||
                BindException.class.isAssignableFrom(t.getClass()) ||
                OutOfMemoryError.class.isAssignableFrom(t.getClass()) ||
                StackOverflowError.class.isAssignableFrom(t.getClass());
    }

    /**
     * Turns every level on; a caller can switch a level off by assigning its public flag, and
     * calling init again turns it back on.
     */
    public static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * 判断是否开启调试
     *
     * @return 结果
     */
    public static boolean isDebugable() {
        // Reports only the debug flag, not the other levels.
        return isLogD;
    }
}
