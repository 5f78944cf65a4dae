package com.hihonor.voicekit.nlu;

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
 * Unified Logging Tool Interface
 */
public abstract class LogUtil {
    /**
     * Every level logs under this one tag. The module name goes into the message text instead.
     */
    public static final String TAG = "NLU_SDK";

    public static final String COLON = ": ";

    /**
     * This is the chunk size in characters for printLongLog. It is measured before escaping, so an
     * escaped chunk can be longer.
     */
    public static final int MAX_LENGTH = 2000;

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
        // This runs on first use of the class. The property keys it reads are declared below,
        // which works only because they are compile-time constants.
        init();
    }

    /**
     * get system prop by key name.
     *
     * @param key key name.
     * @param defaultValue default value.
     * @return value.
     */
    public static String getProp(String key, String defaultValue) {
        // Reflection lets the class load where SystemPropertiesEx is absent. Failures are logged
        // and the default is kept. An empty property value also yields the default.
        String value = defaultValue;
        try {
            Class<?> systemPropertyClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method methodInstance = systemPropertyClass.getDeclaredMethod("get", String.class, String.class);
            Object result = methodInstance.invoke(systemPropertyClass.newInstance(), key, defaultValue);
            if (!TextUtils.isEmpty((String) result)) {
                value = (String) result;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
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
     * Current log flag status.
     *
     * @return {@code true} : Log level switch is on.
     *     {@code false}: Log level switch is closed.
     */
    public static boolean isDebugOn() {
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        // A missing region counts as CN, where only "3" turns debug on. Elsewhere only "5" does.
        // An unset flag reads "0" and never matches.
        String region = getProp(PRODUCT_REGION, CN);
        if (TextUtils.equals(region, CN)) {
            return DOMESTIC_DEBUG_ON.equals(debugOnFlag);
        } else {
            return OVERSEA_DEBUG_ON.equals(debugOnFlag);
        }
    }

    public static void init() {
        // Verbose follows debug. Info, warning and error are always on.
        isLogD = isDebugOn();
        isLogV = isLogD;
        isLogI = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * Verbose level log.
     *
     * @param module module name.
     * @param msg message.
     */
    public static void verbose(String module, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * Debug level log.
     *
     * @param module module name.
     * @param msg message.
     */
    public static void debug(String module, String msg) {
        if (isLogD) {
            // Only this debug overload splits long text. The other overloads make a single Log
            // call.
            printLongLog(TAG, module + COLON + msg);
        }
    }

    /**
     * Debug level log.
     *
     * @param module module name.
     * @param tr exception.
     */
    public static void debug(String module, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * Debug level log.
     *
     * @param module module name.
     * @param msg message.
     * @param tr exception
     */
    public static void debug(String module, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * info level log.
     *
     * @param module module name.
     * @param msg message.
     */
    public static void info(String module, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * info level log.
     *
     * @param module module name.
     * @param tr exception.
     */
    public static void info(String module, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * info level log.
     *
     * @param module module name.
     * @param msg message.
     * @param tr exception
     */
    public static void info(String module, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * warning level log.
     *
     * @param module module name.
     * @param msg message.
     */
    public static void warning(String module, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * warning level log.
     *
     * @param module module name.
     * @param tr exception.
     */
    public static void warning(String module, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON), tr);
        }
    }

    /**
     * warning level log.
     *
     * @param module module name.
     * @param msg message.
     * @param tr exception
     */
    public static void warning(String module, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(module + COLON + msg), tr);
        }
    }

    /**
     * error level log.
     *
     * @param module module name.
     * @param msg message.
     */
    public static void error(String module, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(module + COLON + msg));
        }
    }

    /**
     * error level log.
     *
     * @param module module name
     * @param tr exception.
     */
    public static void error(String module, Throwable tr) {
        if (isLogE) {
            String logCtrl = module + COLON;
            // JSONException is checked first, so its details never reach the log. The sensitive
            // types log only their class name, e.g. "Io: class java.io.FileNotFoundException".
            // Others log a full stack trace, and null logs "Io: null".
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
     * error level log.
     *
     * @param module module name.
     * @param msg message.
     * @param tr exception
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
     * Prints a long debug log in chunks of at most MAX_LENGTH characters.
     *
     * @param tag tag
     * @param content content
     */
    public static void printLongLog(String tag, String content) {
        int begin = 0;

        // Chunks are cut before escaping, and each is escaped separately. Example: 4500 characters
        // log as 0–2000, 2000–4000 and 4000–4500. Empty content logs nothing; null throws
        // NullPointerException.
        while (begin < content.length()) {
            int length = content.length();
            int end = begin + MAX_LENGTH;
            // The last chunk uses substring(begin), because substring(begin, end) throws once end
            // passes the length.
            Log.d(tag, encodeLog(length <= end ? content.substring(begin) : content.substring(begin, end)));

            begin = end;
        }
    }

    /**
     * Encode log.
     *
     * @param mlog encode log.
     * @return string.
     */
    public static String encodeLog(String mlog) {
        String sMLog = mlog;
        // '%' is escaped before the other characters, or the "%24", "%0D" and "%0A" added below
        // would be escaped again. Example: "50%\r\n" becomes "50%25%0D%0A".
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
        // Text from the first "org.json.JSONException" to the end is replaced by " from
        // JSONException!".
        int exceptIndex = sMLog.indexOf("org.json.JSONException");
        if (exceptIndex != OUT_OF_JSON_ARRAY_INDEX) {
            return sMLog.substring(0, exceptIndex) + " from JSONException!";
        }
        return sMLog;
    }

    /**
     * Subclasses match too. tr must be non-null; the error methods check that first.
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
     * log status.
     *
     * @return log level.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
