/*
 * Saves a map of split names to integer versions as JSON under KEY_SPLIT_INFO in the
 * CommMmKvManager store, and reads it back. saveSplitInfo serializes the map it is given.
 * getLastSplitInfo parses the stored text and adds a "base" entry to any parsed map that lacks
 * one.
 */
package com.hihonor.assistant.pdk.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

public class PluginInfoUtils {
    private static final String TAG = "PluginInfoUtils";
    private static final String KEY_SPLIT_INFO = "KEY_SPLIT_INFO";

    public static Map<String, Integer> getLastSplitInfo() {
        String splitInfo = CommMmKvManager.getInstance().decodeString(KEY_SPLIT_INFO);
        Map<String, Integer> result = new HashMap<>();
        // When nothing is stored, the result is a new, empty HashMap that callers can add to.
        if (TextUtils.isEmpty(splitInfo)) {
            return result;
        }

        Optional<Map<String, Integer>> map = JsonUtil.jsonToBean(splitInfo,
                new TypeToken<Map<String, Integer>>() {
                }.getType());
        if (map.isPresent()) {
            if (map.get().containsKey("base")) {
                return map.get();
            } else {
                // Older records have no "base" entry; take the first stored version for it
                int value = 0;
                // Which value counts as first depends on the parsed map's iteration order. An
                // empty parsed map gets "base" set to 0, so {} becomes {"base":0}.
                if (!map.get().isEmpty()) {
                    Iterator<Integer> iterator = map.get().values().iterator();
                    if (iterator.hasNext()) {
                        value = iterator.next();
                    }
                }
                map.get().put("base", value);
                return map.get();
            }
        } else {
            // Only reached when parsing fails. In that case the result is Collections.emptyMap(),
            // which is immutable, unlike the HashMap returned for empty text.
            return map.orElse(Collections.emptyMap());
        }
    }

    public static void saveSplitInfo(Map<String, Integer> curSplits) {
        LogUtil.info(TAG, "save plugins info:" + curSplits);
        CommMmKvManager.getInstance().encode(KEY_SPLIT_INFO, JsonUtil.beanToJson(curSplits));
    }
}
