package com.hihonor.intelligent.kit.utils;

/** Stand-in for the engine SDK class CloudUtils: the plain behaviour its callers need. */
public class CloudUtils {
    public CloudUtils() {
    }

    public static String genRandomRequestId() {
        return null;
    }
}
