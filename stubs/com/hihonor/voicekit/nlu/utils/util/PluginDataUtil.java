package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class PluginDataUtil: the plain behaviour its callers need. */
public class PluginDataUtil {
    public PluginDataUtil() {
    }

    public static void isPluginExist(android.content.Context arg0, String arg1, String arg2) {
    }
}
