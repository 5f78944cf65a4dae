package com.hihonor.voicekit.dm.device.utils;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 
 * <p>日志工具。</p>
 *    使用方式<br>
 * <pre>
 *{@code
 *                private final static String TAG = DMTest.class.getSimpleName();
 *                LogUtil.info(TAG, DMTest.class.getSimpleName());
 * }
 * </pre>
 */
public abstract class LogUtil {
    /**
     * All output uses this one tag; the caller's string goes into the message text, so every line
     * can be filtered by DM_SDK alone.
     */
    public static final String TAG = "DM_SDK";

    public static final String PROP_DEBUGGABLE = "ro.debuggable";

    /**
     * Read once at class load together with PROP_DEBUGGABLE. Verbose, debug and info are enabled
     * only if ro.debuggable is true or this property is "3" or "5". When the property is unset it
     * counts as "1", which enables none of them.
     */
    public static final String PROP_USERTYPE = "ro.logsystem.usertype";

    /**
     * 日志信息分隔符
     */
    public static final String COLON = ": ";

    /**
     * json 异常
     */
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    /**
     * 设置log支持的大小
     */
    public static final int MAX_LENGTH = 2000;

    /**
     * 异常索引，初始化-1
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * 是否开启debug模式
     */
    public static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean(PROP_DEBUGGABLE, false)
            || SystemPropertiesEx.get(PROP_USERTYPE, "1").equals("3")
            || SystemPropertiesEx.get(PROP_USERTYPE, "1").equals("5");

    /**
     * These flags are public and mutable, so callers may change them at runtime. init() resets
     * them to the defaults derived from DEBUG_ENABLED.
     */
    public static boolean isLogV;

    public static boolean isLogD;

    public static boolean isLogI;

    public static boolean isLogW;

    public static boolean isLogE;

    /**
     * 初始化级别。
     */
    static {
        // This block must stay below DEBUG_ENABLED. Static initializers run in textual order, so
        // if it moved above, init() would read the field's default false and turn off verbose,
        // debug and info even on debug builds.
        init();
    }

    /**
     * Send a verbose log message.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     */
    public static void verbose(String classHashCode, String msg) {

        if (isLogV) {
            Log.v(TAG, encodeLog(classHashCode + COLON + msg));
        }
    }

    /**
     * Send a debug log message.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     */
    public static void debug(String classHashCode, String msg) {

        if (isLogD) {
            // Only this overload splits long text into MAX_LENGTH pieces. Every other method logs
            // the whole message as one entry.
            printLongLog(TAG, classHashCode + COLON + msg);
        }
    }

    /**
     * Send a debug log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param tr            - An exception to log.
     */
    public static void debug(String classHashCode, Throwable tr) {

        if (isLogD) {
            Log.d(TAG, encodeLog(classHashCode + COLON), tr);
        }
    }

    /**
     * Send a debug log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     * @param tr            - An exception to log.
     */
    public static void debug(String classHashCode, String msg, Throwable tr) {

        if (isLogD) {
            Log.d(TAG, encodeLog(classHashCode + COLON + msg), tr);
        }
    }

    /**
     * Send a info log message.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     */
    public static void info(String classHashCode, String msg) {

        if (isLogI) {
            Log.i(TAG, encodeLog(classHashCode + COLON + msg));
        }
    }

    /**
     * Send a info log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param tr            - An exception to log.
     */
    public static void info(String classHashCode, Throwable tr) {

        if (isLogI) {
            Log.i(TAG, encodeLog(classHashCode + COLON), tr);
        }
    }

    /**
     * Send a info log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     * @param tr            - An exception to log.
     */
    public static void info(String classHashCode, String msg, Throwable tr) {

        if (isLogI) {
            Log.i(TAG, encodeLog(classHashCode + COLON + msg), tr);
        }
    }

    /**
     * Send a warning log message.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     */
    public static void warning(String classHashCode, String msg) {

        if (isLogW) {
            Log.w(TAG, encodeLog(classHashCode + COLON + msg));
        }
    }

    /**
     * Send a warning log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param tr            - An exception to log.
     */
    public static void warning(String classHashCode, Throwable tr) {

        if (isLogW) {
            Log.w(TAG, encodeLog(classHashCode + COLON), tr);
        }
    }

    /**
     * Send a warning log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     * @param tr            - An exception to log.
     */
    public static void warning(String classHashCode, String msg, Throwable tr) {

        if (isLogW) {
            Log.w(TAG, encodeLog(classHashCode + COLON + msg), tr);
        }
    }

    /**
     * Send a error log message.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     */
    public static void error(String classHashCode, String msg) {

        if (isLogE) {
            Log.e(TAG, encodeLog(classHashCode + COLON + msg));
        }
    }

    /**
     * Send a error log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param tr            - An exception to log.
     */
    public static void error(String classHashCode, Throwable tr) {
        if (isLogE) {
            StringBuilder sb = new StringBuilder(classHashCode);
            sb.append(COLON);
            // The JSONException itself is dropped: only the message and a fixed suffix are logged,
            // with no stack trace. This suffix is a literal, not FROM_JSON_EXCEPTION.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(sb.toString()) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For types matched by isSensitiveException, only the class is appended, printed
                // as "class " plus its name. The message and the trace are left out.
                Log.e(TAG, encodeLog(sb.toString()) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(sb.toString()), tr);
            } else {
                // A null throwable appears as the text "null" after the message.
                Log.e(TAG, encodeLog(sb.toString()) + null);
            }
        }
    }

    /**
     * Send a error log message and log the exception.
     * 
     * @param classHashCode - The class code.
     * @param msg           - The message you would like logged.
     * @param tr            - An exception to log.
     */
    public static void error(String classHashCode, String msg, Throwable tr) {
        if (isLogE) {
            StringBuilder sb = new StringBuilder(classHashCode);
            sb.append(COLON).append(msg);
            // Same three-way split as error(String, Throwable), with msg included in the prefix.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(sb.toString()) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(sb.toString()) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(sb.toString()), tr);
            } else {
                Log.e(TAG, encodeLog(sb.toString()) + null);
            }
        }
    }

    public static void printLongLog(String tag, String msg) {
        int startIndex = 0;
        // An empty message logs nothing. A null one throws, but debug() always passes a
        // concatenated non-null string. Example: 4500 characters give pieces [0,2000), [2000,4000)
        // and [4000,4500).
        while (startIndex < msg.length()) {
            int maxIndex = startIndex + MAX_LENGTH;
            // Each piece is escaped on its own, so a logged piece may exceed MAX_LENGTH once '%'
            // or '$' are expanded. Pieces always go out at debug level, whatever tag is passed.
            Log.d(tag, encodeLog(msg.length() <= maxIndex ? msg.substring(startIndex) :
                    msg.substring(startIndex, maxIndex)));
            startIndex = maxIndex;
        }
    }

    /**
     * 对日志中的格式化字符进行转义
     *
     * @param mlog mlog
     * @return 转义后的字符
     */
    public static String encodeLog(String mlog) {
        /*
         * 进行格式化字符 使其能通过logScan工具扫描
         */
        if (mlog.indexOf('%') >= 0) {
            mlog = mlog.replace("%", "%25");
        }
        // This step must run after the '%' step; escaping '$' first would turn the '%' of "%24"
        // into "%25". Example: "5%$" becomes "5%25%24".
        if (mlog.indexOf('$') >= 0) {
            mlog = mlog.replace("$", "%24");
        }

        // Everything from the first JSONException class name onward is replaced by
        // FROM_JSON_EXCEPTION. Example: "parse: org.json.JSONException: bad" becomes "parse: _from
        // JSONException!". The -1 is indexOf's not-found value.
        int index = mlog.indexOf("org.json.JSONException");
        return index != OUT_OF_JSON_ARRAY_INDEX ? mlog.substring(0, index) + FROM_JSON_EXCEPTION : mlog;
    }

    /**
     * Matches these types and their subclasses, including the two Errors. tr must not be null;
     * both error() overloads check that before calling.
     */
    public static boolean isSensitiveException(Throwable tr) {
        Class<?> exceptionClass = tr.getClass();
        return FileNotFoundException.class.isAssignableFrom(exceptionClass)
                || JarException.class.isAssignableFrom(exceptionClass)
                || MissingResourceException.class.isAssignableFrom(exceptionClass)
                || NotOwnerException.class.isAssignableFrom(exceptionClass)
                || ConcurrentModificationException.class.isAssignableFrom(exceptionClass)
                || BindException.class.isAssignableFrom(exceptionClass)
                || OutOfMemoryError.class.isAssignableFrom(exceptionClass)
                || StackOverflowError.class.isAssignableFrom(exceptionClass);
    }

    /**
     * Warning and error stay on in every build, while the other three follow DEBUG_ENABLED.
     * Calling this again undoes any runtime changes to the flags.
     */
    public static void init() {
        isLogV = DEBUG_ENABLED;
        isLogD = DEBUG_ENABLED;
        isLogI = DEBUG_ENABLED;
        isLogW = true;
        isLogE = true;
    }

    /**
     * 判断是否开启了debug模式
     *
     * @return boolean true 开启
     */
    public static boolean isDebugAble() {
        // Reports the current isLogD, not DEBUG_ENABLED, so it follows changes made to that flag
        // at runtime.
        return isLogD;
    }

}
