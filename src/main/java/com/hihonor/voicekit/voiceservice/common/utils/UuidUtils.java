package com.hihonor.voicekit.voiceservice.common.utils;

import java.util.UUID;

/**
 * uuid util
 */

public class UuidUtils {

    /**
     * 获取 uuid
     *
     * @return uuid
     */
    public static String getUuid() {
        // A new random UUID on every call, in the standard 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }
}
