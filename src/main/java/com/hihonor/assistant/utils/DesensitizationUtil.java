/*
 * Masks sensitive text in strings and Gson JSON trees. desensitize and desensitizeRegex replace
 * matched spans with "***" after a containment check. desensitizeString and the private
 * replaceValue keep a prefix and replace the rest with stars, using the same length rule.
 * desensitizeNodeJson walks a JsonObject recursively and rewrites primitives in place through
 * replaceValue, so numbers and booleans become masked strings.
 */
package com.hihonor.assistant.utils;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 数据脱敏工具类
 *
 */
public class DesensitizationUtil {
    private static final String TAG = "DesensitizationUtil";

    /**
     * 数据脱敏
     *
     * @param value value
     * @param startString startString
     * @param endString endString
     * @return String
     */
    public static String desensitize(String value, String startString, String endString) {
        String replaceValue = "***";
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // startString is matched literally here, and both markers are quoted in the regex
        // below, so they are matched literally there as well.
        if (value.indexOf(startString) < 0) {
            return value;
        }
        LogUtil.info(TAG, "desensitize");
        // The lookbehind and lookahead keep both markers and replace only the shortest text
        // between them, e.g. "id=[1234]" with "[" and "]" gives "id=[***]"; if endString never
        // follows, nothing changes.
        String regex = String.format(Locale.ENGLISH, "(?<=%s).*?(?=%s)", Pattern.quote(startString),
            Pattern.quote(endString));
        return value.replaceAll(regex, replaceValue);
    }

    /**
     * 数据脱敏
     *
     * @param value value
     * @param rule rule
     * @param regex regex
     * @return String
     */
    public static String desensitizeRegex(String value, String rule, String regex) {
        String replaceValue = "***";
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // rule is only a literal precheck; regex is applied as a regular expression, so its
        // special characters keep their meaning.
        if (value.indexOf(rule) < 0) {
            return value;
        }
        LogUtil.info(TAG, "desensitizeRegex");
        return value.replaceAll(regex, replaceValue);
    }

    /**
     * 提取指定节点json，数据脱敏
     *
     * @param secondaryJson JsonObject
     */
    public static void desensitizeNodeJson(JsonObject secondaryJson) {
        // Mutates secondaryJson in place. Arrays are rebuilt from their primitive and object
        // elements only, so nested arrays and nulls inside an array are not copied, while null
        // field values stay as they are.
        secondaryJson.entrySet().forEach(entry -> {
            JsonElement element = entry.getValue();
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                JsonArray array1 = new JsonArray();
                array.forEach(item -> {
                    if (item.isJsonPrimitive()) {
                        array1.add(new JsonPrimitive(replaceValue(item)));
                    } else if (item.isJsonObject()) {
                        JsonObject jsonObject = item.getAsJsonObject();
                        desensitizeNodeJson(jsonObject);
                        array1.add(jsonObject);
                    }
                });
                entry.setValue(array1);
            } else if (element.isJsonObject()) {
                desensitizeNodeJson(element.getAsJsonObject());
            } else if (element.isJsonPrimitive()) {
                entry.setValue(new JsonPrimitive(replaceValue(element)));
            }
        });
    }

    /**
     * 指定的无规则的字符串数据脱敏
     *
     * @param str String
     * @return 脱敏后的String
     */
    public static String desensitizeString(String str) {
        // Null and "" are returned as given, while desensitize returns "" for both.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        StringBuilder sb = new StringBuilder();

        // Strings longer than 6 characters keep 6 and star the rest, e.g. "abcdefghij" gives
        // "abcdef****".
        if (str.length() > 6) {
            sb.append(str.substring(0, 6));
            for (int i = 0; i < length - 6; i++) {
                sb.append("*");
            }
        } else {
            if (str.length() > 1) {
                // For 2 to 6 characters, floor(length × 0.6) are kept, e.g. "abcde" keeps 3 and
                // gives "abc**", and a 2-character string keeps 1.
                int keepLength = (int) (length * 0.6);
                sb.append(str.substring(0, keepLength));
                for (int i = 0; i < str.length() - keepLength; i++) {
                    sb.append("*");
                }
            } else {
                // A single character becomes "*".
                sb.append("*");
            }
        }
        return sb.toString();
    }

    /**
     * 输入字符串，返回脱敏后的字符串
     *
     * @param item JsonElement
     * @return 脱敏后的String
     */
    private static String replaceValue(JsonElement item) {
        // getAsString turns numbers and booleans into text, so true becomes "tr**" (4 characters,
        // keep floor(2.4) = 2).
        String value = item.getAsString();
        int length = value.length();
        StringBuffer sb = new StringBuffer();

        if (value.length() > 6) {
            sb.append(value.substring(0, 6));
            for (int i = 0; i < length - 6; i++) {
                sb.append("*");
            }
        } else {
            if (value.length() > 1) {
                int keepLength = (int) (length * 0.6);
                sb.append(value.substring(0, keepLength));
                for (int i = 0; i < value.length() - keepLength; i++) {
                    sb.append("*");
                }
            } else {
                sb.append("*");
            }
        }
        return sb.toString();
    }
}
