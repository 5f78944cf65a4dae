/*
 * Small static helpers for magic voice data: splitting a comma-separated display mode string, and
 * reading a string value from a Gson JsonObject with an empty-string default.
 */
package com.hihonor.assistant.magicvoice.utils;

import com.google.gson.JsonObject;

import java.util.Optional;

public class MagicVoiceUtil {
    public static final String TAG = "MagicVoiceUtil";

    /**
     * 获取展示模式的数组
     *
     * @param dataDisplayMode 展示模式
     * @return 展示模式数组
     */
    public static Optional<String[]> getDisplayMode(String dataDisplayMode) {
        // A null mode gives an empty Optional. Otherwise the string is split on commas, so
        // "normal_2x2,small" gives two entries, and an empty string gives a one-entry array
        // holding "".
        return Optional.ofNullable(dataDisplayMode).map(labelMode -> Optional.of(labelMode.split(",")))
                .orElse(Optional.empty());
    }

    /**
     * 获取jsonObject key对应的value,不存在时返回空字符串
     *
     */
    public static String getJsonObjectByKey(JsonObject json, String key) {

        // Returns "" when json is null or the key is absent. A present value is read with
        // getAsString.
        return (json == null || json.get(key) == null) ? "" : json.get(key).getAsString();
    }
}
