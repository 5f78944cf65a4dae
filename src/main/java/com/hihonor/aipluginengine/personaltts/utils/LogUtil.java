/*
 * Wraps android.util.Log behind five per-level switches, gating each call on its level's flag.
 * Each level method prefixes the text with tag and ": ", logs under the fixed tag
 * "PERSONAL_TTS_SDK ", and passes the text through encodeLog, which escapes '%' and '$' and cuts
 * it at any "org.json.JSONException" mention. Debug text goes through printLongLog, which splits
 * it into MAX_LENGTH pieces. The error variants that take a Throwable hide JSONException details
 * entirely and reduce exceptions matched by isSensitiveException to their class name.
 */
package com.hihonor.aipluginengine.personaltts.utils;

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
     * The five level flags are public and mutable; the static block sets all of them true at class
     * load, and each logging method reads its own flag on every call, so clearing one silences
     * that level at once.
     */
    public static boolean isLogI;

    public static boolean isLogD;

    public static boolean isLogV;

    public static boolean isLogW;

    public static boolean isLogE;

    /**
     * encodeLog replaces everything from the first "org.json.JSONException" onward with this
     * marker.
     */
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    public static final String COLON = ": ";

    /**
     * Chunk size for printLongLog; a 4500-character message becomes three entries of 2000, 2000
     * and 500 characters.
     */
    public static final int MAX_LENGTH = 2000;

    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    static {
        // Runs before any static method, so every level is enabled from the first call.
        init();
    }

    /**
     * verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            Log.v("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Long debug text is split across several Log.d entries rather than sent as one;
            // printLongLog checks isLogD again itself.
            printLongLog("PERSONAL_TTS_SDK ", tag + COLON + msg);
        }
    }

    /**
     * debug
     *
     * @param tag tag
     * @param tr tr
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            // Only the tag and colon are encoded; the throwable's message and stack trace go to
            // Log unchanged.
            Log.d("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), tr);
        }
    }

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param tr tr
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), tr);
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param msg msg
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param tr tr
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON), tr);
        }
    }

    /**
     * warning
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e("PERSONAL_TTS_SDK ", encodeLog(tag + COLON + msg));
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param tr tr
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            String tmpMsg = tag + COLON;
            // The JSONException test comes first, so such exceptions never reach the sensitive
            // check or the full-trace branch; a null tr logs the text followed by "null".
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // Appending a Class yields its toString, such as "class
                // java.io.FileNotFoundException", so no exception message or stack trace is
                // written.
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + tr.getClass());
            } else if (tr != null) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg), tr);
            } else {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + "null");
            }
        }
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            // Same branch order as error(tag, tr), with msg included in the encoded text.
            String tmpMsg = tag + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + tr.getClass());
            } else if (tr != null) {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg), tr);
            } else {
                Log.e("PERSONAL_TTS_SDK ", encodeLog(tmpMsg) + "null");
            }
        }
    }

    /**
     * Logs nothing for an empty msg because the loop never runs; a null msg throws on
     * msg.length().
     */
    public static void printLongLog(String tag, String msg) {
        if (isLogD) {
            int time = 0;
            while (time < msg.length()) {
                // The last piece takes the remainder, e.g. characters 4000 to 4499 of a
                // 4500-character message.
                if (msg.length() <= time + MAX_LENGTH) {
                    Log.d(tag, encodeLog(msg.substring(time)));
                } else {
                    Log.d(tag, encodeLog(msg.substring(time, time + MAX_LENGTH)));
                }
                time += MAX_LENGTH;
            }
        }
    }

    /**
     * encodeLog
     *
     * @param originalMsg originalMsg
     * @return String
     */
    public static String encodeLog(String originalMsg) {
        String originalString = originalMsg;
        // '%' is escaped before '$' so the '%' produced by "%24" is not escaped again: "5% $"
        // becomes "5%25 %24", whereas the reverse order would give "%2524".
        if (originalString.indexOf('%') >= 0) {
            originalString = originalString.replace("%", "%25");
        }
        if (originalString.indexOf('$') >= 0) {
            originalString = originalString.replace("$", "%24");
        }
        // Only the text before the first match is kept: "bad org.json.JSONException: x" becomes
        // "bad _from JSONException!".
        int num = originalString.indexOf("org.json.JSONException");
        if (num != -1) {
            originalString = originalString.substring(0, num) + FROM_JSON_EXCEPTION;
        }
        return originalString;
    }

    /**
     * isSensitiveException
     *
     * @param tr tr
     * @return boolean
     */
    public static boolean isSensitiveException(Throwable tr) {
        // isAssignableFrom also matches subclasses, and the list includes two Errors as well as
        // exceptions; tr must be non-null since getClass is called on it.
        return FileNotFoundException.class.isAssignableFrom(tr.getClass()) ||
            JarException.class.isAssignableFrom(tr.getClass()) ||
            MissingResourceException.class.isAssignableFrom(tr.getClass()) ||
            NotOwnerException.class.isAssignableFrom(tr.getClass()) ||
            ConcurrentModificationException.class.isAssignableFrom(tr.getClass()) ||
            BindException.class.isAssignableFrom(tr.getClass()) ||
            OutOfMemoryError.class.isAssignableFrom(tr.getClass()) ||
            StackOverflowError.class.isAssignableFrom(tr.getClass());
    }

    /**
     * init
     */
    public static void init() {
        // Public, so calling it again re-enables all five levels after any were cleared.
        isLogI = true;
        isLogD = true;
        isLogV = true;
        isLogW = true;
        isLogE = true;
    }

    /**
     * Reports only the debug flag.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
