package com.hihonor.mcs.fitness.wear.utils;

import android.util.Log;

/**
 * LOG封装工具类
 */
public class LogUtil {
    public static final String TAG = LogUtil.class.getSimpleName();

    /**
     * debug
     *
     * @param moduleTag module tag
     * @param log  String
     */
    public static void debug(String moduleTag, String log) {
        // Every message is logged under this class's tag, with the module tag in brackets.
        // Enabling the level for that single tag controls output from all modules.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "[" + moduleTag + "]" + log);
        }
    }

    /**
     * error
     *
     * @param moduleTag module tag
     * @param log  String
     */
    public static void error(String moduleTag, String log) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, "[" + moduleTag + "]" + log);
        }
    }

    /**
     * info
     *
     * @param moduleTag module tag
     * @param log  String
     */
    public static void info(String moduleTag, String log) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "[" + moduleTag + "]" + log);
        }
    }

    /**
     * warn
     *
     * @param moduleTag module tag
     * @param log  String
     */
    public static void warn(String moduleTag, String log) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "[" + moduleTag + "]" + log);
        }
    }
}
