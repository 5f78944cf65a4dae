package com.hihonor.voicekit.ccnlu;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.security.acl.NotOwnerException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 日志类
 *
 */
public abstract class LogUtil {
    // 设置全局日志tag标签
    public static final String TAG = "CC_NLU_SDK";
    public static final String COLON = ": ";

    public static final String PROP_DEBUGGABLE = "ro.debuggable";
    /**
     * Read once when the class loads. An absent property yields false, which keeps debug, info and
     * verbose off.
     */
    public static final boolean DEBUG_ENABLED = SystemPropertiesEx.getBoolean(PROP_DEBUGGABLE, false);

    public static final int MAX_LENGTH = 2000; // 默认日志最大长度
    /**
     * Equals the -1 that String.indexOf returns when nothing is found; encodeLog compares against
     * it.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    // log类型标识， 可根据log等级及DEBUG_ENABLED值设置
    public static boolean isLogD;
    public static boolean isLogI;
    public static boolean isLogW;
    public static boolean isLogV;
    public static boolean isLogE;

    /**
     * 初始化一些变量。
     */
    static {
        // Runs before any logging method can be called, so the flags are set on first use. The
        // flags are public and mutable; calling init() again resets them.
        init();
    }

    /**
     * 如果{@link #isLogV}为true，打印VerboseLog日志。
     *
     * @param className
     * @param info      info
     */
    public static void verbose(String className, String info) {
        if (isLogV) {
            Log.v(TAG, encodeLog(className + COLON + info));
        }
    }

    /**
     * 如果{@link #isLogD}为true，打印DebugLog日志。
     *
     * @param className
     * @param info      info
     */
    public static void debug(String className, String info) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON + info));
        }
    }

    /**
     * 如果{@link #isLogD}为true，打印DebugLog日志。
     *
     * @param className
     * @param ex        an exception
     */
    public static void debug(String className, Throwable ex) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON), ex);
        }
    }

    /**
     * 如果{@link #isLogD}为true，打印DebugLog日志。
     *
     * @param className
     * @param info      info
     * @param ex        an exception
     */
    public static void debug(String className, String info, Throwable ex) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON + info), ex);
        }
    }

    /**
     * 如果{@link #isLogI}为true，打印InfoLog日志。
     *
     * @param className
     * @param info      info
     */
    public static void info(String className, String info) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + info));
        }
    }

    /**
     * 如果{@link #isLogI}为true，打印InfoLog日志。
     *
     * @param className
     * @param ex        an exception
     */
    public static void info(String className, Throwable ex) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON), ex);
        }
    }

    /**
     * 如果{@link #isLogI}为true，打印InfoLog日志。
     *
     * @param className
     * @param info      info
     * @param ex        an exception
     */
    public static void info(String className, String info, Throwable ex) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + info), ex);
        }
    }

    /**
     * 如果{@link #isLogW}为true，打印WarningLog日志。
     *
     * @param className
     * @param info      info
     */
    public static void warning(String className, String info) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + info));
        }
    }

    /**
     * 如果{@link #isLogW}为true，打印WarningLog日志。
     *
     * @param className
     * @param ex        an exception
     */
    public static void warning(String className, Throwable ex) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON), ex);
        }
    }

    /**
     * If {@link #isLogW} is true, use <code>Log.w</code> to print warning log.
     *
     * @param className Tag of the caller method class
     * @param info      a string describes the error or warning
     * @param ex        an exception
     */
    public static void warning(String className, String info, Throwable ex) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + info), ex);
        }
    }

    /**
     * 如果{@link #isLogE}为true，打印ErrorLog日志。
     *
     * @param className
     * @param info      info
     */
    public static void error(String className, String info) {
        if (isLogE) {
            Log.e(TAG, encodeLog(className + COLON + info));
        }
    }

    /**
     * 如果{@link #isLogE}为true，打印ErrorLog日志。
     *
     * @param className
     * @param ex        an exception
     */
    public static void error(String className, Throwable ex) {
        if (isLogE) {
            String msg = className + COLON;
            // For a JSONException neither its message nor its stack trace is logged, only a fixed
            // marker.
            if (ex != null && JSONException.class.isAssignableFrom(ex.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if (ex != null && isSensitiveException(ex)){
                Log.e(TAG, encodeLog(msg) + ex.getClass());
            } else if (ex != null){
                Log.e(TAG, encodeLog(msg), ex);
            } else {
                // A null exception appends the literal text "null".
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    /**
     * 如果{@link #isLogE}为true，打印ErrorLog日志。
     *
     * @param className
     * @param info      info
     * @param ex        an exception
     */
    public static void error(String className, String info, Throwable ex) {
        if (isLogE) {
            String msg = className + COLON + info;
            // Same filtering as error(String, Throwable), with info kept in the escaped prefix.
            if (ex != null && JSONException.class.isAssignableFrom(ex.getClass())) {
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if (ex != null && isSensitiveException(ex)){
                Log.e(TAG, encodeLog(msg) + ex.getClass());
            } else if (ex != null){
                Log.e(TAG, encodeLog(msg), ex);
            } else {
                Log.e(TAG, encodeLog(msg) + "null");
            }
        }
    }

    /**
     * 转义msg中的%、$、回车和换行字符，并截去JSONException之后的内容
     *
     * @param mlog 需要过滤的msg
     * @return msg
     */
    public static String encodeLog(String mlog) {
        // mlog must not be null. '%' is escaped first because the later replacements insert '%'.
        // Example: "a$b%" gives "a%24b%25"; in the other order it would give "a%2524b%25".
        if (mlog.indexOf('%') >= 0) {
            mlog = mlog.replace("%", "%25");
        }
        if (mlog.indexOf('$') >= 0) {
            mlog = mlog.replace("$", "%24");
        }
        // Escaping CR and LF keeps one call on one log line.
        if (mlog.indexOf('\r') >= 0) {
            mlog = mlog.replace("\r", "%0D");
        }
        if (mlog.indexOf('\n') >= 0) {
            mlog = mlog.replace("\n", "%0A");
        }
        // Escaping runs first; then everything from the first "org.json.JSONException" on is
        // replaced, e.g. "Tag: x org.json.JSONException: y" becomes "Tag: x  from JSONException!".
        int index = mlog.indexOf("org.json.JSONException");
        if(index != OUT_OF_JSON_ARRAY_INDEX) {
            mlog = mlog.substring(0, index) + " from JSONException!";
        }
        return mlog;
    }

    /**
     * 异常信息可能包含敏感信息，不予打印
     *
     * @param ex an exception
     * @return boolean
     */
    public static boolean isSensitiveException(Throwable ex) {
        // isAssignableFrom also matches subclasses. ex must be non-null; the error methods check
        // this before calling.
        return FileNotFoundException.class.isAssignableFrom(ex.getClass())
                || JarException.class.isAssignableFrom(ex.getClass())
                || MissingResourceException.class.isAssignableFrom(ex.getClass())
                || NotOwnerException.class.isAssignableFrom(ex.getClass())
                || ConcurrentModificationException.class.isAssignableFrom(ex.getClass())
                || BindException.class.isAssignableFrom(ex.getClass())
                || OutOfMemoryError.class.isAssignableFrom(ex.getClass())
                || StackOverflowError.class.isAssignableFrom(ex.getClass());
    }

    /**
     * secureString : get part of String
     *
     * @param input input String
     * @return secure String
     */
    public static String secureLog(String className, String input){
        // Keeps the first character and replaces each other character with '*', so length is kept:
        // "abcd" gives "a***". Null or empty input gives an empty string. className is only the
        // tag for the warning.
        try {
            if (input == null || input.length() == 0) {
                return "";
            }

            StringBuilder msg = new StringBuilder();
            int msgLength = input.length();
            for (int i = 0; i < msgLength; ++i) {
                if (i < 1) {
                    msg.append(input.charAt(i));
                } else {
                    msg.append("*");
                }
            }

            return msg.toString();
        }catch (Exception e) {
            warning(className, "secureString str exception" + e);
            return "";
        }
    }

    /**
     * 初始化log类型
     */
    public static void init() {
        // Debug, info and verbose follow the system property; warning and error are always on
        // after init.
        isLogD = isLogI = isLogV = DEBUG_ENABLED;
        isLogW = isLogE = true;
    }

    /**
     * Reflects the current isLogD, including any change made to the public flag after init.
     */
    public static boolean isDebugable() {
        return isLogD;
    }
}
