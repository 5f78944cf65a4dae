package com.hihonor.aipluginengine.pdk.utils.terminal;

/** Stand-in for the engine SDK class AppUtil: the plain behaviour its callers need. */
public class AppUtil {
    public AppUtil() {
    }

    public static java.util.Optional getMetaData(android.content.Context arg0, String arg1, String arg2) {
        return null;
    }
}
