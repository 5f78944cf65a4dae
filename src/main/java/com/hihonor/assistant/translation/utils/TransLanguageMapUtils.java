/*
 * Maps supported language tags such as "zh-CN" to a pair made of a localized display name from
 * string resources and a numeric language id. Both public methods rebuild the map from the given
 * Context on every call. getLocalLan picks the tag that matches the device locale, and convertMap
 * filters a list of requested tags down to the supported ones.
 */
package com.hihonor.assistant.translation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Class for converting language to id
 *
 */
public class TransLanguageMapUtils {
    private static final String TAG = "TransLanguageMapUtils";

    private TransLanguageMapUtils() {

    }

    /**
     * initMapResource
     *
     * @param context context
     * @return Map<String, Pair < String, Integer>>
     */
    @SuppressLint("ResourceType")
    private static Map<String, Pair<String, Integer>> initMapResource(Context context) {
        // Only this one source is used, so every lookup sees the same eleven entries.
        return getChinaLangMap(context);
    }

    private static Map<String, Pair<String, Integer>> getChinaLangMap(Context context) {
        // The key is the language tag; the pair holds the display name and the id, with "auto"
        // mapped to id 0.
        Map<String, Pair<String, Integer>> languageMap = new HashMap<>();
        languageMap.put("zh-CN", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_zh), 1));
        languageMap.put("en-GB", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_en), 2));
        languageMap.put("ja-JP", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_jp), 3));
        languageMap.put("fr-FR", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_fra), 6));
        languageMap.put("ko-KR", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_kor), 4));
        languageMap.put("de-DE", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_de), 9));
        languageMap.put("es-ES", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_esp), 5));
        languageMap.put("it-IT", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_it), 8));
        languageMap.put("pt-PT", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_pt), 10));
        languageMap.put("ru-RU", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_ru), 7));
        languageMap.put("auto", new Pair<>(context.getResources().getString(R.string.pop_eyes_model_name_auto), 0));
        return languageMap;
    }

    /**
     * getLocalLan
     *
     * @param context context
     * @return String
     */
    public static String getLocalLan(Context context) {
        Map<String, Pair<String, Integer>> languageMap = initMapResource(context);
        String lan = Locale.getDefault().getLanguage();
        String defaultLan = "en";
        // 获取当前系统语言，使用前两位匹配支持的语言
        for (String key : languageMap.keySet()) {
            // Compares against the first two characters of each key, so "auto" contributes "au".
            // Each prefix is distinct, so HashMap iteration order cannot change the result.
            // Example: a Japanese locale ("ja") returns "ja-JP", while Dutch ("nl") matches
            // nothing and the method returns the fallback "en".
            if (lan.equals(key.substring(0, 2))) {
                defaultLan = key;
                break;
            }
        }
        return defaultLan;
    }

    /**
     * convertMap
     *
     * @param context     context
     * @param languageIds languageIds
     * @return Map<String, Pair < String, Integer>>
     */
    public static Map<String, Pair<String, Integer>> convertMap(Context context, List<String> languageIds) {
        Map<String, Pair<String, Integer>> languageMap = initMapResource(context);
        Map<String, Pair<String, Integer>> transLanguageMap = new HashMap<>();
        for (String id : languageIds) {
            // Ids are trimmed before lookup and stored trimmed, so " fr-FR" becomes key "fr-FR". A
            // repeated id overwrites the same entry, and an unknown id is logged and skipped, so
            // the result may be empty.
            Pair<String, Integer> language = languageMap.get(id.trim());
            if (language != null) {
                transLanguageMap.put(id.trim(), language);
            } else {
                LogUtil.warn(TAG, "not found language : " + id);
            }
        }
        return transLanguageMap;
    }
}
