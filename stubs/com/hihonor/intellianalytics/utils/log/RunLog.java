package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

/** Stand-in for the intelligence SDK's RunLog: tagged logging to android.util.Log. */
public final class RunLog {
    private static final String PREFIX = "IntelliAnalytics_";

    private RunLog() {
    }

    public static boolean isDebugEnable() {
        return Log.isLoggable("IntelliAnalytics", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(PREFIX + tag, msg, tr);
    }
}
