package com.hihonor.voicekit.voiceengine.utils;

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
 * log utils
 */
public abstract class LogUtil {
    /**
     * max length
     */
    public static final int MAX_LENGTH = 2000;
    /**
     * TAG string
     */
    public static final String TAG = "AI_VE";
    /**
     * debug off flag
     */
    public static final String DEBUG_OFF = "0";
    /**
     * debug on flag
     */
    public static final String DEBUG_ON = "3";
    /**
     * constant invalid index
     */
    public static final int OUT_OF_JSON_ARRAY_INDEX = -1;
    /**
     * symbol ":"
     */
    public static final String COLON = ": ";
    public static final String FROM_JSON_EXCEPTION = "_from JSONException!";
    /**
     * Set at class load by init(). Verbose, debug and info follow isDebugOn(), while init() turns
     * warning and error on unconditionally.
     */
    public static boolean isLogD;
    public static boolean isLogE;
    public static boolean isLogI;
    public static boolean isLogV;
    public static boolean isLogW;

    /**
     * static code block to init the log flag
     */
    static {
        // Runs at class load, so the flags are set before the first log call.
        init();
    }

    /**
     * Reads a system property through reflection. Any of the caught reflective failures, or an
     * empty result, falls back to def. Other exceptions propagate to the caller.
     */
    public static String getProp(final String key, final String def) {
        String val = def;
        try {
            // hihonor-android api: get string value by SystemPropertiesEx.get
            Class<?> cls = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method method;
            method = cls.getDeclaredMethod("get", String.class, String.class);
            Object object = cls.newInstance();
            val = (String) (method.invoke(object, key, def));
            if (TextUtils.isEmpty(val)) {
                val = def;
            }
        } catch (ClassNotFoundException ex) {
            Log.e(TAG, "get debug level error:" + ex);
        } catch (InstantiationException ex) {
            Log.e(TAG, "get debug level error:" + ex);
        } catch (NoSuchMethodException ex) {
            Log.e(TAG, "get debug level error:" + ex);
        } catch (IllegalAccessException ex) {
            Log.e(TAG, "get debug level error:" + ex);
        } catch (InvocationTargetException ex) {
            Log.e(TAG, "get debug level error:" + ex);
        }
        return val;
    }

    /**
     * initialise the debug switch
     */
    public static void init() {

        isLogI = isDebugOn();
        isLogD = isLogI;
        isLogV = isLogI;
        isLogW = true;
        isLogE = true;

    }

    /**
     * check if it is debug on
     *
     * @return true when debug on, false when debug off
     */
    public static boolean isDebugOn() {
        // Returns true unconditionally, so init() enables verbose, debug and info output.
        return true;
    }

    /**
     * output verbose log
     *
     * @param tag tag
     * @param msg message
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            // All output uses the fixed TAG. The caller's tag goes into the message text as "tag:
            // msg".
            Log.v(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * output debug log
     *
     * @param tag tag
     * @param msg message
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Debug text goes through printLongLog, so long messages are split into chunks of
            // MAX_LENGTH characters.
            printLongLog(TAG, tag + COLON + msg);
        }
    }

    /**
     * output debug log
     *
     * @param tag tag
     * @param tr  exception
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * output debug log
     *
     * @param tag tag
     * @param msg message
     * @param tr  exception
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            Log.d(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * output info log
     *
     * @param tag tag
     * @param msg message
     */
    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * output info log
     *
     * @param tag tag
     * @param tr  exception
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * output info log
     *
     * @param tag tag
     * @param msg message
     * @param tr  exception
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * output warning log
     *
     * @param tag tag
     * @param msg message
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * output warning log
     *
     * @param tag tag
     * @param tr  exception
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON), tr);
        }
    }

    /**
     * output warning log
     *
     * @param tag tag
     * @param msg message
     * @param tr  exception
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + COLON + msg), tr);
        }
    }

    /**
     * output error log
     *
     * @param tag tag
     * @param msg message
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + COLON + msg));
        }
    }

    /**
     * output error log
     *
     * @param tag tag
     * @param tr  exception
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            String msg = tag + COLON;

            // A JSONException, including its subclasses, is logged without its message or stack
            // trace.
            if ((tr != null) && JSONException.class.isAssignableFrom(tr.getClass())) {
                // for security, do not print the details of a JSONException
                Log.e(TAG, encodeLog(msg) + " from JSONException!");
            } else if ((tr != null) && isSensitiveException(tr)) {
                // for security, only the exception class is printed
                Log.e(TAG, encodeLog(msg) + tr.getClass());
            } else {
                // A null throwable shows up as the text "null" appended to the message.
                if (tr != null) {
                    Log.e(TAG, encodeLog(msg), tr);
                } else {
                    Log.e(TAG, encodeLog(msg) + "null");
                }
            }
        }
    }

    /**
     * output error log
     *
     * @param tag tag
     * @param msg message
     * @param tr  exception
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            String failMsg = tag + COLON + msg;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                // for security, do not print the details of a JSONException
                Log.e(TAG, encodeLog(failMsg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // for security, only the exception class is printed
                Log.e(TAG, encodeLog(failMsg) + tr.getClass());
            } else {
                if (tr != null) {
                    Log.e(TAG, encodeLog(failMsg), tr);
                } else {
                    Log.e(TAG, encodeLog(failMsg) + "null");
                }
            }

        }
    }

    /**
     * print a long log in chunks
     *
     * @param tag     tag
     * @param content content
     */
    public static void printLongLog(String tag, String content) {
        // The flag is checked again so that direct calls to this method also respect it.
        if (isLogD) {
            // Each chunk is MAX_LENGTH characters and is encoded separately. For example, 4500
            // characters print as 2000, 2000 and 500. Empty content prints nothing.
            for (int i = 0; i < content.length(); i += (MAX_LENGTH)) {
                if (i + (MAX_LENGTH) < content.length()) {
                    Log.d(tag, encodeLog(content.substring(i, i + (MAX_LENGTH))));
                } else {
                    Log.d(tag, encodeLog(content.substring(i)));
                }
            }
        }
    }

    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * log must not be null. '%' is escaped before '$' so that the "%24" produced for '$' is not
     * escaped again: "5% $x" becomes "5%25 %24x".
     */
    public static String encodeLog(String log) {
        String mlog = log;

        if (mlog.indexOf('%') >= 0) {
            mlog = mlog.replace("%", "%25");
        }

        if (mlog.indexOf('$') >= 0) {
            mlog = mlog.replace("$", "%24");
        }

        // Everything from the first "org.json.JSONException" onward is replaced by
        // FROM_JSON_EXCEPTION. This drops the exception text and whatever follows it.
        int jsonIndex = mlog.indexOf("org.json.JSONException");

        if (jsonIndex != OUT_OF_JSON_ARRAY_INDEX) {
            mlog = mlog.substring(0, jsonIndex) + FROM_JSON_EXCEPTION;
        }

        return mlog;
    }

    /**
     * isAssignableFrom matches subclasses too, and exception must not be null. Matching throwables
     * are logged by their class only.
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
}
