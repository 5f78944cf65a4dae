/*
 * Logs under the tag "NLU_SDK" as "type: msg", with each level gated by a public static flag that
 * init() sets once at class load. Debug, verbose and info are all on only when the system property
 * "ro.logsystem.usertype" equals "3"; warning and error are always on. That property is read
 * through reflection on SystemPropertiesEx, falling back to "0" on any failure. Every message goes
 * through encodeLog, which also escapes CR and LF, and the error overloads hide the traces of JSON
 * and listed exception types. Long debug messages are chunked by printLongLog.
 */
package com.hihonor.aipluginengine.nlu;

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
 * Log limit for debug on or off.
 */
public abstract class LogUtil {
    public static final String TAG = "NLU_SDK";
    public static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";
    public static final String DEBUG_ON = "3";
    public static final String DEBUG_OFF = "0";
    public static final int MAX_LENGTH = 2000;
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    public static boolean isLogD;
    public static boolean isLogE;
    public static boolean isLogI;
    public static boolean isLogV;
    public static boolean isLogW;
    public static final String COLON = ": ";

    static {
        init();
    }

    /**
     * Calls get(String, String) on an instance made with newInstance(). An empty result is treated
     * like a failure, so the caller gets defvalue back. Only the listed reflective exceptions are
     * caught; they are logged with Log.e directly, because the flags may not be set yet during
     * static initialization.
     */
    public static String getProp(String property, String defvalue) {
        try {
            final Class<?> systemProperties = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            final Method getDefaultPropertyMethod = systemProperties.getDeclaredMethod("get", String.class,
                    String.class);
            String result = (String) getDefaultPropertyMethod.invoke(systemProperties.newInstance(),
                    property, defvalue);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "get debug level error:" + e);
        }
        return defvalue;
    }

    public static boolean isDebugOn() {
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        // Uses Log.i directly and without any gate, so the flag value is logged on every call,
        // including the one made from the static block.
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        return DEBUG_ON.equals(debugOnFlag);
    }

    /**
     * Unlike LogUtils, info here follows the debug setting, so normally only warning and error
     * output appear. Calling this again overwrites any flags a caller set directly.
     */
    public static void init() {
        isLogD = isDebugOn();
        isLogI = isLogD;
        isLogV = isLogD;
        // Set the log level to normal.
        isLogW = true;
        isLogE = true;
    }

    public static void verbose(String type, String msg) {
        if (isLogV) {
            String info = encodeLog(type + COLON + msg);
            Log.v(TAG, info);
        }
    }

    public static void debug(String type, String msg) {
        if (isLogD) {
            final String info = type + COLON + msg;
            // Chunking is delegated to printLongLog, which applies encodeLog to each chunk.
            printLongLog(TAG, info);
        }
    }

    public static void debug(String type, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(type + COLON), tr);
        }
    }

    public static void debug(String type, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(type + COLON + msg), tr);
        }
    }

    public static void info(String type, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(type + COLON + msg));
        }
    }

    public static void info(String type, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(type + COLON), tr);
        }
    }

    public static void info(String type, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(type + COLON + msg), tr);
        }
    }

    public static void warning(String type, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(type + COLON + msg));
        }
    }

    public static void warning(String type, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(type + COLON), tr);
        }
    }

    public static void warning(String type, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(type + COLON + msg), tr);
        }
    }

    public static void error(String type, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(type + COLON + msg));
        }
    }

    public static void error(String type, Throwable tr) {
        if (isLogE) {
            final String msg = type + COLON;
            // isAssignableFrom also matches subclasses. A JSON exception logs only a fixed suffix
            // and never its trace or message.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // Appends Class.toString(), such as "class java.net.BindException", without the
                // message or trace. This suffix is not encoded.
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(msg), tr);
            } else {
                // A null Throwable still logs the prefix, followed by the word "null".
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    public static void error(String type, String msg, Throwable tr) {
        if (isLogE) {
            final String info = type + COLON + msg;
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

    /**
     * Public, and it logs at debug level without checking isLogD itself. Example: a 4001-character
     * info gives chunks 0–2000, 2000–4000 and a final single character; an empty info logs
     * nothing.
     */
    public static void printLongLog(String tag, String info) {
        for (int i = 0; i < info.length(); i = i + MAX_LENGTH) {
            final String temp = (info.length() <= i + MAX_LENGTH)
                    ? info.substring(i) : info.substring(i, i + MAX_LENGTH);
            Log.d(tag, encodeLog(temp));
        }
    }

    /**
     * msg must be non-null. '%' is escaped first so later escapes are not escaped again. CR and LF
     * become "%0D" and "%0A", which keeps each message on one log line: "a\nb%" becomes
     * "a%0Ab%25". Text from "org.json.JSONException" onward becomes " from JSONException!".
     */
    public static String encodeLog(String msg) {
        String encodeMsg = msg;
        if (encodeMsg.indexOf('%') >= 0) {
            encodeMsg = encodeMsg.replace("%", "%25");
        }
        if (encodeMsg.indexOf('$') >= 0) {
            encodeMsg = encodeMsg.replace("$", "%24");
        }
        if (encodeMsg.indexOf('\r') >= 0) {
            encodeMsg = encodeMsg.replace("\r", "%0D");
        }
        if (encodeMsg.indexOf('\n') >= 0) {
            encodeMsg = encodeMsg.replace("\n", "%0A");
        }
        final int endIndex = encodeMsg.indexOf("org.json.JSONException");
        if (endIndex != -1) {
            encodeMsg = encodeMsg.substring(0, endIndex) + " from JSONException!";
        }
        return encodeMsg;
    }

    /**
     * tr must be non-null, because getClass() is called on it. Subclasses of the listed types also
     * count.
     */
    public static boolean isSensitiveException(final Throwable tr) {
        return (FileNotFoundException.class.isAssignableFrom(tr.getClass())
                || JarException.class.isAssignableFrom(tr.getClass())
                || MissingResourceException.class.isAssignableFrom(tr.getClass())
                || NotOwnerException.class.isAssignableFrom(tr.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(tr.getClass())
                || BindException.class.isAssignableFrom(tr.getClass())
                || OutOfMemoryError.class.isAssignableFrom(tr.getClass())
                || StackOverflowError.class.isAssignableFrom(tr.getClass()));
    }

    /**
     * Returns the current isLogD flag, so it reflects any change made after init().
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
