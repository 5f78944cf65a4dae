package com.hihonor.aipluginengine.voiceservice.utils;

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
 * Log Util
 *
 */
public abstract class LogUtil {
    /**
     * Maximum length of each log line when printing long logs
     */
    public static final int MAX_LENGTH = 2000;

    /**
     * Every line goes out under this one tag; the caller's tag is prepended to the message text
     * instead.
     */
    public static final String TAG = "AI_VOICE_SERVICE";

    public static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    public static final String DEBUG_ON = "3";

    public static final String DEBUG_OFF = "0";

    /**
     * These initial values hold only until the static block below runs init(). The static block
     * must stay after these declarations, or these initializers would overwrite what init() set.
     */
    public static boolean isLogV = false;

    public static boolean isLogD = false;

    public static boolean isLogI = false;

    /**
     * Warnings and errors are always on; init() sets them true again.
     */
    public static boolean isLogW = true;

    public static boolean isLogE = true;

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    public static final String COLON = ": ";

    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    static {
        // Runs once at class load, so a property changed later has no effect until the process
        // restarts.
        init();
    }

    /**
     * get prop
     *
     * @param key prop key
     * @param defValue default value
     * @return prop value
     */
    public static String getProp(String key, String defValue) {
        try {
            // Reads the property by reflection. If the class or method is absent, the catch
            // returns defValue.
            Class<?> SystemPropertiesClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method method = SystemPropertiesClass.getDeclaredMethod("get", String.class, String.class);
            Object instance = SystemPropertiesClass.newInstance();
            Object ret = method.invoke(instance, key, defValue);
            String systemModelValue = (String) ret;
            // An empty property value is treated like a missing one and falls back to defValue.
            if (!TextUtils.isEmpty(systemModelValue)) {
                return systemModelValue;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "get debug level error:" + e);
        }
        return defValue;
    }

    /**
     * check if the mode is debug
     *
     * @return true is debug on
     */
    public static boolean isDebugOn() {
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        // Logged with Log.i directly, not info(), because this runs inside init() before isLogI is
        // set.
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        // Only the exact value "3" turns debug on. An absent property reads as "0", so logging
        // stays off.
        return DEBUG_ON.equals(debugOnFlag);
    }

    /**
     * whether the log is readable when commercially available. If the log is readable,
     * logI, logD, and logV will be printed.
     *
     * @return true is debugable
     */
    public static boolean isDebugable() {
        // Verbose, debug and info are always set together in init(), so isLogD stands for all
        // three.
        return isLogD;
    }

    public static void init() {
        boolean debugOn = isDebugOn();
        isLogI = debugOn;
        isLogD = debugOn;
        isLogV = debugOn;
        isLogW = true;
        isLogE = true;
    }

    /**
     * print Verbose log
     *
     * @param tag Tag
     * @param msg message
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * print debug log
     *
     * @param tag Tag
     * @param msg message
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Long messages are split by printLongLog, which checks isLogD again.
            printLongLog(TAG, tag + COLON + msg);
        }
    }

    /**
     * print debug log
     *
     * @param tag Tag
     * @param tr Throwable
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * print debug log
     *
     * @param tag Tag
     * @param msg message
     * @param tr Throwable
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * print info log
     *
     * @param tag Tag
     * @param msg message
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * print info log
     *
     * @param tag Tag
     * @param tr Throwable
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * print info log
     *
     * @param tag Tag
     * @param msg message
     * @param tr Throwable
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * print warning log
     *
     * @param tag Tag
     * @param msg message
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * print warning log
     *
     * @param tag Tag
     * @param tr Throwable
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * print warning log
     *
     * @param tag Tag
     * @param msg message
     * @param tr Throwable
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            String contents = encodeLog(tag + COLON + msg);
            Log.w(TAG, contents, tr);
        }
    }

    /**
     * print error log
     *
     * @param tag Tag
     * @param msg message
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * print error log
     *
     * @param tag Tag
     * @param tr Throwable
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            String contents = tag + COLON;
            // For a JSONException, neither the exception text nor the stack trace is logged, only
            // a fixed suffix.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(contents) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For exceptions listed in isSensitiveException, only the class name is logged,
                // never the message or stack trace.
                Log.e(TAG, encodeLog(contents) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(contents), tr);
            } else {
                // tr is null here, so the text "null" is appended.
                Log.e(TAG, encodeLog(contents) + tr);
            }
        }
    }

    /**
     * print error log
     *
     * @param tag Tag
     * @param msg message
     * @param tr Throwable
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            String contents = tag + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(contents) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(contents) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(contents), tr);
            } else {
                Log.e(TAG, encodeLog(contents) + tr);
            }
        }
    }

    /**
     * tag is used as the Android log tag as given. Output is split into MAX_LENGTH pieces. For
     * example, 4500 chars gives 0-2000, 2000-4000 and 4000-4500. An empty msg logs nothing. Each
     * piece is encoded separately, so a piece with '%' or '$' can come out longer than MAX_LENGTH.
     */
    public static void printLongLog(String tag, String msg) {
        if (isLogD) {
            int strLength = msg.length();
            int start = 0;
            int end = MAX_LENGTH;
            while (start < strLength) {
                if (strLength <= end) {
                    String content = msg.substring(start);
                    Log.d(tag, encodeLog(content));
                    start = end;
                } else {
                    String content = msg.substring(start, end);
                    Log.d(tag, encodeLog(content));
                    start = end;
                    end = end + MAX_LENGTH;
                }
            }
        }
    }

    public static String encodeLog(String str) {
        // '%' must be escaped before '$'. Otherwise the '%' in "%24" would be escaped again to
        // "%2524". For example, "50%$" becomes "50%25%24".
        int percentIndex = str.indexOf('%');
        if (percentIndex >= 0) {
            str = str.replace("%", "%25");
        }
        int quataIndex = str.indexOf('$');
        if (quataIndex >= 0) {
            str = str.replace("$", "%24");
        }
        // Everything from the first "org.json.JSONException" onward is dropped. For example, "x:
        // org.json.JSONException: bad" becomes "x: _from JSONException!".
        int indexFromJsonException = str.indexOf("org.json.JSONException");
        if (!(indexFromJsonException == OUT_OF_JSON_ARRAY_INDEX)) {
            str = str.substring(0, indexFromJsonException) + FROM_JSON_EXCEPTION;
        }
        return str;
    }

    /**
     * tr must not be null. isAssignableFrom also matches subclasses of each listed type.
     */
    public static boolean isSensitiveException(Throwable tr) {
        return FileNotFoundException.class.isAssignableFrom(tr.getClass())
                || JarException.class.isAssignableFrom(tr.getClass())
                || MissingResourceException.class.isAssignableFrom(tr.getClass())
                || NotOwnerException.class.isAssignableFrom(tr.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(tr.getClass())
                || BindException.class.isAssignableFrom(tr.getClass())
                || OutOfMemoryError.class.isAssignableFrom(tr.getClass())
                || StackOverflowError.class.isAssignableFrom(tr.getClass());
    }
}
