package com.hihonor.assistant.utils;

import android.text.TextUtils;
import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Logger, this class offers static methods to print log . Using Logger class
 * which doesn't contain sensitive information, and formatArgs to make a log
 * formatter.
 */
public class Logger {

    private static final String TAG = "Logger";

    private static final String DEFAULT_TAG_PREFIX = "";

    private static final boolean IS_LOG_ON = true;

    private static final boolean IS_LOG_INFO = true;

    private static final boolean IS_LOG_ERROR = true;

    private static final boolean IS_LOG_WARN = true;

    /**
     * Read once at class initialization, so a later change to the property has no effect until the
     * process restarts.
     */
    private static final boolean HA_DEBUGGABLE = SystemPropertiesEx.getBoolean("intelli_ha_access_debuggable", false);

    /**
     * Not final because the static initializer below overwrites it. Static initializers run in
     * textual order, so the true written here never survives class loading.
     */
    private static boolean IS_LOG_DEBUG = true;

    /**
     * 日志前缀 String.
     */
    private String mTagPrefix;

    private Logger() {
    }

    /**
     * Constructor method
     *
     * @param tagPrefix tagPrefix
     */
    public Logger(String tagPrefix) {
        // A null or empty prefix falls back to "", so tags are passed through unchanged.
        if (TextUtils.isEmpty(tagPrefix)) {
            mTagPrefix = DEFAULT_TAG_PREFIX;
        } else {
            mTagPrefix = tagPrefix;
        }
    }

    static {
        init();
    }

    private static void init() {
        // A missing region reads as "CN". Debug logging is on only when ro.logsystem.usertype
        // equals "3" in region CN, or "5" elsewhere. A missing usertype reads as "0" and turns it
        // off.
        String defaultLogCode = "CN".equals(SystemPropertiesEx.get("ro.product.locale.region", "CN"))
                ? "3"
                : "5";
        IS_LOG_DEBUG = defaultLogCode.equals(SystemPropertiesEx.get("ro.logsystem.usertype", "0"));
    }

    /**
     * debugDevelop log for develop before releasing.
     *
     * @param tag tag
     * @param msg tag message
     */
    public void debugDevelop(String tag, String msg) {
        // Messages are dropped unless HA_DEBUGGABLE was true at class load.
        if (!HA_DEBUGGABLE) {
            return;
        }
        String result = getFormatStr(msg);
        Log.d(wrapperTag(tag), result);
    }

    /**
     * debugDevelop log for develop before releasing.
     *
     * @param tag  tag
     * @param msg  tag message
     * @param args the formatted Parameters
     */
    public void debugDevelop(String tag, String msg, Object... args) {
        if (!HA_DEBUGGABLE) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.d(wrapperTag(tag), result);
    }

    /**
     * Debug level for debug version.
     *
     * @param tag tag
     * @param msg tag message
     */
    public void debug(String tag, String msg) {
        if (!IS_LOG_DEBUG) {
            return;
        }
        String result = getFormatStr(msg);
        Log.d(wrapperTag(tag), result);
    }

    /**
     * Debug level for debug version.
     *
     * @param tag  tag
     * @param msg  tag message
     * @param args the formatted Parameters
     */
    public void debug(String tag, String msg, Object... args) {
        if (!IS_LOG_DEBUG) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.d(wrapperTag(tag), result);
    }

    /**
     * Info level for trace module key function.
     *
     * @param tag tag
     * @param msg tag message
     */
    public void info(String tag, String msg) {
        // Every operand here is a constant that evaluates to true, so info, warn and err always
        // reach android.util.Log. Only debug and debugDevelop are gated at runtime.
        final boolean isLoggable = IS_LOG_ON && IS_LOG_INFO && Log.INFO >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg);
        Log.i(wrapperTag(tag), result);
    }

    /**
     * Info level for trace module key function.
     *
     * @param tag  tag
     * @param msg  tag message
     * @param args the formatted Parameters
     */
    public void info(String tag, String msg, Object... args) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_INFO && Log.INFO >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.i(wrapperTag(tag), result);
    }

    /**
     * Warn level for optional branch .
     *
     * @param tag tag
     * @param msg tag message
     */
    public void warn(String tag, String msg) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_WARN && Log.WARN >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg);
        Log.w(wrapperTag(tag), result);
    }

    /**
     * Warn level for optional branch .
     *
     * @param tag  tag
     * @param msg  tag message
     * @param args the formatted Parameters
     */
    public void warn(String tag, String msg, Object... args) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_WARN && Log.WARN >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.w(wrapperTag(tag), result);
    }

    /**
     * Warn level for optional branch .
     *
     * @param tag tag
     * @param msg tag message
     * @param tr  Throwable
     */
    public void warn(String tag, String msg, Throwable tr) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_WARN && Log.WARN >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg);
        Log.w(wrapperTag(tag), result, tr);
    }

    /**
     * Warn level for optional branch .
     *
     * @param tag  tag
     * @param msg  tag message
     * @param tr   Throwable
     * @param args the formatted Parameters
     */
    public void warn(String tag, String msg, Throwable tr, Object... args) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_WARN && Log.WARN >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.w(wrapperTag(tag), result, tr);
    }

    /**
     * Error level for error branch or exception.
     *
     * @param tag tag
     * @param msg tag message
     */
    public void err(String tag, String msg) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_ERROR && Log.ERROR >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg);
        Log.e(wrapperTag(tag), result);
    }

    /**
     * Error level for error branch or exception.
     *
     * @param tag  tag
     * @param msg  tag message
     * @param args the formatted Parameters
     */
    public void err(String tag, String msg, Object... args) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_ERROR && Log.ERROR >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.e(wrapperTag(tag), result);
    }

    /**
     * Error level for error branch or exception.
     *
     * @param tag tag
     * @param msg tag message
     * @param tr  Throwable
     */
    public void err(String tag, String msg, Throwable tr) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_ERROR && Log.ERROR >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg);
        Log.e(wrapperTag(tag), result, tr);
    }

    /**
     * Error level for error branch or exception.
     *
     * @param tag  tag
     * @param msg  tag message
     * @param tr   Throwable
     * @param args the formatted Parameters
     */
    public void err(String tag, String msg, Throwable tr, Object... args) {
        final boolean isLoggable = IS_LOG_ON && IS_LOG_ERROR && Log.ERROR >= Log.DEBUG;
        if (!isLoggable) {
            return;
        }
        String result = getFormatStr(msg, args);
        Log.e(wrapperTag(tag), result, tr);
    }

    /**
     * GetFormatStr
     *
     * @param msg  The message you would like logged
     * @param args the formatted Parameters
     * @return the formatted String
     */
    public static String getFormatStr(String msg, Object... args) {
        // With no arguments the message is returned unformatted, so a literal "%" in it is kept as
        // is.
        final boolean isFormatStrNotVaild = (args == null) || (args.length == 0);
        if (isFormatStrNotVaild) {
            return msg;
        }
        String result = msg;
        try {
            // Locale.ENGLISH keeps formatted numbers the same whatever the device language, for
            // example a decimal point rather than a comma.
            result = String.format(Locale.ENGLISH, msg, args);
        } catch (IllegalFormatException e) {
            // Fall back to appending the arguments when the format string does not match them
            Log.e(TAG, "Print log format catch IllegalFormatException.");
            // For example, "id=%d" with the argument "x" gives "id=%d,x".
            StringBuilder builder = new StringBuilder(msg);
            for (Object obj : args) {
                builder.append(",").append(obj);
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Get anonymize message
     *
     * @param msg The original message
     * @return The anonymize message
     */
    public static String getAnonymizeMessage(String msg) {
        // Null becomes "" so callers can concatenate the result directly.
        if (msg == null) {
            return "";
        }
        /*
         * If length is at most 8, return original message.
         */
        if (msg.length() <= 8) {
            return msg;
        }
        try {
            StringBuilder builder = new StringBuilder(msg);
            // Keeps the first and last three characters and replaces the middle with a single "*",
            // which also hides the length: "abcdefghij" becomes "abc*hij". At length 9 or more,
            // the end index is at least 6, so the range always covers at least three characters.
            builder.replace(3, msg.length() - 3, "*");

            return builder.toString();
        } catch (StringIndexOutOfBoundsException e) {
            return msg;
        }
    }

    private String wrapperTag(String msg) {
        // No separator is added, so the prefix must end with one itself, as LogUtil's "." does.
        return mTagPrefix + msg;
    }

    public boolean isDebuggable() {
        return IS_LOG_DEBUG;
    }

    public boolean isHaDebuggable() {
        return HA_DEBUGGABLE;
    }
}
