package com.hihonor.intelligent.util;

/**
 * Stand-in for the voice SDK's ClearTokenUtil: drops a cached cloud token when a reply says it is invalid. The SDK
 * here caches no token of its own (each call asks the unified access service), so there is nothing to drop.
 */
public class ClearTokenUtil {
    private ClearTokenUtil() {
    }

    public static void clearToken(int httpCode, String body) {
    }
}
