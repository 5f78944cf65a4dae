/*
 * Wraps android.util.Log so every message goes out under the one tag "LLM_SDK" as "type: msg",
 * with each level gated by a public static flag. The static block runs init() once at class load:
 * debug and verbose follow the "ro.debuggable" system property read through SystemPropertiesEx,
 * while info, warning and error are always on. Every message text passes through encodeLog. The
 * error overloads that take a Throwable keep stack traces out of the log for JSON exceptions and
 * for the types listed in isSensitiveException. Debug messages are split into chunks of at most
 * MAX_LENGTH characters before logging.
 */
package com.hihonor.aipluginengine.llm.utils;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class LogUtils {
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    /**
     * Read once at class load, with false when the property is absent, so changing the property
     * later has no effect until the process restarts.
     */
    public static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean("ro.debuggable", false);
    public static final String TAG = "LLM_SDK";
    /**
     * Chunk size for debug(String, String). Each chunk is encoded after splitting, so escaping can
     * make a logged chunk longer than this, for example when '%' becomes "%25".
     */
    public static final int MAX_LENGTH = 2000;
    public static final String COLON = ": ";
    public static final String PROP_DEBUGGABLE = "ro.debuggable";
    /**
     * These flags are public and mutable, so callers can change them directly; init() puts back
     * the defaults.
     */
    public static boolean isLogD;
    public static boolean isLogE;
    public static boolean isLogI;
    public static boolean isLogV;
    public static boolean isLogW;
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    static {
        init();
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
            // Example: a 4500-character info is logged as 0–2000, 2000–4000, and then
            // substring(4000) with the last 500 characters. An empty info runs the loop zero times
            // and logs nothing.
            for (int i = 0; i < info.length(); i = i + MAX_LENGTH) {
                final String temp = (info.length() <= i + MAX_LENGTH)
                        ? info.substring(i) : info.substring(i, i + MAX_LENGTH);
                Log.d(TAG, encodeLog(temp));
            }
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
                // Appends Class.toString(), which reads like "class
                // java.io.FileNotFoundException". The exception's message and trace are dropped,
                // and this suffix is not encoded.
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
     * msg must be non-null. '%' is escaped before '$', so the '%' that "%24" introduces is not
     * escaped again: "50%$" becomes "50%25%24". Any text from "org.json.JSONException" onward is
     * replaced, so "parse: org.json.JSONException: x" becomes "parse: _from JSONException!".
     */
    public static String encodeLog(String msg) {
        String encodeMsg = msg;
        if (encodeMsg.indexOf('%') >= 0) {
            encodeMsg = encodeMsg.replace("%", "%25");
        }
        if (encodeMsg.indexOf('$') >= 0) {
            encodeMsg = encodeMsg.replace("$", "%24");
        }
        final int endIndex = encodeMsg.indexOf("org.json.JSONException");
        if (endIndex != -1) {
            encodeMsg = encodeMsg.substring(0, endIndex) + FROM_JSON_EXCEPTION;
        }
        return encodeMsg;
    }

    /**
     * tr must be non-null, because getClass() is called on it. Each check uses isAssignableFrom,
     * so subclasses of these types also count.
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
     * Public, so calling it again overwrites any flags a caller set directly.
     */
    public static void init() {
        isLogD = DEBUG_ENABLED;
        isLogV = DEBUG_ENABLED;
        isLogI = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * Returns the current isLogD flag rather than DEBUG_ENABLED, so it reflects any later change
     * to that flag.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
