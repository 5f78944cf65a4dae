package com.hihonor.aipluginengine.pdk.utils.log;

/** Stand-in for the engine SDK class RunLog: the plain behaviour its callers need. */
public class RunLog {
    public RunLog() {
    }

    public static void e(String arg0, String arg1) {
    }
}
