package com.hihonor.voicekit.multilingualtranslation.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * Log util class, used to print more standard logs
 *
 */
public abstract class LogUtil {
    /**
     * Every level logs under this one tag. Only debug(String, String) splits long text; the other
     * methods pass the whole string to android.util.Log in one call.
     */
    public static final String TAG = "AI_LSM_SDK";

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    public static final String COLON = ": ";

    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * These level switches are public and mutable. init() sets all five to true when the class
     * loads, so every level logs until a caller clears a flag.
     */
    public static boolean isLogI;

    public static boolean isLogD;

    public static boolean isLogV;

    public static boolean isLogW;

    public static boolean isLogE;

    // android.util.log maximum display length
    public static final int MAX_LENGTH = 2000;

    static {
        // This runs before any logging method can be used, so no level starts out disabled.
        init();
    }

    /**
     * Judging the debugging switch
     *
     * @return a value of debugging switch
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * The verbose log
     *
     * @param className class name
     * @param logStr log string
     */
    public static void verbose(String className, String logStr) {
        if (isLogV) {
            Log.v(TAG, encodeLog(className + COLON + logStr));
        }
    }

    /**
     * The debug log
     *
     * @param className class name
     * @param logStr log string
     */
    public static void debug(String className, String logStr) {
        if (isLogD) {
            // This is the only method that routes through printLongLog. Long text here is logged
            // in pieces, and every piece is logged at debug level.
            printLongLog(TAG, className + COLON + logStr);
        }
    }

    /**
     * The debug log
     *
     * @param className class name
     * @param tr tr
     */
    public static void debug(String className, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * The debug log
     *
     * @param className class name
     * @param logStr log string
     * @param tr tr
     */
    public static void debug(String className, String logStr, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON + logStr), tr);
        }
    }

    /**
     * The info log
     *
     * @param className class name
     * @param logStr log string
     */
    public static void info(String className, String logStr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + logStr));
        }
    }

    /**
     * The info log
     *
     * @param className class name
     * @param tr tr
     */
    public static void info(String className, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * The info log
     *
     * @param className class name
     * @param logStr log string
     * @param tr tr
     */
    public static void info(String className, String logStr, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + logStr), tr);
        }
    }

    /**
     * The warning log
     *
     * @param className class name
     * @param logStr log string
     */
    public static void warning(String className, String logStr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + logStr));
        }
    }

    /**
     * The warning log
     *
     * @param className class name
     * @param tr tr
     */
    public static void warning(String className, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * The warning log
     *
     * @param className class name
     * @param logStr log string
     * @param tr tr
     */
    public static void warning(String className, String logStr, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + logStr), tr);
        }
    }

    /**
     * The error log
     *
     * @param className class name
     * @param logStr log string
     */
    public static void error(String className, String logStr) {
        if (isLogE) {
            Log.e(TAG, encodeLog(className + COLON + logStr));
        }
    }

    /**
     * The error log
     *
     * @param className class name
     * @param tr tr
     */
    public static void error(String className, Throwable tr) {
        if (isLogE) {
            String logStr = className + COLON;
            // A JSONException is checked first. It logs a fixed suffix and never its message or
            // stack trace, even though it is not in the sensitive list.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(logStr) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For sensitive exceptions, only the class name is appended. The message and stack
                // trace are not passed to Log.
                Log.e(TAG, encodeLog(logStr) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(logStr), tr);
            } else {
                // A null throwable still produces a line, ending in the text "null".
                Log.e(TAG, encodeLog(logStr) + "null");
            }
        }
    }

    /**
     * The error log
     *
     * @param className class name
     * @param logStr log string
     * @param tr tr
     */
    public static void error(String className, String logStr, Throwable tr) {
        if (isLogE) {
            String newLogStr = className + COLON + logStr;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(newLogStr) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(newLogStr) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(newLogStr), tr);
            } else {
                Log.e(TAG, encodeLog(newLogStr) + "null");
            }
        }
    }

    /**
     * This splits content into MAX_LENGTH pieces and logs each one. For example, 4500 characters
     * log as 2000, 2000 and 500. Empty content logs nothing, and null content throws. Each piece
     * is encoded after the split, so a piece containing '%' or '$' can grow past MAX_LENGTH.
     */
    public static void printLongLog(String tag, String content) {
        String subStr;
        for (int i = 0; i < content.length(); i += MAX_LENGTH) {
            if (content.length() <= i + MAX_LENGTH) {
                subStr = content.substring(i);
            } else {
                subStr = content.substring(i, i + MAX_LENGTH);
            }
            Log.d(tag, encodeLog(subStr));
        }
    }

    /**
     * '%' is replaced before '$'. Otherwise the "%24" produced for '$' would be escaped again. For
     * example, "5$%" becomes "5%24%25". A null argument throws.
     */
    public static String encodeLog(String mlog) {
        String logStr = mlog;
        int ret;
        if (logStr.indexOf('%') >= 0) {
            logStr = logStr.replace("%", "%25");
        }
        if (logStr.indexOf('$') >= 0) {
            logStr = logStr.replace("$", "%24");
        }

        ret = logStr.indexOf("org.json.JSONException");
        // -1 is the value indexOf returns when the text is absent. When the text is found,
        // everything from the first match onward is dropped and FROM_JSON_EXCEPTION is appended.
        if (ret != OUT_OF_JSON_ARRAY_INDEX) {
            logStr = logStr.substring(0, ret) + FROM_JSON_EXCEPTION;
        }

        return logStr;
    }

    public static boolean isSensitiveException(Throwable tr) {
        // isAssignableFrom also matches subclasses of each listed type.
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
     * Calling this again turns every level back on, undoing any flag a caller cleared.
     */
    public static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }
}
