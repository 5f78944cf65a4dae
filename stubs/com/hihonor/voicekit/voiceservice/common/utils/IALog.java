package com.hihonor.voicekit.voiceservice.common.utils;

/** Stand-in for the engine SDK class IALog: the plain behaviour its callers need. */
public class IALog {
    public IALog() {
    }

    public static void info(String arg0, String arg1) {
    }

    public static void error(String arg0, String arg1) {
    }

    public static void debug(String arg0, String arg1) {
    }

    public static void warn(String arg0, String arg1) {
    }
}
