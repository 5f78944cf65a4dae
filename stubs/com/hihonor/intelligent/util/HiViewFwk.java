package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class HiViewFwk: the plain behaviour its callers need. */
public class HiViewFwk {
    public HiViewFwk() {
    }

    public static void report(int arg0, org.json.JSONObject arg1, android.content.Context arg2) {
    }
}
