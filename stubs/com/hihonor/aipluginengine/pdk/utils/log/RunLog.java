package com.hihonor.aipluginengine.pdk.utils.log;

import android.util.Log;

/** Stand-in for the AI plugin engine's RunLog: error lines to android.util.Log. */
public class RunLog {
    private RunLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
