/*
 * Gates Android log output behind per-level flags and rewrites each message before it is written,
 * always under the single tag NLU_ANALYZER_SDK with the caller's tag folded into the message text.
 * The flags are set once at class load by init from the ro.debuggable system property: info, debug
 * and verbose follow it, while warning and error stay on. Every message passes through encodeLog.
 * The error overloads also choose how much of a Throwable to print. secureLog masks a string
 * before it is logged.
 */
package com.hihonor.aipluginengine.nlu.analyzer;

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

    public static final int MAX_LENGTH = 2000;
    public static final String TAG = "NLU_ANALYZER_SDK";
    /**
     * These flags are public and mutable, so a caller can switch a level on or off at runtime;
     * init() resets them.
     */
    public static boolean isLogW;
    public static boolean isLogI;
    public static boolean isLogD;
    public static boolean isLogE;
    public static boolean isLogV;
    public static final String COLON = ": ";
    public static final String PROP_DEBUGGABLE = "ro.debuggable";
    /**
     * This must stay declared above the static block: it is not a compile-time constant, so if
     * init ran first it would still read false.
     */
    public static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean(PROP_DEBUGGABLE, false);
    /**
     * Compared with the -1 that String.indexOf returns when nothing is found.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    static {
        init();
    }

    /**
     * logging base info.
     *
     * @param tag - String class tag
     * @param msg - String message for logs.
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * Only the tag is encoded; the Throwable goes to Log.d, which prints its stack trace.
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
            String msg = tag + COLON;
            // A JSONException gets a fixed suffix and no stack trace. isAssignableFrom also
            // matches subclasses.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // Appends the Class's toString, e.g. "class java.io.FileNotFoundException",
                // instead of the message or stack trace.
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(msg), tr);
            } else {
                // A null Throwable still logs the tag followed by the literal "null".
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            String message = tag + COLON + msg;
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

    public static String encodeLog(String msg) {
        // Percent is escaped first, so the "%" added by the later replacements is not escaped
        // again: "a$b" becomes "a%24b", not "a%2524b".
        if (msg.indexOf('%') >= 0) {
            msg = msg.replace("%", "%25");
        }

        if (msg.indexOf('$') >= 0) {
            msg = msg.replace("$", "%24");
        }

        if (msg.indexOf('\r') >= 0) {
            msg = msg.replace("\r", "%0D");
        }

        if (msg.indexOf('\n') >= 0) {
            msg = msg.replace("\n", "%0A");
        }

        // cut off everything from org.json.JSONException on
        final String ERROR_MSG_ON_ERROR = "org.json.JSONException";
        // This runs after escaping, so the marker is matched in the encoded text. For "x:
        // org.json.JSONException: bad", the result is "x:  from JSONException!".
        int errorMsgIndex = msg.indexOf(ERROR_MSG_ON_ERROR);
        if (errorMsgIndex != OUT_OF_JSON_ARRAY_INDEX) {
            msg = msg.substring(0, errorMsgIndex) + " from JSONException!";
        }

        return msg;
    }

    /**
     * tr must be non-null, since getClass is called on it. Both callers check for null first.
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
     * set the string as *, keeping only its first third when longer than 3 chars
     * @param tag - String class tag
     * @param str - String to be masked
     * @return the masked string
     */
    public static String secureLog(String tag, String str) {
        // An empty string is returned for null or empty input, and also if masking throws.
        String secureStr = "";
        try {
            if (str == null || str.length() == 0) {
                return secureStr;
            }

            StringBuilder builder = new StringBuilder();
            int len = str.length();
            // Integer division rounds down. For "abcdefg" (length 7) this gives 2, so the result
            // is "ab*****".
            int firstThirdIndex = len / 3;

            // Strings of up to 3 characters are fully masked, since their first third would be 0
            // or 1 character. "abc" becomes "***", while "abcd" keeps 1 character and becomes
            // "a***".
            if (len <= 3) {
                for (int i = 0; i < str.length(); i++) {
                    builder.append("*");
                }
            } else {
                for (int i = 0; i < str.length(); i++) {
                    if (i < firstThirdIndex) {
                        builder.append(str.charAt(i));
                    } else {
                        builder.append("*");
                    }
                }
            }

            secureStr = builder.toString();
        } catch (Exception ex) {
            // The warning carries the exception's toString, not the input string.
            LogUtil.warning(tag, "secureString str exception" + ex);
        }
        return secureStr;
    }

    public static void init() {
        // Calling init again re-reads only the cached DEBUG_ENABLED value, not the system
        // property.
        boolean isLog = DEBUG_ENABLED? true: false;

        isLogI = isLog;
        isLogD = isLog;
        isLogV = isLog;
        // default enabled warning and error
        isLogW = true;
        isLogE = true;
    }

    /**
     * Reports only the debug flag; the info and verbose flags may differ if they were changed
     * directly.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
