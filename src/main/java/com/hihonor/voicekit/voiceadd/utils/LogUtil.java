/*
 * Wraps android.util.Log so that each level method logs under one fixed tag. The caller's tag and
 * message are joined by COLON, passed through encodeLog, and gated by one static flag per level.
 * Debug string messages are split into MAX_LENGTH pieces by printLongLog. The error overloads that
 * take a Throwable choose what to print by its type: JSON exceptions and the types matched by
 * isSensitiveException are logged without a stack trace. The static block turns every flag on
 * through init.
 */
package com.hihonor.voicekit.voiceadd.utils;

import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

public abstract class LogUtil {
    /**
     * Chunk size, in chars, for printLongLog; a 4500-char message is logged as pieces of 2000,
     * 2000 and 500.
     */
    public static final int MAX_LENGTH = 2000;

    /**
     * The value String.indexOf returns when the text is absent; encodeLog compares against it.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * Replaces everything from a JSONException class name onward in encodeLog's output.
     */
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    public static final String COLON = ": ";

    /**
     * Per-level switch, like the four below it, read at the start of each logging call; they are
     * public, so a caller can turn a level off at runtime.
     */
    public static boolean isLogV;

    public static boolean isLogW;

    public static boolean isLogE;

    public static boolean isLogI;

    public static boolean isLogD;

    static {
        init();
    }

    /**
     * Turns every level on; the static block runs it once at class load, and calling it again
     * re-enables any level a caller switched off.
     */
    public static void init() {
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * verbose
     *
     * @param tag TAG
     * @param msg Message
     */
    public static void verbose(String tag, String msg) {
        if (!isLogV) {
            return;
        }
        Log.v("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg));
    }

    /**
     * debug
     *
     * @param tag TAG
     * @param msg Message
     */
    public static void debug(String tag, String msg) {
        if (!isLogD) {
            return;
        }
        // Routed through printLongLog, so text longer than MAX_LENGTH is logged as several
        // entries; that method checks isLogD again.
        printLongLog("VOICE_ADD_SDK ", tag + COLON + msg);
    }

    /**
     * debug
     *
     * @param tag TAG
     * @param e Exception
     */
    public static void debug(String tag, Throwable e) {
        if (!isLogD) {
            return;
        }
        // Only the tag and colon are encoded; the throwable goes to Log.d, which appends its stack
        // trace.
        Log.d("VOICE_ADD_SDK ", encodeLog(tag + COLON), e);
    }

    /**
     * debug
     *
     * @param tag TAG
     * @param msg Message
     * @param e Exception
     */
    public static void debug(String tag, String msg, Throwable e) {
        if (!isLogD) {
            return;
        }
        Log.d("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg), e);
    }

    /**
     * info
     *
     * @param tag TAG
     * @param msg Message
     */
    public static void info(String tag, String msg) {
        if (!isLogI) {
            return;
        }
        Log.i("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg));
    }

    /**
     * info
     *
     * @param tag TAG
     * @param e Exception
     */
    public static void info(String tag, Throwable e) {
        if (!isLogI) {
            return;
        }
        Log.i("VOICE_ADD_SDK ", encodeLog(tag + COLON), e);
    }

    /**
     * info
     *
     * @param tag TAG
     * @param msg Message
     * @param e Exception
     */
    public static void info(String tag, String msg, Throwable e) {
        if (!isLogI) {
            return;
        }
        Log.i("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg), e);
    }

    /**
     * warning
     *
     * @param tag TAG
     * @param msg Message
     */
    public static void warning(String tag, String msg) {
        if (!isLogW) {
            return;
        }
        Log.w("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg));
    }

    /**
     * warning
     *
     * @param tag TAG
     * @param e Exception
     */
    public static void warning(String tag, Throwable e) {
        if (!isLogW) {
            return;
        }
        Log.w("VOICE_ADD_SDK ", encodeLog(tag + COLON), e);
    }

    /**
     * warning
     *
     * @param tag TAG
     * @param msg Message
     * @param e Exception
     */
    public static void warning(String tag, String msg, Throwable e) {
        if (!isLogW) {
            return;
        }
        Log.w("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg), e);
    }

    /**
     * error
     *
     * @param tag TAG
     * @param msg Message
     */
    public static void error(String tag, String msg) {
        if (!isLogE) {
            return;
        }
        Log.e("VOICE_ADD_SDK ", encodeLog(tag + COLON + msg));
    }

    /**
     * error
     *
     * @param tag TAG
     * @param e Exception
     */
    public static void error(String tag, Throwable e) {
        if (!isLogE) {
            return;
        }
        String msg = tag + COLON;
        // JSONException and its subclasses log only a fixed suffix, with neither message nor stack
        // trace.
        if (e != null && JSONException.class.isAssignableFrom(e.getClass())) {
            Log.e("VOICE_ADD_SDK ", encodeLog(msg) + " from JSONException!");
        } else if (e != null && isSensitiveException(e)) {
            Log.e("VOICE_ADD_SDK ", encodeLog(msg) + e.getClass());
        } else if (e != null) {
            Log.e("VOICE_ADD_SDK ", encodeLog(msg), e);
        } else {
            Log.e("VOICE_ADD_SDK ", encodeLog(msg) + "null");
        }
    }

    /**
     * error
     *
     * @param tag TAG
     * @param msg Message
     * @param e Exception
     */
    public static void error(String tag, String msg, Throwable e) {
        if (!isLogE) {
            return;
        }
        String info = tag + COLON + msg;
        // Same four-way choice as error(String, Throwable), with the caller's message kept in
        // front.
        if (e != null && JSONException.class.isAssignableFrom(e.getClass())) {
            Log.e("VOICE_ADD_SDK ", encodeLog(info) + " from JSONException!");
        } else if (e != null && isSensitiveException(e)) {
            Log.e("VOICE_ADD_SDK ", encodeLog(info) + e.getClass());
        } else if (e != null) {
            Log.e("VOICE_ADD_SDK ", encodeLog(info), e);
        } else {
            Log.e("VOICE_ADD_SDK ", encodeLog(info) + "null");
        }
    }

    /**
     * printLongLog
     *
     * @param tag tag
     * @param msg message, printed in chunks of MAX_LENGTH
     */
    public static void printLongLog(String tag, String msg) {
        if (!isLogD) {
            return;
        }
        // Steps through the text MAX_LENGTH chars at a time; an empty msg skips the loop and logs
        // nothing, and a null msg throws on length().
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            int end = msg.length();
            // Takes a full chunk while more text lies beyond it, otherwise the rest; for length
            // 4500 the third pass takes substring(4000). Each chunk is encoded separately.
            if (end > i + MAX_LENGTH) {
                Log.d(tag, encodeLog(msg.substring(i, i + MAX_LENGTH)));
            } else {
                Log.d(tag, encodeLog(msg.substring(i)));
            }
        }
    }

    /**
     * encodeLog
     *
     * @param mlog mlog
     * @return mlog
     */
    public static String encodeLog(String mlog) {
        String logTmep = mlog;
        // Percent is escaped first; escaping it after the dollar step would turn the new %24 into
        // %2524. Example: "5%$" becomes "5%25%24".
        if (logTmep.indexOf('%') >= 0) {
            logTmep = logTmep.replace("%", "%25");
        }
        if (logTmep.indexOf('$') >= 0) {
            logTmep = logTmep.replace("$", "%24");
        }
        // Cuts at the first JSONException class name and appends FROM_JSON_EXCEPTION, so "x:
        // org.json.JSONException: bad" becomes "x: _from JSONException!".
        int destIndex = logTmep.indexOf("org.json.JSONException");
        if (destIndex != OUT_OF_JSON_ARRAY_INDEX) {
            logTmep = logTmep.substring(0, destIndex) + FROM_JSON_EXCEPTION;
        }
        return logTmep;
    }

    /**
     * Matches with isAssignableFrom, so subclasses of the listed types count too. The argument
     * must be non-null, which both error overloads check before calling.
     */
    public static boolean isSensitiveException(Throwable exception) {
        return FileNotFoundException.class.isAssignableFrom(exception.getClass())
                || JarException.class.isAssignableFrom(exception.getClass())
                || MissingResourceException.class.isAssignableFrom(exception.getClass())
                || NotOwnerException.class.isAssignableFrom(exception.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(exception.getClass())
                || BindException.class.isAssignableFrom(exception.getClass())
                || OutOfMemoryError.class.isAssignableFrom(exception.getClass())
                || StackOverflowError.class.isAssignableFrom(exception.getClass());
    }

    /**
     * 日志是否可打印
     *
     * @return 是否可以打印
     */
    public static boolean isDebugable() {
        // Reports only the debug flag; the other levels are not consulted.
        return isLogD;
    }

}
