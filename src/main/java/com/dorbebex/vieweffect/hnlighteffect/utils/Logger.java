/*
 * Wraps android.util.Log with a shared tag prefix and a cached threshold. Each method logs only
 * when its own Log priority is at least DEBUG_LEVEL.
 */
package com.dorbebex.vieweffect.hnlighteffect.utils;

import android.util.Log;

public class Logger {
    private static final String TAG_PREFIX = "[LIGHT_EFFECT]";

    /**
     * Zero means the property has not been read yet. Until isDebugable runs, every priority passes
     * the check and all four methods log.
     */
    private static int DEBUG_LEVEL = 0;

    public static boolean isDebugable() {
        if (DEBUG_LEVEL != 0) {
            return android.util.Log.DEBUG >= DEBUG_LEVEL;
        }

        Object property = HnReflectUtils.getProperty("hn.lighteffect.debugable", "0");
        if (property instanceof String) {
            // Example: the property "1" sets the level to DEBUG (3), so debug and above log. Any
            // other value sets WARN (5), which silences debug and info.
            DEBUG_LEVEL = "1".equals(property) ? android.util.Log.DEBUG : android.util.Log.WARN;
        } else {
            DEBUG_LEVEL = android.util.Log.WARN;
        }
        return android.util.Log.DEBUG >= DEBUG_LEVEL;
    }

    public static void debug(String tag, String message) {

        if (android.util.Log.DEBUG >= DEBUG_LEVEL) {
            android.util.Log.d(TAG_PREFIX + tag, message);
        }
    }

    public static void info(String tag, String message) {

        if (android.util.Log.INFO >= DEBUG_LEVEL) {
            android.util.Log.i(TAG_PREFIX + tag, message);
        }
    }

    public static void warn(String tag, String message) {

        if (android.util.Log.WARN >= DEBUG_LEVEL) {
            android.util.Log.w(TAG_PREFIX + tag, message);
        }

    }

    public static void error(String tag, String message) {

        if (android.util.Log.ERROR >= DEBUG_LEVEL) {
            android.util.Log.e(TAG_PREFIX + tag, message);
        }
    }
}
