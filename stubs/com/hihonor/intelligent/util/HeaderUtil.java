package com.hihonor.intelligent.util;

import java.util.UUID;

/** Stand-in for the voice SDK's HeaderUtil: a new trace id for the x-trace-id header. */
public class HeaderUtil {
    private HeaderUtil() {
    }

    public static String getTraceIdValue() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
