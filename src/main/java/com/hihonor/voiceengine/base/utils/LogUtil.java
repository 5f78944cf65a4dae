/*
 * Wraps android.util.Log so every message goes out under one tag, gated by static level flags. The
 * static initializer runs init(), which reads the log-system user type property by reflection
 * through getProp and isDebugOn; only the value "3" turns on verbose, debug and info output, while
 * warning and error stay on. Each message passes through encodeLog before printing. The error
 * overloads replace the stack trace with a short marker for JSON exceptions, and with only the
 * class for exceptions that isSensitiveException matches.
 */
package com.hihonor.voiceengine.base.utils;

import android.annotation.SuppressLint;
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
 * 日志工具
 *
 * 系统属性 `ro.logsystem.usertype` 为 "3" 时打开 VERBOSE/DEBUG/INFO 日志，WARN/ERROR 日志始终打开
 */
public abstract class LogUtil {
    public static final String TAG = "BASE_SDK";

    public static final String COLON = ": ";

    /**
     * Chunk size in characters used by printLongLog, measured before encoding, so a chunk
     * containing '%' or '$' prints longer.
     */
    public static final int MAX_LENGTH = 2000;

    public static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    public static final String DEBUG_ON = "3";

    public static final String DEBUG_OFF = "0";

    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    /**
     * The value indexOf returns when the text is absent; encodeLog compares against it to decide
     * whether to truncate.
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * The level flags are public, static and mutable; init() overwrites all five, so calling it
     * again re-reads the property and undoes any change made by hand.
     */
    public static boolean isLogV;

    public static boolean isLogI;

    public static boolean isLogD;

    public static boolean isLogW;

    public static boolean isLogE;

    static {
        // Runs when the class is first loaded, so the flags are set before any logging method
        // reads them; isDebugOn logs with Log.i directly, not through the flags.
        init();
    }

    /**
     * return debug log is on
     *
     * @return isLogD
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * 通过反射获取系统属性
     *
     * @param name 系统属性名
     * @param def 默认属性值
     * @return 系统属性值，获取失败或为空时返回默认值
     */
    public static String getProp(String name, String def) {
        // The property class and its get method are reached by reflection and invoked on a fresh
        // instance; if the class, method or constructor is missing, or the call throws, the error
        // is logged and def is returned.
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method get = clazz.getDeclaredMethod("get", String.class, String.class);
            String str = (String) get.invoke(clazz.newInstance(), name, def);
            // An empty or null result also falls back to def, so a property set to "" reads as the
            // default.
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "get debug level error:" + e);
        }
        return def;
    }


    /**
     * 系统属性 ro.logsystem.usertype 是否为 "3"
     *
     * @return 是否打开调试日志
     */
    public static boolean isDebugOn() {
        // Defaults to "0", so a missing or unreadable property leaves debug output off; only
        // exactly "3" counts, e.g. "03" does not.
        String debugOnFlag = getProp(PROPERTY_DEBUG_ON, DEBUG_OFF);
        Log.i(TAG, "debugOnFlag is:" + debugOnFlag);
        return DEBUG_ON.equals(debugOnFlag);
    }

    /**
     * 初始化 log 打印阶级
     */
    public static void init() {
        boolean debugOn = isDebugOn();
        isLogV = debugOn;
        isLogI = debugOn;
        isLogD = debugOn;
        isLogW = true;
        isLogE = true;
    }

    /**
     * 打印日志（详细日志）
     *
     * @param className:String
     * @param msg:String
     */
    public static void verbose(String className, String msg) {
        if (isLogV) {
            Log.v(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * 打印日志（调试日志）
     *
     * @param className:String
     * @param msg:String
     */
    public static void debug(String className, String msg) {
        if (isLogD) {
            // Goes through printLongLog rather than Log.d so long text is split; printLongLog
            // checks isLogD again and encodes each chunk itself.
            printLongLog(TAG,className + COLON + msg);
        }
    }

    /**
     * 打印日志（调试日志）
     *
     * @param className:String
     * @param tr:Throwable
     */
    public static void debug(String className, Throwable tr) {
        if (isLogD) {
            // The throwable is handed to Log so its stack trace prints; only the prefix text is
            // encoded.
            Log.d(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * 打印日志（调试日志）
     *
     * @param className:String
     * @param msg:String
     * @param tr:Throwable
     */
    public static void debug(String className, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * 打印日志（通告日志）
     *
     * @param className:String
     * @param msg:String
     */
    public static void info(String className, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * 打印日志（通告日志）
     *
     * @param className:String
     * @param tr:Throwable
     */
    public static void info(String className, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * 打印日志（通告日志）
     *
     * @param className:String
     * @param msg:String
     * @param tr:Throwable
     */
    public static void info(String className, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * 打印日志（警告日志）
     *
     * @param className:String
     * @param msg:String
     */
    public static void warning(String className, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * 打印日志（警告日志）
     *
     * @param className:String
     * @param tr:Throwable
     */
    public static void warning(String className, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON), tr);
        }
    }

    /**
     * 打印日志（警告日志）
     *
     * @param className:String
     * @param msg:String
     * @param tr:Throwable
     */
    public static void warning(String className, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(className + COLON + msg), tr);
        }
    }

    /**
     * 打印日志（错误日志）
     *
     * @param className:String
     * @param msg:String
     */
    public static void error(String className, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(className + COLON + msg));
        }
    }

    /**
     * 打印日志（错误日志）
     *
     * @param className:String
     * @param tr:Throwable
     */
    public static void error(String className, Throwable tr) {
        if (isLogE) {
            className += COLON;
            // Checked in order: JSON exceptions and their subclasses print only a marker with no
            // trace, sensitive types print only their class, any other throwable prints its full
            // stack trace, and null appends "null". For example a FileNotFoundException gives
            // "Foo: class java.io.FileNotFoundException".
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(className) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(className) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(className), tr);
            } else {
                Log.e(TAG, encodeLog(className) + "null");
            }
        }
    }

    /**
     * 打印日志（错误日志）
     *
     * @param className:String
     * @param msg:String
     * @param tr:Throwable
     */
    public static void error(String className, String msg, Throwable tr) {
        if (isLogE) {
            String temp = className + COLON + msg;
            // Same four-way choice as error(String, Throwable), applied to the class name plus
            // message.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(temp) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(temp) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(temp), tr);
            } else {
                Log.e(TAG, encodeLog(temp) + "null");
            }
        }
    }

    /**
     * 打印超过 MAX_LENGTH 长度的完整日志，注意：只在调试模式下打印
     *
     * @param tag:String
     * @param msg:String
     */
    public static void printLongLog(String tag, String msg) {
        if (isLogD) {
            int start = 0;
            int end;
            // Example: a 4500-character message prints as chunks [0,2000), [2000,4000) and
            // [4000,4500); an empty message prints nothing because the loop never runs.
            while (start < msg.length()) {
                end = msg.length() > start+MAX_LENGTH ? start+MAX_LENGTH : msg.length();
                Log.d(tag, encodeLog(msg.substring(start, end)));
                start = end;
            }
        }
    }


    /**
     * 防止日志注入攻击
     *
     * @param mlog:String 传入的日志
     * @return 转义后的日志
     */
    public static String encodeLog(String mlog) {
        int index;
        String log = mlog;

        // '%' is escaped before '$' on purpose: '$' becomes "%24", and escaping '%' afterwards
        // would turn that into "%2524". So "a%b$c" becomes "a%25b%24c".
        if (log.indexOf('%') >= 0) {
            log = log.replace("%", "%25");
        }

        if (log.indexOf('$') >= 0) {
            log = log.replace("$", "%24");
        }
        // Everything from the first "org.json.JSONException" onward is cut and replaced by a fixed
        // suffix, e.g. "Foo: org.json.JSONException: bad" becomes "Foo: _from JSONException!".
        index = log.indexOf("org.json.JSONException");
        if (index != OUT_OF_JSON_ARRAY_INDEX) {
            log = log.substring(0, index) + FROM_JSON_EXCEPTION;
        }

        return log;
    }


    /**
     * 异常是否敏感
     *
     * @param throwable:Throwable
     * @return boolean
     */
    public static boolean isSensitiveException(Throwable throwable) {
        // Uses isAssignableFrom on the runtime class, so subclasses of each listed type also
        // match; throwable must be non-null, which both error overloads check before calling.
        return FileNotFoundException.class.isAssignableFrom(throwable.getClass()) || JarException.class.isAssignableFrom(
            throwable.getClass()) || MissingResourceException.class.isAssignableFrom(
            throwable.getClass()) || NotOwnerException.class.isAssignableFrom(
            throwable.getClass()) || ConcurrentModificationException.class.isAssignableFrom(
            throwable.getClass()) || BindException.class.isAssignableFrom(
            throwable.getClass()) || OutOfMemoryError.class.isAssignableFrom(
            throwable.getClass()) || StackOverflowError.class.isAssignableFrom(throwable.getClass());
    }

}
