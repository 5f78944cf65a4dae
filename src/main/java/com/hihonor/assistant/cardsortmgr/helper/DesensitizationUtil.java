/*
 * Masks sensitive text and JSON values with asterisks. desensitize and desensitizeRegex replace
 * matched spans with "***", but only when a marker string occurs in the input. desensitizeNodeJson
 * walks a Gson tree in place and rewrites primitives through replaceValue, which keeps a prefix
 * and stars out the rest.
 */
package com.hihonor.assistant.cardsortmgr.helper;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;

/**
 * 脱敏
 *
 */
public class DesensitizationUtil {
    public static final String TAG = "DesensitizationUtil";

    /**
     * 隐藏字符串
     *
     * @param replaceWrd 待替换。
     * @param startString 起始字符串。
     * @param endString 结束字符串。
     * @return 隐藏后字符串。
     */
    public static String desensitize(String replaceWrd, String startString, String endString) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(replaceWrd)) {
            return "";
        }
        String targetStr = "***";
        int index = replaceWrd.indexOf(startString);
        if (index < 0) {
            return replaceWrd;
        } else {
            LogUtils.info(TAG, "desensitize");
            // startString and endString are inserted as regex fragments, and each lazy span
            // between them is replaced. For example, "id=42;" with start "id=" and end ";" becomes
            // "id=***;".
            return replaceWrd.replaceAll(String.format(Locale.ENGLISH, "(?<=%s).*?(?=%s)",
                startString, endString), targetStr);
        }
    }

    /**
     * 隐藏字符串
     *
     * @param str 待替换。
     * @param regex 需包含的关键字。
     * @param regexStr 用于替换的正则表达式
     * @return 目标字符串
     */
    public static String desensitizeRegex(String str, String regex, String regexStr) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // regex is only a plain substring test here; regexStr is the actual pattern.
        int index = str.indexOf(regex);
        if (index < 0) {
            return str;
        } else {
            LogUtils.info(TAG, "desensitizeRegex");
            return str.replaceAll(regexStr, "***");
        }
    }

    /**
     * 递归脱敏节点中的所有值
     *
     * @param secondaryJson 需脱敏的节点
     */
    public static void desensitizeNodeJson(JsonObject secondaryJson) {
        secondaryJson.entrySet().forEach(map -> {
            JsonElement value = map.getValue();
            // Arrays are rebuilt from scratch: primitives are masked and objects are masked in
            // place. Nested arrays and nulls inside them are not copied into the new array.
            if (value.isJsonArray()) {
                JsonArray tempArray = value.getAsJsonArray();
                JsonArray jsonArray = new JsonArray();
                tempArray.forEach(e -> {
                    if (e.isJsonPrimitive()) {
                        jsonArray.add(new JsonPrimitive(replaceValue(e)));
                    } else if (e.isJsonObject()) {
                        JsonObject object = e.getAsJsonObject();
                        desensitizeNodeJson(object);
                        jsonArray.add(object);
                    }
                });
                map.setValue(jsonArray);
            } else if (value.isJsonObject()) {
                JsonObject object = value.getAsJsonObject();
                desensitizeNodeJson(object);
            } else if (value.isJsonPrimitive()) {
                // Numbers and booleans also become masked strings. JSON null values are left as
                // they are.
                map.setValue(new JsonPrimitive(replaceValue(value)));
            }
        });
    }

    /**
     * 把需要脱敏的字符串替换成***
     *
     * @param value 原数据
     * @return 脱敏后的数据
     */
    public static String replaceValue(JsonElement value) {
        String data = value.getAsString();
        int lens = data.length();
        StringBuffer buffer = new StringBuffer();
        // Strings longer than 6 characters keep the first 6, so "abcdefgh" becomes "abcdef**".
        // Lengths 2 to 6 keep 60% rounded down: "abcde" keeps 3 and becomes "abc**", and a length
        // of 2 gives "a*". Length 0 or 1 gives a single "*".
        if (data.length() > 6) {
            buffer.append(data.substring(0, 6));
            for (int i = 0; i < lens - 6; i++) {
                buffer.append("*");
            }
        } else if (data.length() > 1) {
            int keepLength = (int) (lens * 0.6);
            buffer.append(data.substring(0,keepLength));
            for (int i = 0; i < data.length() - keepLength; i++) {
                buffer.append("*");
            }
        } else {
            buffer.append("*");
        }
        return buffer.toString();
    }
}
