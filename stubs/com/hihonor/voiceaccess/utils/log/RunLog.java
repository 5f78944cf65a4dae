package com.hihonor.voiceaccess.utils.log;

import android.util.Log;

/** Stand-in for the voice access SDK's RunLog: writes to android.util.Log; developer lines only when debugging is on. */
public class RunLog {
    private RunLog() {
    }

    public static boolean isDebugEnable() {
        return Log.isLoggable("VoiceAccess", Log.DEBUG);
    }

    public static boolean isDevDebugged() {
        return isDebugEnable();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    public static void devDebug(String tag, String msg) {
        if (isDevDebugged()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void devDebug(String tag, String format, Object... args) {
        if (isDevDebugged()) {
            Log.d(tag, String.format(java.util.Locale.ROOT, format, args));
        }
    }
}
