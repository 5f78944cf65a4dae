/*
 * Gates Android log output behind five per-level flags and passes each message through encodeLog
 * before it is written. The level methods all use one fixed log tag and fold the caller's tag into
 * the text as "tag: msg". The static block calls init, so all flags are on from class load. Long
 * debug messages are cut into slices by printLongLog. The error overloads choose how much of a
 * throwable to show: JSON exceptions and the types listed in isSensitiveException are reduced to a
 * marker or a class name, and other throwables are logged with their stack trace.
 */
package com.hihonor.voicekit.personaltts.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class LogUtil {
    /**
     * Slice size in characters for printLongLog; it is measured before encoding, so an escaped
     * slice can end up longer.
     */
    public static final int MAX_LENGTH = 2000;
    /**
     * Used as the indexOf result meaning the text was not found, not as an array index.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    public static final String COLON = ": ";
    /**
     * Per-level switches read on every call; they stay false until init runs, which the static
     * block does at class load.
     */
    public static boolean isLogI;
    public static boolean isLogD;
    public static boolean isLogV;
    public static boolean isLogW;
    public static boolean isLogE;

    /**
     * 日志初始化方法
     */
    static {
        init();
    }

    /**
     * 写入verbose日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * 写入debug日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Routed through printLongLog so messages over MAX_LENGTH are split into several
            // entries; printLongLog checks isLogD again.
            printLongLog("PERSONAL_TTS_SDK ", tag + COLON + msg);
        }
    }

    /**
     * 写入debug日志
     *
     * @param tag 日志标题
     * @param t   异常内容
     */
    public static void debug(String tag, Throwable t) {
        if (isLogD) {
            Log.d("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), t);
        }
    }

    /**
     * 写入debug日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     * @param t   异常内容
     */
    public static void debug(String tag, String msg, Throwable t) {
        if (isLogD) {
            Log.d("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), t);
        }
    }

    /**
     * 获取当前的日志打印状态
     *
     * @return boolean 当前的日志打印状态
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * 写入info日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * 写入info日志
     *
     * @param tag 日志标题
     * @param t   异常
     */
    public static void info(String tag, Throwable t) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), t);
        }
    }

    /**
     * 写入info日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     * @param t   异常内容
     */
    public static void info(String tag, String msg, Throwable t) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), t);
        }
    }

    /**
     * 写入warning日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * 写入warning日志
     *
     * @param tag 日志标题
     * @param t   异常内容
     */
    public static void warning(String tag, Throwable t) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), t);
        }
    }

    /**
     * 写入warning日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     * @param t   异常内容
     */
    public static void warning(String tag, String msg, Throwable t) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), t);
        }
    }

    /**
     * 写入error日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * 写入error日志
     *
     * @param tag 日志标题
     * @param t   异常内容
     */
    public static void error(String tag, Throwable t) {
        if (isLogE) {
            String logTag = tag + COLON;
            // JSON exceptions log only the message plus a marker, with no stack trace or exception
            // text; isAssignableFrom also matches subclasses.
            if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + " from JSONException!");
            } else if (t != null && isSensitiveException(t)) {
                // String.valueOf on a Class gives e.g. "class java.io.FileNotFoundException", so
                // only the type name is appended, never the exception message.
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + String.valueOf(t.getClass()));
            } else if (t != null) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag), t);
            } else {
                // With a null throwable the literal text "null" is appended, so the entry still
                // shows that none was given.
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + "null");
            }
        }
    }

    /**
     * 写入error日志
     *
     * @param tag 日志标题
     * @param msg 日志内容
     * @param t   异常内容
     */
    public static void error(String tag, String msg, Throwable t) {
        if (isLogE) {
            String logTag = tag + COLON + msg;
            if (t != null && JSONException.class.isAssignableFrom(t.getClass())) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + " from JSONException!");
            } else if (t != null && isSensitiveException(t)) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + String.valueOf(t.getClass()));
            } else if (t != null) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag), t);
            } else {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(logTag) + "null");
            }
        }
    }

    /**
     * Writes msg in slices of at most MAX_LENGTH characters, each encoded and logged separately;
     * e.g. 4500 characters give slices starting at index 0, 2000 and 4000, of 2000, 2000 and 500
     * characters. An empty msg logs nothing, and a null msg throws NullPointerException at
     * length().
     */
    public static void printLongLog(String tag, String msg) {
        if (isLogD) {
            int index = 0;
            String sub ;
            int length = msg.length();
            while (index < length) {
                if (length <= (index + MAX_LENGTH)) {
                    sub = msg.substring(index);
                } else {
                    sub = msg.substring(index, (index + MAX_LENGTH));
                }
                index += MAX_LENGTH;
                Log.d(tag, encodeLog(sub));
            }
        }
    }

    /**
     * Escapes '%' as "%25" and '$' as "%24", then cuts everything from the first
     * "org.json.JSONException" and appends FROM_JSON_EXCEPTION. '%' is handled first; otherwise
     * the '%' in "%24" would be escaped again to "%2524". Example: "a%$" becomes "a%25$" and then
     * "a%25%24".
     */
    public static String encodeLog(String mlog) {
        String logMsg = mlog;
        if (logMsg.indexOf('%') >= 0) {
            logMsg = logMsg.replace("%", "%25");
        }
        if (logMsg.indexOf('$') >= 0) {
            logMsg = logMsg.replace("$", "%24");
        }
        // Example: "x: org.json.JSONException: bad" becomes "x: _from JSONException!", dropping
        // the exception text.
        int jsonExceptionIndex = logMsg.indexOf("org.json.JSONException");
        if (jsonExceptionIndex != OUT_OF_JSON_ARRAY_INDEX) {
            logMsg = logMsg.substring(0, jsonExceptionIndex) + FROM_JSON_EXCEPTION;
        }
        return logMsg;
    }

    /**
     * Matches the listed types and their subclasses; t must not be null, which both error
     * overloads check first.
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
     * Switches every level on; the flags are public fields, so a later call restores any level
     * that was cleared.
     */
    public static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }
}
