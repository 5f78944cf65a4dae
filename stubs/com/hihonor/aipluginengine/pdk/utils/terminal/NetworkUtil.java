package com.hihonor.aipluginengine.pdk.utils.terminal;

/** Stand-in for the engine SDK class NetworkUtil: the plain behaviour its callers need. */
public class NetworkUtil {
    public NetworkUtil() {
    }

    public static boolean isNetworkConnected(android.content.Context arg0) {
        return false;
    }
}
