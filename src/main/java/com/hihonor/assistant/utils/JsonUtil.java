package com.hihonor.assistant.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json util class
 */
public class JsonUtil {
    /**
     * Gson-based helpers in this class turn failures into a log line and an empty, null or default
     * result; none of them rethrows a parse error.
     */
    private static final String TAG = "JsonUtil";

    /**
     * parseJSONObject
     *
     * @param jsonStr class
     * @return JsonObject
     */
    @Nullable
    public static JsonObject parseJson(String jsonStr) {
        // Returns null for empty text, malformed JSON, or a top-level value that is not an object,
        // such as an array. getAsJsonObject throws IllegalStateException for a non-object, and
        // that is caught below.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JsonObject jsonObject = null;

        try {
            jsonObject = new JsonParser().parse(jsonStr).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.error(TAG, "parseJson err.");
        }

        return jsonObject;
    }

    /**
     * Bean to json string
     *
     * @param bean json bean
     * @param <T> type
     * @return json string
     */
    public static <T> String beanToJson(T bean) {
        // Stays "" when Gson throws one of the caught exceptions, so callers such as listToJson
        // must treat "" as a failed conversion.
        String jsonString = "";

        try {
            jsonString = getGson().toJson(bean);
        } catch (NullPointerException | JsonSyntaxException | IllegalStateException e) {
            LogUtil.error(TAG, "beanToJson is error");
        }

        return jsonString;
    }

    /**
     * json string to list
     *
     * @param json json string
     * @param cls class name
     * @param <T> type
     * @return list
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> cls) {
        // This overload always returns a mutable ArrayList, even for a null class or empty text.
        List<T> list = new ArrayList<>();

        if (cls == null || TextUtils.isEmpty(json)) {
            return list;
        }

        try {
            JsonArray jsonArray = new JsonParser().parse(json).getAsJsonArray();

            // An element that fails to map is logged and skipped, so the result can be shorter
            // than the array and positions need not match. A JSON null element is added as a null
            // entry.
            for (JsonElement jsonElement : jsonArray) {
                try {
                    T obj = getGson().fromJson(jsonElement, cls);
                    list.add(obj);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.error(TAG, "Exception in fromJsonArray");
        }

        return list;
    }

    /**
     * json element to list
     *
     * @param jsonElement json element
     * @param cls class name
     * @param <T> type
     * @return list
     */
    public static <T> List<T> fromJsonArray(JsonElement jsonElement, Class<T> cls) {
        // Unlike the String overload, null arguments give the immutable Collections.emptyList(),
        // so callers must not add to the result.
        if (cls == null || jsonElement == null) {
            return Collections.emptyList();
        }

        List<T> list = new ArrayList<>();

        // A non-array element, including an object, yields an empty mutable list rather than a
        // one-item list.
        if (jsonElement.isJsonArray()) {
            for (JsonElement jsonArrayElement : jsonElement.getAsJsonArray()) {
                try {
                    T obj = getGson().fromJson(jsonArrayElement, cls);
                    list.add(obj);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        }

        return list;
    }

    /**
     * Get gson class
     *
     * @return GSON
     */
    @Deprecated
    public static Gson getGson() {
        // One shared instance, built on first use through the holder class. A Gson instance can be
        // used from several threads.
        return GsonHolder.INSTANCE;
    }

    /**
     * Get integer element from json object
     *
     * @param jsonObject example
     * {
     *   "name" : 2,
     *   "age": 10
     * }
     * @param key json key
     * @return value
     */
    public static int getIntegerElement(JsonObject jsonObject, String key) {
        // Integer.MIN_VALUE marks a null object, an empty or missing key, or a value that cannot
        // be read as an int. A stored value equal to it cannot be told apart from a failure.
        if (jsonObject == null) {
            return Integer.MIN_VALUE;
        }

        if (TextUtils.isEmpty(key)) {
            return Integer.MIN_VALUE;
        }

        JsonElement element = jsonObject.get(key);

        if (null == element) {
            return Integer.MIN_VALUE;
        }

        // A one-element array yields its element's value. JSON null throws
        // UnsupportedOperationException and maps to the sentinel.
        try {
            return element.getAsInt();
        } catch (ClassCastException | IllegalStateException | UnsupportedOperationException
                | NumberFormatException e) {
            LogUtil.error(TAG, "Get json integer element get error.");
            return Integer.MIN_VALUE;
        }
    }

    /**
     * Get json array
     *
     * @param jsonData json data
     * @return json array
     */
    public static JsonArray getJsonArray(String jsonData) {
        // Never returns null. Empty text, malformed JSON or a non-array top level all give this
        // empty array, and the failure is logged only at debug level.
        JsonArray jsonArray = new JsonArray();

        if (TextUtils.isEmpty(jsonData)) {
            return jsonArray;
        }

        try {
            jsonArray = new JsonParser().parse(jsonData).getAsJsonArray();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.debug(TAG, "parse JsonArray fail");
        }

        return jsonArray;
    }

    /**
     * Get json object
     *
     * @param jsonStr json string
     * @return json object
     */
    public static Optional<JsonObject> getJsonObject(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return Optional.empty();
        }

        // Empty text, malformed JSON or a non-object top level all give Optional.empty().
        try {
            return Optional.ofNullable(new JsonParser().parse(jsonStr).getAsJsonObject());
        } catch (JsonSyntaxException | JsonIOException | IllegalStateException e) {
            LogUtil.error(TAG, "parse JsonObject get error.");
            return Optional.empty();
        }
    }

    /**
     * json to bean
     *
     * @param jsonElement json element
     * @param cls bean class name
     * @param <T> type
     * @return Optional of type T
     */
    public static <T> Optional<T> jsonToBean(JsonElement jsonElement, Class<T> cls) {
        try {
            // Gson returns null for a null element or JSON null, which becomes Optional.empty().
            return Optional.ofNullable(getGson().fromJson(jsonElement, cls));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for class");
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "NullPointerException in jsonToBean for class");
        }

        return Optional.empty();
    }

    /**
     * Json to bean with class Type
     *
     * @param jsonStr json string
     * @param cls bean class name
     * @param <T> type
     * @return Optional of type T
     */
    public static <T> Optional<T> jsonToBean(String jsonStr, Class<T> cls) {
        try {
            // A null or empty string also yields null from Gson, and so Optional.empty().
            return Optional.ofNullable(getGson().fromJson(jsonStr, cls));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for class");
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "NullPointerException in jsonToBean for class");
        }

        return Optional.empty();
    }

    /**
     * Json to bean
     *
     * @param jsonStr json string
     * @param token bean class type
     * @param <T> type
     * @return Optional of type T
     */
    public static <T> Optional<T> jsonToBean(String jsonStr, Type token) {
        try {
            // Takes a Type so that generic targets such as a parameterized list can be read, which
            // a Class cannot express.
            return Optional.ofNullable(getGson().fromJson(jsonStr, token));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for typeToken");
        }

        return Optional.empty();
    }

    /**
     * Json to bean by type
     *
     * @param jsonStr json string
     * @param cls Class token type
     * @param <T> Template type
     * @return Bean
     */
    @Nullable
    public static <T> T jsonToBeanByType(String jsonStr, Class<T> cls) {
        // Returns null for a null class, a null or empty string, or text that does not parse as
        // the class.
        if (cls == null) {
            return null;
        }

        try {
            return getGson().fromJson(jsonStr, cls);
        } catch (JsonSyntaxException | NumberFormatException e) {
            LogUtil.error(TAG, "JsonSyntax or NumberFormat Exception in jsonToBean");
            return null;
        }
    }

    /**
     * list to json string
     *
     * @param dataList data list
     * @return json string
     */
    public static String listToJson(List dataList) {
        // Null or empty input gives "" rather than "[]".
        if (null == dataList || dataList.isEmpty()) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();
        int j = dataList.size();

        for (int i = 0; i < j; i++) {
            // Each element is serialized with Gson and re-parsed as a JSONObject. Values that do
            // not serialize to a JSON object, such as strings, numbers or nulls, throw
            // JSONException and are skipped.
            String json = beanToJson(dataList.get(i));

            try {
                // Writes by index, so a skipped element before a later one leaves null padding:
                // [obj, "x", obj] becomes [{...},null,{...}]. A skipped last element is simply
                // absent.
                jsonArray.put(i, new JSONObject(json));
            } catch (JSONException e) {
                LogUtil.error(TAG, "JSONException");
            }
        }

        return jsonArray.toString();
    }

    /**
     * string list to json string
     *
     * @param dataList string list
     * @return json string
     */
    public static String stringListToJson(List<String> dataList) {
        // Null or empty input gives "" rather than "[]".
        if (null == dataList || dataList.isEmpty()) {
            return "";
        }

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < dataList.size(); i++) {
            try {
                jsonArray.put(i, dataList.get(i));
            } catch (JSONException e) {
                LogUtil.error(TAG, "JSONException");
            }
        }

        return jsonArray.toString();
    }

    /**
     * get json filed value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static String getJsonValue(JsonObject jsonObject, String key, String defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        // JSON null is treated like a missing key and gives the default.
        if (null == jsonElement || jsonElement.isJsonNull()) {
            return defaultValue;
        }

        // Primitives come back as plain text, for example 5 as "5" and true as "true". Objects and
        // arrays come back as compact JSON text.
        if (jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsString();
        } else if (jsonElement.isJsonObject()) {
            return jsonElement.getAsJsonObject().toString();
        } else if (jsonElement.isJsonArray()) {
            return jsonElement.getAsJsonArray().toString();
        } else {
            return defaultValue;
        }
    }

    /**
     * get json String value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @return value of the key
     */
    @Nullable
    public static String getString(JsonObject jsonObject, String key) {
        if (null == jsonObject) {
            return null;
        }

        JsonElement jsonElement = jsonObject.get(key);

        if (null == jsonElement || jsonElement.isJsonNull()) {
            return null;
        }

        // An object value throws here and gives null. A one-element array yields its element's
        // text.
        try {
            return jsonElement.getAsString();
        } catch (UnsupportedOperationException | IllegalStateException e) {
            LogUtil.info(TAG, "get string exception");
            return null;
        }
    }

    /**
     * get json String value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static String getString(JsonObject jsonObject, String key, String defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        if (null == jsonElement || jsonElement.isJsonNull()) {
            return defaultValue;
        }

        // Non-primitive values throw here and give the default, unlike getJsonValue, which returns
        // them as JSON text.
        try {
            return jsonElement.getAsString();
        } catch (UnsupportedOperationException | IllegalStateException e) {
            LogUtil.info(TAG, "get string exception");
            return defaultValue;
        }
    }

    /**
     * get json int value by field name
     *
     * @param jsonObject jsonObject
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static int getInt(JsonObject jsonObject, String key, int defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        // JSON null is not filtered here, but getAsInt throws UnsupportedOperationException for
        // it, so it still gives the default. A numeric string such as "12" is parsed to 12, and
        // non-numeric text gives the default.
        if (null != jsonElement) {
            try {
                return jsonElement.getAsInt();
            } catch (UnsupportedOperationException | IllegalStateException | NumberFormatException e) {
                LogUtil.info(TAG, "get int exception");
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * get json long value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static long getLong(JsonObject jsonObject, String key, long defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        // Same rules as getInt: JSON null and non-numeric text give the default, and numeric
        // strings are parsed.
        if (null != jsonElement) {
            try {
                return jsonElement.getAsLong();
            } catch (UnsupportedOperationException | IllegalStateException | NumberFormatException e) {
                LogUtil.info(TAG, "get long exception");
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * get json double value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static double getDouble(JsonObject jsonObject, String key, double defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        if (null != jsonElement) {
            try {
                return jsonElement.getAsDouble();
            } catch (UnsupportedOperationException | IllegalStateException | NumberFormatException e) {
                LogUtil.error(TAG, "get double exception");
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * get json float value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static float getFloat(JsonObject jsonObject, String key, float defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        if (null != jsonElement) {
            try {
                return jsonElement.getAsFloat();
            } catch (UnsupportedOperationException | IllegalStateException | NumberFormatException e) {
                LogUtil.error(TAG, "get float exception");
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * get json boolean value by field name
     *
     * @param jsonObject json object
     * @param key json key
     * @param defaultValue default value
     * @return value of the key
     */
    public static boolean getBoolean(JsonObject jsonObject, String key, boolean defaultValue) {
        if (null == jsonObject) {
            return defaultValue;
        }

        JsonElement jsonElement = jsonObject.get(key);

        if (null != jsonElement) {
            // A string or number is read with Boolean.parseBoolean rules, so "yes" or 1 give false
            // rather than the default. Only "true", in any letter case, gives true.
            try {
                return jsonElement.getAsBoolean();
            } catch (UnsupportedOperationException | IllegalStateException e) {
                LogUtil.error(TAG, "get boolean exception");
                return defaultValue;
            }
        }

        return defaultValue;
    }

    /**
     * json to map
     *
     * @param json json
     * @return map
     */
    public static LinkedHashMap<String, Object> jsonToMap(String json) {
        // Never returns null. Empty or malformed text gives an empty map.
        if (TextUtils.isEmpty(json)) {
            return new LinkedHashMap<>();
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            // The map keeps the order in which keys() yields the names.
            final Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns JSONObject.NULL for a JSON null, so such keys are kept with that
                // marker. Nested objects and arrays stay as JSONObject and JSONArray rather than
                // maps and lists.
                Object mObject = jsonObject.opt(key);

                if (null != mObject) {
                    map.put(key, mObject);
                }
            }

            return map;
        } catch (JSONException e) {
            LogUtil.error(TAG, "jsonToMap JSONException ");
        }

        return new LinkedHashMap<>();
    }

    public static class GsonHolder {
        /**
         * Transient and static fields are neither written nor read by any method here that uses
         * getGson().
         */
        private static final Gson INSTANCE = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT,
                Modifier.STATIC).create();

        private GsonHolder() {
        }
    }
}
