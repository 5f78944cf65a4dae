package com.norsabex.android.sdk.net.utils;

import android.util.Log;

/**
 * Log of the SDK. Debug lines are written only outside the cloud environment.
 */
public final class UmeLog {
    private static String prefix = "Ume";
    private static boolean debug = false;

    private UmeLog() {
    }

    /**
     * @param releaseEnv the environment name of the release servers
     * @param env        the environment the SDK runs against
     */
    public static void init(String releaseEnv, String env) {
        debug = releaseEnv == null || !releaseEnv.equals(env);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(prefix + "." + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + "." + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + "." + tag, String.valueOf(msg));
    }
}
