/*
 * Gates Android log output behind per-level flags and rewrites every message before it is written
 * under the single tag held in TAG, with the caller's tag and COLON put in front of the text.
 * Class loading runs init once. It always turns on warning and error, and turns on verbose, debug
 * and info only when DEBUG_ENABLED is true. Each logging method builds "tag: msg" and passes it
 * through encodeLog. The error overloads also cut JSON and selected exception types down to short
 * text instead of a stack trace, and long debug text goes through printLongLog, which splits it
 * into pieces.
 */
package com.hihonor.aipluginengine.dm.device.utils;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class LogUtil {
    /**
     * Level switches read by every logging method. They are public and mutable, so a caller can
     * change them after init, and a later call to init resets them.
     */
    public static boolean isLogI;
    public static boolean isLogD;
    public static boolean isLogV;
    public static boolean isLogW;
    public static boolean isLogE;
    public static final String PROP_USERTYPE = "ro.logsystem.usertype";
    public static final String PROP_DEBUGGABLE = "ro.debuggable";
    /**
     * Evaluated once when the class loads. It is true if the debuggable property is true, or if
     * the usertype property, read as "1" when absent, equals either of the two values listed.
     */
    public static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean(PROP_DEBUGGABLE, false)
            || "3".equals(SystemPropertiesEx.get(PROP_USERTYPE, "1"))
            || "5".equals(SystemPropertiesEx.get(PROP_USERTYPE, "1"));
    public static final String TAG = "DM_SDK";
    public static final String COLON = ": ";
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    /**
     * Piece size in characters used by printLongLog.
     */
    public static final int MAX_LENGTH = 2000;

    static {
        // Runs after the static fields above are set, because DEBUG_ENABLED is not a compile-time
        // constant; a static block placed before its declaration would make init read false.
        init();
    }


    /**
     * verbose log
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * debug log
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void debug(String tag, String msg) {
        // Only this overload splits long text; it hands the raw message to printLongLog, which
        // encodes each piece separately.
        if (isLogD) {
            printLongLog(TAG, tag + COLON + msg);
        }
    }

    /**
     * debug log
     *
     * @param tag the tag
     * @param tr  the tr
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON), tr);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg));
        }
    }

    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON), tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg));
        }
    }

    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON), tr);
        }
    }

    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            String message = tag + COLON;
            // Branch order decides the output: a JSONException logs only a fixed suffix, a type
            // matched by isSensitiveException logs only its class, any other throwable logs with
            // its stack trace, and null logs the literal text null.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(message) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(message) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(message), tr);
            } else {
                Log.e(TAG, encodeLog(message) + "null");
            }
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            String message = tag + COLON + msg;
            // Same branch order as error(String, Throwable), with msg included in the encoded
            // prefix.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(message) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(message) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(message), tr);
            } else {
                Log.e(TAG, encodeLog(message) + "null");
            }
        }
    }

    /**
     * the function is that cut long log to short log
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void printLongLog(String tag, String msg) {
        // Example with MAX_LENGTH 2000 and a 4500-character message: i takes 0, 2000 and 4000,
        // giving pieces [0,2000), [2000,4000) and [4000,4500), so Log.d runs three times; an empty
        // message logs nothing. Length is measured before encoding, so an encoded piece can be
        // longer than 2000 characters.
        int i = 0;
        while (i < msg.length()) {
            if (msg.length() <= i + MAX_LENGTH) {
                Log.d(tag, encodeLog(msg.substring(i)));
            } else {
                Log.d(tag, encodeLog(msg.substring(i, i + MAX_LENGTH)));
            }
            i += MAX_LENGTH;
        }
    }

    /**
     * the function is that use for encodeLog
     *
     * @param logMsg the logMsg
     * @return String
     */
    public static String encodeLog(String logMsg) {
        String logMessage = logMsg;
        // if contains %, replace it with %25
        if (logMessage.indexOf('%') >= 0) {
            logMessage = logMessage.replace("%", "%25");
        }

        // if contains $,  replace it with %24
        if (logMessage.indexOf('$') >= 0) {
            logMessage = logMessage.replace("$", "%24");
        }

        // if contains org.json.JSONException, remove stack after JSONException
        int index = logMessage.indexOf("org.json.JSONException");
        if (index != -1) {
            logMessage = logMessage.substring(0, index) + FROM_JSON_EXCEPTION;
        }

        return logMessage;
    }

    /**
     * isSensitiveException
     *
     * @param tr Throwable
     * @return boolean
     */
    public static boolean isSensitiveException(Throwable tr) {
        // isAssignableFrom also matches subclasses of each listed type. tr must not be null, which
        // both error overloads check before calling this.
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
     * Init
     */
    public static void init() {
        // Warning and error stay on whatever DEBUG_ENABLED is; the other three follow it.
        isLogI = DEBUG_ENABLED;
        isLogD = DEBUG_ENABLED;
        isLogV = DEBUG_ENABLED;
        isLogW = true;
        isLogE = true;
    }

    /**
     * isDebugAble
     *
     * @return boolean
     */
    public static boolean isDebugAble() {
        // Reports only the debug flag, so it follows DEBUG_ENABLED unless a caller has changed
        // isLogD.
        return isLogD;
    }
}
