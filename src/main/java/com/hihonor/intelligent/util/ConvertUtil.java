package com.hihonor.intelligent.util;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Map;

/**
 * 类型转换通用工具类
 */
public class ConvertUtil {
    private static final String TAG = "ConvertUtil";

    private ConvertUtil() {

    }

    /**
     * Map转bundle
     *
     * @param mapValue mapValue
     * @return bundle
     */
    public static Bundle toBundle(Map<String, String> mapValue) {
        // A null map gives an empty Bundle, never null.
        Bundle bundle = new Bundle();
        if (mapValue != null) {
            for (Map.Entry<String, String> entry : mapValue.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
        }
        return bundle;
    }

    /**
     * bundle getString
     *
     * @param bundle  bundle
     * @param keyName keyName
     * @return string
     */
    public static String getStringFromBundle(Bundle bundle, String keyName) {
        // "" only when the bundle is null or lacks the key. A key stored with a null value still
        // returns null.
        if (bundle != null && bundle.containsKey(keyName)) {
            return bundle.getString(keyName);
        } else {
            return "";
        }
    }

    /**
     * bundle getLong
     *
     * @param bundle      bundle
     * @param keyName keyName
     * @return long
     */
    public static long getLongFromBundle(Bundle bundle, String keyName) {
        // 0 when the bundle is null or lacks the key. Android's Bundle also returns 0 when the
        // stored value is not a long.
        if (bundle != null && bundle.containsKey(keyName)) {
            return bundle.getLong(keyName);
        } else {
            return 0;
        }
    }

    /**
     * 字符串转long，如果输入值非数字，则取默认值
     *
     * @param text         text
     * @param defaultValue defaultValue
     * @return long
     */
    public static long convertStringToLong(String text, long defaultValue) {
        long value;
        try {
            // A null or non-numeric text throws NumberFormatException, e.g. "12a" with default 5
            // returns 5.
            value = Long.parseLong(text);
        } catch (NumberFormatException e) {
            value = defaultValue;
            LogUtil.error(TAG, "parse text NumberFormatException, use defaultValue");
        }
        return value;
    }

    /**
     * Map转java bean
     *
     * @param paramBundle 入参map
     * @param tClass      目标class
     * @param <CLASST>    目标类型
     * @return 目标对象
     */
    public static <CLASST> CLASST convert(Map<String, String> paramBundle, Class<CLASST> tClass) {
        // The map goes through JSON, so keys must match the target's field names and every value
        // starts out as a JSON string. A value Gson cannot read into the field type gives null. A
        // null map serializes to "null" and also yields null.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(paramBundle);
            return gson.fromJson(json, tClass);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, e);
            return null;
        }
    }
}
