/*
 * A static logging facade over android.util.Log. Every message is written under the single tag
 * IDS_SDK, with the caller's tag prefixed as "tag: ". Each level has its own boolean switch, and
 * the static initializer turns all of them on through init. Before output, text passes through
 * encodeLog, which escapes % and $ and cuts the message at any JSONException class name. The error
 * overloads also withhold stack traces for JSONException and for the types isSensitiveException
 * lists. Debug text messages are split into chunks of MAX_LENGTH characters.
 */
package com.hihonor.aipluginengine.ids.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class LogUtils {
    public static final String TAG = "IDS_SDK";
    public static final String COLON = ": ";
    /**
     * Chunk size in characters, used only by debug(String, String). A 4500-character log goes out
     * as chunks of 2000, 2000 and 500.
     */
    public static final int MAX_LENGTH = 2000;
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    /**
     * These level flags are public and non-final. Each logging method reads its flag on every
     * call, so a change takes effect immediately.
     */
    public static boolean isLogI;
    public static boolean isLogD;
    public static boolean isLogV;
    public static boolean isLogW;
    public static boolean isLogE;
    /**
     * The value String.indexOf returns when the text is absent; encodeLog compares against it.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;


    static {
        // Runs once when the class loads, so all five level flags are true before the first log
        // call.
        init();
    }

    public static void verbose(String tag, String msg) {
        if (isLogV) {
            // tag is the method's own parameter copy, so appending the colon does not affect the
            // caller's string.
            tag += COLON;
            Log.v(TAG, encodeLog(tag + msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isLogD) {
            tag += COLON;
            String log = tag + msg;
            int i = 0;
            // long messages are split into chunks of MAX_LENGTH characters
            while (i < log.length()) {
                // The last chunk takes the remainder. For a 2500-character log, i=0 gives
                // substring(0, 2000), i=2000 gives substring(2000) with 500 characters, and i=4000
                // ends the loop. The log always holds at least the colon, so the loop runs at
                // least once.
                String part =
                        log.length() <= i + MAX_LENGTH ? log.substring(i) : log.substring(i, i + MAX_LENGTH);
                Log.d(TAG, encodeLog(part));
                i += MAX_LENGTH;
            }
        }
    }

    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            tag += COLON;
            // Only the tag is encoded; the throwable goes to Log.d, which appends its stack trace.
            Log.d(TAG, encodeLog(tag), tr);
        }
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            tag = tag + COLON;

            Log.d(TAG, encodeLog(tag + msg), tr);

        }
    }

    public static void info(String tag, String msg) {
        if (isLogI) {
            tag = tag + COLON;
            Log.i(TAG, encodeLog(tag + msg));
        }
    }

    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            tag = tag + COLON;
            Log.i(TAG, encodeLog(tag), tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            tag = tag + COLON;

            Log.i(TAG, encodeLog(tag + msg), tr);
        }
    }

    public static void warning(String tag, String msg) {
        if (isLogW) {
            tag = tag + COLON;
            Log.w(TAG, encodeLog(tag + msg));
        }
    }


    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            tag = tag + COLON;
            Log.w(TAG, encodeLog(tag), tr);
        }
    }


    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            tag = tag + COLON;
            Log.w(TAG, encodeLog(tag + msg), tr);
        }
    }


    public static void error(String tag, String msg) {
        if (isLogE) {
            tag = tag + COLON;

            Log.e(TAG, encodeLog(tag + msg));

        }
    }

    public static void error(String tag, Throwable e) {
        if (isLogE) {
            tag = tag + COLON;

            // The cases are checked in order. A JSONException or subclass logs only a marker,
            // without the throwable. A listed sensitive type logs only its class. Any other
            // throwable is logged with its stack trace, and a null throwable logs "null".
            if (e != null && JSONException.class.isAssignableFrom(e.getClass())) {
                Log.e(TAG, encodeLog(tag) + " from JSONException!");
            } else if (e != null && isSensitiveException(e)) {
                Log.e(TAG, encodeLog(tag) + e.getClass());
            } else if (e != null) {
                Log.e(TAG, encodeLog(tag), e);
            } else {
                Log.e(TAG, encodeLog(tag) + "null");
            }
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (isLogE) {
            tag = tag + COLON;

            // Same four cases as the two-argument error, with the message encoded as well. For
            // example, a FileNotFoundException yields "Tag: msg" followed directly by "class
            // java.io.FileNotFoundException".
            if (e != null && JSONException.class.isAssignableFrom(e.getClass())) {
                Log.e(TAG, encodeLog(tag + msg) + " from JSONException!");
            } else if (e != null && isSensitiveException(e)) {
                Log.e(TAG, encodeLog(tag + msg) + e.getClass());
            } else if (e != null) {
                Log.e(TAG, encodeLog(tag + msg), e);
            } else {
                Log.e(TAG, encodeLog(tag + msg) + "null");
            }
        }

    }

    /**
     * msg must not be null, because indexOf on it would throw. % is escaped before $ so the %24
     * inserted for $ is not escaped again; "a%b$c" becomes "a%25b%24c".
     */
    public static String encodeLog(String msg) {
        if (msg.indexOf('%') >= 0) {
            msg = msg.replace("%", "%25"); // % -> %25
        }
        if (msg.indexOf('$') >= 0) {
            msg = msg.replace("$", "%24"); // $ -> %24
        }

        // Everything from the first occurrence of the class name onward is replaced by the marker.
        // For example, "x: org.json.JSONException: bad" becomes "x: _from JSONException!".
        int jsonIndex = msg.indexOf(JSONException.class.getName());
        if (jsonIndex != OUT_OF_JSON_ARRAY_INDEX) {
            msg = msg.substring(0, jsonIndex) + LogUtils.FROM_JSON_EXCEPTION;
        }
        return msg;
    }

    /**
     * Uses isAssignableFrom, so subclasses of each listed type also match. The argument must be
     * non-null, which both error overloads check before calling.
     */
    public static boolean isSensitiveException(Throwable e) {
        return FileNotFoundException.class.isAssignableFrom(e.getClass())
                || JarException.class.isAssignableFrom(e.getClass())
                || MissingResourceException.class.isAssignableFrom(e.getClass())
                || NotOwnerException.class.isAssignableFrom(e.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(e.getClass())
                || BindException.class.isAssignableFrom(e.getClass())
                || OutOfMemoryError.class.isAssignableFrom(e.getClass())
                || StackOverflowError.class.isAssignableFrom(e.getClass());
    }

    /**
     * Public, so calling it again turns every level back on after a flag was changed.
     */
    public static void init() {

        isLogI = true;

        isLogD = true;

        isLogV = true;

        isLogW = true;

        isLogE = true;
    }

    /**
     * Reports only the debug flag; the other levels are not consulted.
     */
    public static boolean isDebugable() {
        return isLogD;
    }

}
