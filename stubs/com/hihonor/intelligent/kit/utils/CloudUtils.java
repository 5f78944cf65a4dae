package com.hihonor.intelligent.kit.utils;

import java.util.UUID;

/** Stand-in for the NLG kit's CloudUtils: a random id for one cloud request. */
public class CloudUtils {
    private CloudUtils() {
    }

    public static String genRandomRequestId() {
        return UUID.randomUUID().toString();
    }
}
