package com.hihonor.voicekit.nlg.utils;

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
 * Log tool class, unified log interface
 */
public class LogUtil {
    /**
     * Every level logs under this one tag. The module name goes into the message text instead.
     */
    public static final String TAG = "NLG_SDK";

    public static final String COLON = ": ";

    /**
     * This is the "not found" result of String.indexOf in encodeLog. It is not used as an array
     * index.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * These switches are public and not final, so callers can change a level after init. Calling
     * init again resets them from the system properties.
     */
    public static boolean isLogD;

    public static boolean isLogE;

    public static boolean isLogI;

    public static boolean isLogV;

    public static boolean isLogW;

    static {
        // This runs on first use of the class. It reads PROPERTY_DEBUG_ON and other constants
        // declared further down. That works only because they are compile-time constants; if any
        // were computed instead, it would still be null here.
        init();
    }

    /**
     * get system prop by key name.
     *
     * @param key : key name.
     * @param defaultValue : default value.
     * @return value.
     */
    public static String getProp(String key, String defaultValue) {
        // Reflection lets the class load where SystemPropertiesEx is absent. Any lookup or call
        // failure is logged and the default is returned. An empty property value also falls back
        // to the default.
        String value = defaultValue;
        try {
            Class<?> systemPropertyClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method methodInstance = systemPropertyClass.getDeclaredMethod("get", String.class, String.class);
            Object result = methodInstance.invoke(systemPropertyClass.newInstance(), key, defaultValue);
            if (!TextUtils.isEmpty((String) result)) {
                value = (String) result;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "get debug level error:" + e);
        }
        return value;
    }

    public static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    public static final String DEBUG_OFF = "0";

    public static final String DOMESTIC_DEBUG_ON = "3";

    public static final String OVERSEA_DEBUG_ON = "5";

    public static final String PRODUCT_REGION = "ro.product.locale.region";

    public static final String CN = "CN";

    /**
     * Whether the debug log switch is on for the current region
     *
     * @return true if debug logging is on
     */
    public static boolean isDebugOn() {
        // An unset flag reads as DEBUG_OFF, which matches neither "on" value, so debug stays off.
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        // A device without a region property is treated as CN, where only "3" enables debug. Any
        // other region needs "5".
        String region = getProp(PRODUCT_REGION, CN);
        if (TextUtils.equals(region, CN)) {
            return DOMESTIC_DEBUG_ON.equals(debugOnFlag);
        }
        return OVERSEA_DEBUG_ON.equals(debugOnFlag);
    }

    public static void init() {
        // Verbose follows debug. Info, warning and error are always on, whatever the property
        // says.
        isLogD = isDebugOn();
        isLogV = isLogD;
        isLogI = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * verbose level log
     *
     * @param module module name
     * @param msg message
     */
    public static void verbose(String module, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * debug level log
     *
     * @param module module name
     * @param msg message
     */
    public static void debug(String module, String msg) {
        if (isLogD) {
            Log.d(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * debug level log
     *
     * @param module module name
     * @param tr Throwable
     */
    public static void debug(String module, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * debug level log
     *
     * @param module module name
     * @param msg message
     * @param tr Throwable
     */
    public static void debug(String module, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * info level log
     *
     * @param module module name
     * @param msg message
     */
    public static void info(String module, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * info level log
     *
     * @param module module name
     * @param tr Throwable
     */
    public static void info(String module, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * info level log
     *
     * @param module module name
     * @param msg message
     * @param tr Throwable
     */
    public static void info(String module, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * warning level log
     *
     * @param module module name
     * @param msg message
     */
    public static void warning(String module, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * warning level log
     *
     * @param module module name
     * @param tr Throwable
     */
    public static void warning(String module, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * warning level log
     *
     * @param module module name
     * @param msg message
     * @param tr Throwable
     */
    public static void warning(String module, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * error level log
     *
     * @param module module name
     * @param msg message
     */
    public static void error(String module, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * error level log
     *
     * @param module module name
     * @param tr Throwable
     */
    public static void error(String module, Throwable tr) {
        if (isLogE) {
            String logCtrl = module + COLON;
            // The order matters. JSONException is checked first, so its details never reach the
            // log. The sensitive types then log only their class name, e.g. "Net: class
            // java.net.BindException". Anything else gets a full stack trace, and a null throwable
            // logs "Net: null".
            if (null != tr && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(logCtrl) + " from JSONException!");
            } else if (null != tr && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(logCtrl) + tr.getClass());
            } else if (null != tr) {
                Log.e(TAG, encodeLog(logCtrl), tr);
            } else {
                Log.e(TAG, encodeLog(logCtrl) + "null");
            }
        }
    }

    /**
     * error level log
     *
     * @param module module name
     * @param msg message
     * @param tr Throwable
     */
    public static void error(String module, String msg, Throwable tr) {
        if (isLogE) {
            String logCtrl = module + COLON + msg;
            if (null != tr && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(logCtrl) + " from JSONException!");
            } else if (null != tr && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(logCtrl) + tr.getClass());
            } else if (null != tr) {
                Log.e(TAG, encodeLog(logCtrl), tr);
            } else {
                Log.e(TAG, encodeLog(logCtrl) + "null");
            }
        }
    }

    /**
     * Encodes special characters in log messages and cuts off JSONException details
     *
     * @param mlog : message string for encoding
     * @return encoded message
     */
    public static String encodeLog(String mlog) {
        String sMLog = mlog;
        // '%' must be escaped first. Done later, it would turn the "%24", "%0D" and "%0A" produced
        // below into "%2524" and so on. Example: "a%b$\n" becomes "a%25b%24%0A". A null message
        // throws NullPointerException.
        if (sMLog.indexOf('%') >= 0) {
            sMLog = sMLog.replace("%", "%25");
        }
        if (sMLog.indexOf('$') >= 0) {
            sMLog = sMLog.replace("$", "%24");
        }
        if (sMLog.indexOf('\r') >= 0) {
            sMLog = sMLog.replace("\r", "%0D");
        }
        if (sMLog.indexOf('\n') >= 0) {
            sMLog = sMLog.replace("\n", "%0A");
        }
        // Everything from the first "org.json.JSONException" on is dropped. Example: "x:
        // org.json.JSONException: bad" becomes "x:  from JSONException!".
        int exceptIndex = sMLog.indexOf("org.json.JSONException");
        if (exceptIndex != OUT_OF_JSON_ARRAY_INDEX) {
            return sMLog.substring(0, exceptIndex) + " from JSONException!";
        }
        return sMLog;
    }

    /**
     * Subclasses match too, because isAssignableFrom is used. tr must be non-null; the error
     * methods check that before calling.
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

    /**
     * Get the switch status of the debug log level
     *
     * @return log level
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
