/*
 * Gates and sanitises the service's logcat output under one fixed tag. At class load, a system
 * property read by reflection decides whether the info, debug and verbose levels are on, while
 * init always enables warning and error. Every message passes through encodeLog, which escapes
 * percent and dollar signs and truncates at any JSON exception text. Error logging also withholds
 * stack traces for JSON exceptions and a set of listed exception types, printing only the class.
 * Debug text is split into 2000-character pieces before logging.
 */
package com.hihonor.voicekit.voiceservice.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * LogUtil
 */
public abstract class LogUtil {

    public static final String TAG = "AI_VOICE_SERVICE";

    /**
     * Property value that enables the optional levels; any other value, including the default
     * DEBUG_OFF, leaves them off.
     */
    public static final String DEBUG_ON = "3";

    public static final String COLON = ": ";

    public static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    public static final String DEBUG_OFF = "0";

    /**
     * Compared with indexOf results, so it serves as the not-found marker for plain strings as
     * well.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    public static final int MAX_LENGTH = 2000;

    /**
     * The level switches are public and mutable; init() overwrites them, and every logging method
     * reads them on each call.
     */
    public static boolean isLogI = false;

    public static boolean isLogW = false;

    public static boolean isLogD = false;

    public static boolean isLogV = false;

    public static boolean isLogE = false;

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    static {
        // Runs once per class load, so the flags reflect the property at that moment; a later
        // property change takes effect only after another init() call.
        init();
    }

    public static String getProp(String key, String defValue) {
        try {
            // Looked up by reflection, so a missing class or method is caught below and becomes
            // the default value instead of a crash.
            Class<?> clsSystemProperties = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method getStringMethod = clsSystemProperties.getDeclaredMethod("get", String.class, String.class);
            Object ob = clsSystemProperties.newInstance();
            Object[] paramObjects1 = new Object[2];
            paramObjects1[0] = key;
            paramObjects1[1] = defValue;
            String str = (String) getStringMethod.invoke(ob, paramObjects1);
            // A null or empty result also falls back to defValue; for example, getProp(key, "0")
            // returns "0" when the property is unset.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // Uses android.util.Log directly, because during the static init() the level flags are
            // still false and error() would print nothing.
            Log.e(TAG, "get debug level error:" + e);
        }
        return defValue;
    }

    public static boolean isDebugOn() {
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        // Only the exact string "3" turns the levels on; "0", "1" or an empty value do not.
        return DEBUG_ON.equals(debugOnFlag);
    }

    public static void init() {
        boolean debugOn = isDebugOn();

        isLogI = debugOn;

        isLogD = debugOn;

        isLogV = debugOn;

        // Warnings and errors are logged regardless of the property.
        isLogW = true;
        isLogE = true;
    }

    public static void verbose(String activity, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(activity + COLON + msg));
        }
    }

    public static void debug(String activity, String msg) {
        if (isLogD) {
            // Unlike the other overloads, this one goes through printLongLog, so long text is
            // split into several entries.
            printLongLog(TAG, activity + COLON + msg);
        }
    }

    public static void debug(String activity, Throwable tr) {
        if (isLogD) {
            // With only a Throwable, the message is the activity name plus the colon, and the
            // stack trace is handed to Log.
            Log.d(TAG, encodeLog(activity + COLON), tr);
        }
    }

    public static void debug(String activity, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(activity + COLON + msg), tr);
        }
    }

    public static void info(String activity, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(activity + COLON + msg));
        }
    }

    public static void info(String activity, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(activity + COLON), tr);
        }
    }

    public static void info(String activity, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(activity + COLON + msg), tr);
        }
    }

    public static void warning(String activity, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(activity + COLON + msg));
        }
    }

    public static void warning(String activity, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(activity + COLON), tr);
        }
    }

    public static void warning(String activity, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(activity + COLON + msg), tr);
        }
    }

    public static void error(String activity, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(activity + COLON + msg));
        }
    }

    public static void error(String activity, Throwable tr) {
        if (isLogE) {
            String msg = activity + COLON;
            // JSON exceptions are checked first and reduced to a fixed suffix with no stack trace,
            // so they never reach the sensitive-type or generic branches.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For the listed types only the class is appended, e.g. "Net: class
                // java.net.BindException", which keeps the exception message and trace out of the
                // log.
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(msg), tr);
            } else {
                // A null throwable logs the literal text null instead of throwing.
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    public static void error(String activity, String msg, Throwable tr) {
        if (isLogE) {
            String info = activity + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(info) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(info) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(info), tr);
            } else {
                Log.e(TAG, encodeLog(info) + "null");
            }
        }
    }

    public static void printLongLog(String tag, String message) {
        if (isLogD) {
            // Split into chunks of at most MAX_LENGTH characters
            for (int start = 0; start < message.length(); start += MAX_LENGTH) {
                int end = start + MAX_LENGTH;
                // The last piece is taken to the end when fewer than MAX_LENGTH characters remain,
                // which avoids an out-of-range substring.
                String sub = message.length() <= end ? message.substring(start) : message.substring(start, end);
                Log.d(tag, encodeLog(sub));
            }
        }

    }

    /**
     * escape % to %25 and $ to %24, and cut off JSONException details
     *
     * @param mlog log text
     * @return encoded log text
     */
    public static String encodeLog(String mlog) {
        String str = mlog;
        // Percent is replaced before dollar, so the percent sign introduced by %24 is not escaped
        // again; "5%$" becomes "5%25%24".
        if (str.indexOf('%') >= 0) {
            str = str.replace("%", "%25");
        }
        if (str.indexOf('$') >= 0) {
            str = str.replace("$", "%24");
        }
        // Searched after escaping, and everything from the first occurrence onward is dropped;
        // "err org.json.JSONException: x" becomes "err _from JSONException!".
        int index = str.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            str = str.substring(0, index) + FROM_JSON_EXCEPTION;
        }
        return str;
    }

    public static boolean isSensitiveException(Throwable tr) {
        // isAssignableFrom also matches subclasses of each listed type; tr must be non-null, which
        // both error overloads ensure before calling.
        if (FileNotFoundException.class.isAssignableFrom(tr.getClass())
                || JarException.class.isAssignableFrom(tr.getClass())
                || MissingResourceException.class.isAssignableFrom(tr.getClass())
                || NotOwnerException.class.isAssignableFrom(tr.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(tr.getClass())
                || BindException.class.isAssignableFrom(tr.getClass())
                || OutOfMemoryError.class.isAssignableFrom(tr.getClass())
                || StackOverflowError.class.isAssignableFrom(tr.getClass())) {
            return true;
        }
        return false;
    }

    /**
     * Exposes the debug switch so callers can test it before building a message.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
