package com.cr.trainsdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GSON工具类
 *
 */
public class GsonUtil {

    public static final String TAG = "GsonUtil";

    /**
     * Gson 单例
     *
     */
    public static class GsonHolder {
        /**
         * Loaded lazily on first getGson call through the holder idiom. Fields marked transient or
         * static are never serialized or read.
         */
        public static final Gson INSTANCE = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
                .create();
    }

    /**
     * 构建字符串转json对象
     *
     * @param parseStr 转化的string
     * @return JsonObject
     */
    public static JsonObject parseJson(String parseStr) {
        JsonObject jsonObj = null;
        try {
            // Returns null for malformed text and also when the root is valid JSON but not an
            // object, such as an array or a number.
            jsonObj = new JsonParser().parse(parseStr).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.error(TAG, "parseJson err.");
        }
        return jsonObj;
    }

    /**
     * 将对象转换为Json字符串
     *
     * @param src 实体数据
     * @param <T> 对象类型
     * @return json string
     */
    public static <T> String beanToJson(T src) {
        return getGson().toJson(src);
    }

    /**
     * Get GSON instance
     *
     * @return GSON instance
     */
    public static Gson getGson() {
        return GsonHolder.INSTANCE;
    }

    /**
     * Json字符串按Class转对象，解析失败时返回空Optional
     *
     * @param json     json string
     * @param classOfT 对象类型
     * @param <T>      对象类型
     * @return Optional
     */
    public static <T> Optional<T> jsonToBean(String json, Class<T> classOfT) {
        // Stays empty both on a syntax error and when Gson returns null, for example for empty
        // input.
        Optional<T> Optional = java.util.Optional.empty();
        try {
            Optional = java.util.Optional.ofNullable(getGson().fromJson(json, classOfT));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for class");
        }
        return Optional;
    }

    /**
     * Json字符串按Type转对象，解析失败时返回空Optional
     *
     * @param json      json string
     * @param typeToken 对象类型
     * @param <T>       对象类型
     * @return Optional
     */
    public static <T> Optional<T> jsonToBean(String json, Type typeToken) {
        // Same contract as the Class overload. The caller's T is not checked against typeToken.
        Optional<T> Optional = java.util.Optional.empty();
        try {
            Optional = java.util.Optional.ofNullable(getGson().fromJson(json, typeToken));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for typeToken");
        }
        return Optional;
    }

    /**
     * Json字符串转对象
     *
     * @param json  json string
     * @param clazz 对象类型
     * @param <T>   对象类型
     * @return T
     */
    public static <T> T jsonToBeanByType(String json, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        T data = null;
        try {
            // Returns null on a syntax or number-format error. Gson itself also returns null for
            // empty input.
            data = getGson().fromJson(json, clazz);
        } catch (JsonSyntaxException | NumberFormatException e) {
            LogUtil.error(TAG, "JsonSyntax or NumberFormat Exception in jsonToBean");
        }
        return data;
    }

    /**
     * 将对象集合转换为Json数组字符串
     *
     * @param src 对象集合
     * @param <T> 对象类型
     * @return json array
     */
    public static <T> String listToJson(List<T> src) {
        if (src == null || src.isEmpty()) {
            // Null or empty input gives "" rather than "[]". Readers such as fromJsonArray treat
            // "" as empty.
            return "";
        }
        JSONArray jSONArray = new JSONArray();
        int len = src.size();
        for (int i = 0; i < len; i++) {
            String json = getGson().toJson(src.get(i));
            try {
                // Each element must serialize to a JSON object. If one does not (a primitive,
                // array or null), that slot is skipped. A later put then pads it with null, so [A,
                // 5, B] becomes [{A}, null, {B}].
                jSONArray.put(i, new JSONObject(json));
            } catch (JSONException e) {
                LogUtil.error(TAG, "JSONException");
            }
        }
        return jSONArray.toString();
    }

    /**
     * Json字符串转对象数组
     *
     * @param json  json string
     * @param clazz 对象类型
     * @param <T>   对象类型
     * @return 对象列表
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        if (clazz == null || TextUtils.isEmpty(json)) {
            // This shared list is immutable, so callers must not add to it. Every other path
            // returns a mutable ArrayList.
            return Collections.emptyList();
        }
        List<T> res = new ArrayList<>();
        try {
            JsonElement element = new JsonParser().parse(json);
            JsonArray jsonArray = element.getAsJsonArray();
            for (JsonElement item : jsonArray) {
                // Only per-item syntax errors skip just that item. A JSON null entry can come back
                // as a null element.
                try {
                    res.add(getGson().fromJson(item, clazz));
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.error(TAG, "Exception in fromJsonArray");
        }
        return res;
    }

    /**
     * json to hashset
     *
     * @param json json string
     * @param clazz class
     * @param <T> class
     * @return HashSet
     */
    public static <T> HashSet<T> fromJsonSet(String json, Class<T> clazz) {
        if (clazz == null || TextUtils.isEmpty(json)) {
            // Unlike fromJsonArray, this returns a fresh mutable set even for empty input.
            return new HashSet<>();
        }
        HashSet<T> res = new HashSet<>();
        try {
            JsonElement element = new JsonParser().parse(json);
            JsonArray jsonArray = element.getAsJsonArray();
            for (JsonElement item : jsonArray) {
                try {
                    // Equal items collapse by their equals and hashCode, so the result may hold
                    // fewer entries than the array.
                    res.add(getGson().fromJson(item, clazz));
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.error(TAG, "Exception in fromJsonSet");
        }
        return res;
    }

    /**
     * 取出json内特定key
     *
     * @param jsonObj jsonobj
     * @param key     key
     * @return JsonElement
     */
    public static JsonElement getJsonElement(JsonElement jsonObj, String key) {
        JsonElement element = null;
        // Gives null for a non-object input or a missing key. A key holding JSON null returns
        // JsonNull, not null.
        if (jsonObj instanceof JsonObject) {
            element = jsonObj.getAsJsonObject().get(key);
        }
        return element;
    }

    /**
     * 取出json中某个String的值
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return String
     */
    public static String getString(JsonElement jsonObj, String key, String def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            return element.getAsString();
        } else if (element != null) {
            // Non-primitive values come back as raw JSON text. For example, {"a":null} gives
            // "null" and {"a":{"b":1}} gives "{\"b\":1}", not def.
            return element.toString();
        } else {
            return def;
        }
    }

    /**
     * get Boolean
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return boolean
     */
    public static boolean getBoolean(JsonElement jsonObj, String key, boolean def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            // A present primitive always overrides def. Non-boolean values parse via
            // Boolean.parseBoolean, so 1 or "yes" give false.
            return element.getAsBoolean();
        } else {
            return def;
        }
    }

    /**
     * get Int
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return int
     */
    public static int getInt(JsonElement jsonObj, String key, int def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            try {
                // Numeric 12.5 truncates to 12. The string "12.5" or true throw
                // NumberFormatException and fall back to def.
                return element.getAsInt();
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "get int format error:" + key);
            }
        }
        return def;
    }

    /**
     * get long
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return long
     */
    public static long getLong(JsonElement jsonObj, String key, long def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            try {
                // Same rules as getInt: numbers truncate, and unparsable strings or booleans fall
                // back to def.
                return element.getAsLong();
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "get long format error:" + key);
            }
        }
        return def;
    }

    /**
     * get float
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return float
     */
    public static float getFloat(JsonElement jsonObj, String key, float def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            try {
                return element.getAsFloat();
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "get float format error:" + key);
            }
        }
        return def;
    }

    /**
     * get double
     *
     * @param jsonObj jsonObj
     * @param key     key
     * @param def     def
     * @return double
     */
    public static double getDouble(JsonElement jsonObj, String key, double def) {
        JsonElement element = getJsonElement(jsonObj, key);
        if (element instanceof JsonPrimitive) {
            try {
                return element.getAsDouble();
            } catch (NumberFormatException e) {
                LogUtil.warn(TAG, "get double format error:" + key);
            }
        }
        return def;
    }
}
