/*
 * Forwards each level to android.util.Log; a null message prints "null".
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.util.Log;

/** Stand-in for the voice service SDK's IALog: writes to android.util.Log. */
public class IALog {
    private IALog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
