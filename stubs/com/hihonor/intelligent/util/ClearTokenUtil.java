package com.hihonor.intelligent.util;

/** Stand-in for the engine SDK class ClearTokenUtil: the plain behaviour its callers need. */
public class ClearTokenUtil {
    public ClearTokenUtil() {
    }

    public static void clearToken(int arg0, String arg1) {
    }
}
