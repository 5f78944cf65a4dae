package com.hihonor.voiceaccess.utils.log;

/** Stand-in for the engine SDK class RunLog: the plain behaviour its callers need. */
public class RunLog {
    public RunLog() {
    }

    public static void e(String arg0, String arg1) {
    }

    public static void e(String arg0, String arg1, Exception arg2) {
    }

    public static void i(String arg0, String arg1) {
    }

    public static void w(String arg0, String arg1) {
    }

    public static void d(String arg0, String arg1) {
    }

    public static void devDebug(String arg0, String arg1, String arg2) {
    }

    public static void devDebug(String arg0, String arg1) {
    }

    public static void devDebug(String arg0, String arg1, int arg2, String arg3) {
    }

    public static boolean isDevDebugged() {
        return false;
    }

    public static boolean isDebugEnable() {
        return false;
    }
}
