/*
 * Static logging facade that writes every message under the single tag "VK_Wrapper", prefixed with
 * "clazz: ". Per-level switches are set once by init() from the device's debug properties. Before
 * output, messages pass through encodeLog, which escapes '%' and '$' and cuts text at an
 * org.json.JSONException marker. String debug and test messages are split into chunks by
 * printLongLog. The error overloads that take a throwable withhold details for JSONException and a
 * set of sensitive exception types.
 */
package com.hihonor.intelligent.voicesdk.adapter;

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
 * 日志工具类
 */
public abstract class LogUtil {
    /**
     * 日志标签
     */
    public static final String TAG = "VK_Wrapper";

    /**
     * True when ro.debuggable is set, or when ro.logsystem.usertype is 3 or 5. A missing usertype
     * defaults to 1, which gives false.
     */
    private static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean(
            "ro.debuggable", false)
            || SystemPropertiesEx.getInt("ro.logsystem.usertype", 1) == 3
            || SystemPropertiesEx.getInt("ro.logsystem.usertype", 1) == 5;

    private static final String PROP_DEBUGGABLE = "ro.debuggable";

    private static final String PROP_USERTYPE = "ro.logsystem.usertype";

    private static final String COLON = ": ";

    /**
     * Maximum number of characters per Log.d call in printLongLog.
     */
    private static final int MAX_LENGTH = 2000;

    private static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    /**
     * The value indexOf returns when the marker is absent.
     */
    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * A regex matching a single digit, so hideNumber masks each digit on its own.
     */
    private static final String LOG_NUMBER = "[0-9]";

    private static boolean isLogV = false;

    private static boolean isLogD = false;

    private static boolean isLogI = false;

    private static boolean isLogW = false;

    private static boolean isLogE = false;

    /**
     * init always leaves this off, so the test overloads print nothing.
     */
    private static boolean isLogT = false;

    static {
        // Static initializers run in textual order, so DEBUG_ENABLED is already computed here. If
        // this block were moved above that field, init would read false.
        init();
    }

    /**
     * debug
     *
     * @param msg msg
     */
    public static void debug(String clazz, String msg) {
        if (isLogD) {
            // Only the string-only debug and test overloads go through printLongLog. The throwable
            // overloads make a single Log.d call.
            printLongLog(TAG, clazz + COLON + msg);
        }

    }

    /**
     * debug
     *
     * @param tr tr
     */
    public static void debug(String clazz, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(clazz + COLON), tr);
        }
    }

    /**
     * debug
     *
     * @param msg msg
     * @param tr  tr
     */
    public static void debug(String clazz, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(clazz + COLON + msg), tr);
        }
    }

    /**
     * debug
     *
     * @param msg msg
     */
    public static void test(String clazz, String msg) {
        if (isLogT) {
            printLongLog(TAG, clazz + COLON + msg);
        }
    }

    /**
     * debug
     *
     * @param tr tr
     */
    public static void test(String clazz, Throwable tr) {
        if (isLogT) {
            Log.d(TAG, encodeLog(clazz + COLON), tr);
        }
    }

    /**
     * debug
     *
     * @param msg msg
     * @param tr  tr
     */
    public static void test(String clazz, String msg, Throwable tr) {
        if (isLogT) {
            Log.d(TAG, encodeLog(clazz + COLON + msg), tr);
        }
    }

    /**
     * verbose
     *
     * @param msg 需要打印的内容
     */
    public static void verbose(String clazz, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(clazz + COLON + msg));
        }
    }

    /**
     * info
     *
     * @param msg 需要打印的内容
     */
    public static void info(String clazz, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(clazz + COLON + msg));
        }
    }

    /**
     * info
     *
     * @param tr tr
     */
    public static void info(String clazz, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(clazz + COLON), tr);
        }
    }

    /**
     * info
     *
     * @param msg msg
     * @param tr  tr
     */
    public static void info(String clazz, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(clazz + COLON + msg), tr);
        }
    }

    /**
     * warning
     *
     * @param msg msg
     */
    public static void warning(String clazz, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(clazz + COLON + msg));
        }
    }

    /**
     * warning
     *
     * @param tr tr
     */
    public static void warning(String clazz, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(clazz + COLON), tr);
        }
    }

    /**
     * warning
     *
     * @param msg msg
     * @param tr  tr
     */
    public static void warning(String clazz, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(clazz + COLON + msg), tr);
        }
    }

    /**
     * error
     *
     * @param msg msg
     */
    public static void error(String clazz, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(clazz + COLON + msg));
        }
    }

    /**
     * error
     *
     * @param tr throwable
     */
    public static void error(String clazz, Throwable tr) {
        if (isLogE) {
            String msg = clazz + COLON;
            // A JSONException is replaced by a fixed note, and a sensitive exception is shown by
            // its class name only. Any other throwable is logged with its stack trace, and a null
            // throwable appends "null".
            if ((tr != null) && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if ((tr != null) && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(msg), tr);
            } else {
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    /**
     * error
     *
     * @param msg 需要打印的内容
     * @param tr  异常
     */
    public static void error(String clazz, String msg, Throwable tr) {
        if (isLogE) {
            // The parameter is reused to hold the prefixed message, which is then handled like the
            // single-throwable overload.
            msg = clazz + COLON + msg;
            if ((tr != null) && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if ((tr != null) && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(msg), tr);
            } else {
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    /**
     * Writes msg in slices of MAX_LENGTH characters, each encoded separately. For example, 4500
     * characters go out as [0,2000), [2000,4000) and [4000,4500). An empty message writes nothing.
     */
    private static void printLongLog(String tag, String msg) {
        int start = 0;
        int end = 0;
        while (start < msg.length()) {
            end = start + MAX_LENGTH;
            if (msg.length() > end) {
                Log.d(tag, encodeLog(msg.substring(start, end)));
            } else {
                Log.d(tag, encodeLog(msg.substring(start)));
            }
            start = end;
        }
    }

    /**
     * '%' must be escaped before '$'. Otherwise the '%' in "%24" would be escaped again into
     * "%2524". For example, "a%b$" becomes "a%25b%24".
     */
    private static String encodeLog(String origin) {
        if (origin.indexOf('%') >= 0) {
            origin = origin.replace("%", "%25");
        }
        if (origin.indexOf('$') >= 0) {
            origin = origin.replace("$", "%24");
        }
        // Everything from the first "org.json.JSONException" onward is replaced. For example, "X:
        // org.json.JSONException: bad" becomes "X: _from JSONException!".
        int index = origin.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            return origin.substring(0, index) + FROM_JSON_EXCEPTION;
        }
        return origin;
    }

    /**
     * Matches the listed types and their subclasses. tr must be non-null, which both callers check
     * first.
     */
    private static boolean isSensitiveException(Throwable tr) {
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
     * hideNumber
     *
     * @param content msg
     * @return content
     */
    public static String hideNumber(String content) {
        // Null or empty input gives "". Digits are masked only when DEBUG_ENABLED is false, so "id
        // 42" becomes "id **". Otherwise the input is returned as is.
        if (content == null || content.isEmpty()) {
            return "";
        }
        return DEBUG_ENABLED ? content : content.replaceAll(LOG_NUMBER, "*");
    }

    private static void init() {
        // Verbose and debug follow DEBUG_ENABLED, while info, warning and error are always on.
        isLogV = DEBUG_ENABLED;
        isLogD = DEBUG_ENABLED;
        isLogI = true;
        isLogW = true;
        isLogE = true;
        isLogT = false;
    }

    /**
     * 判断是否是开发者模式
     *
     * @return true表示是开发者模式,false表示非开发者模式
     */
    public static boolean isDebugable() {
        // Reflects isLogD, which init sets from DEBUG_ENABLED.
        return isLogD;
    }
}
