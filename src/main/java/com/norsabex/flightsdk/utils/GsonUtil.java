/*
 * Converts between JSON text and Java objects through one shared Gson from GsonHolder, which
 * leaves out static and transient fields. Each parse method catches the syntax errors it expects
 * and logs them. Instead of throwing, it returns null, an empty Optional, or an empty or partial
 * collection. listToJson goes the other way through org.json: it serialises each element with Gson
 * and re-parses it as a JSONObject.
 */
package com.norsabex.flightsdk.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

public class GsonUtil {
    public static final String TAG = "GsonUtil";

    /**
     * json字符串转JsonObject
     *
     * @param jsonStr json字符串
     * @return JsonObject
     */
    public static JsonObject parseJson(String jsonStr) {
        // Returns null both for malformed text and for valid JSON that is not an object, such as
        // "[1]", because getAsJsonObject then throws IllegalStateException.
        JsonObject jsonObject;
        try {
            JsonParser parser = new JsonParser();
            jsonObject = parser.parse(jsonStr).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            jsonObject = null;
            LogUtil.err(TAG, "parseJson err.");
        }
        return jsonObject;
    }

    /**
     * 把对象序列化成 JSON 字符串
     *
     * @param object 对象
     * @param <T>    任意类型
     * @return json字符串
     */
    public static <T> String beanToJson(T object) {
        return getGson().toJson(object);
    }

    public static Gson getGson() {
        return GsonHolder.INSTANCE;
    }

    /**
     * JSONToBean
     *
     * @param value    json
     * @param classOfT 多态类
     * @param <T>      任意类型
     * @return 对象
     */
    public static <T> Optional<T> jsonToBean(String value, Class<T> classOfT) {
        // An empty Optional covers both a syntax error and a null result from Gson, as for the
        // text "null".
        Optional<T> emptyOp = Optional.empty();
        try {
            return Optional.ofNullable(getGson().fromJson(value, classOfT));
        } catch (JsonSyntaxException e) {
            LogUtil.err(TAG, "JsonSyntaxException in jsonToBean for class");
        }

        return emptyOp;
    }

    /**
     * 为了解决静态继承类的TypeToken使用
     *
     * @param value   JSON字符串
     * @param typeOfT 目标对象类型
     * @param <T>     任意类型
     * @return 对象
     */
    public static <T> Optional<T> jsonToBean(String value, Type typeOfT) {
        // Works like the Class overload but takes a full Type, so generic targets such as a
        // TypeToken's type keep their type arguments; the result is cast to T without a check.
        Optional<T> emptyOp = Optional.empty();
        try {
            return Optional.ofNullable(getGson().fromJson(value, typeOfT));
        } catch (JsonSyntaxException e) {
            LogUtil.err(TAG, "JsonSyntaxException in jsonToBean for typeToken");
        }

        return emptyOp;
    }

    /**
     * Unlike jsonToBean, this returns a plain null and also catches NumberFormatException; a null
     * class returns null without parsing.
     */
    public static <T> T jsonToBeanByType(String jsonStr, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        try {
            return getGson().fromJson(jsonStr, clazz);
        } catch (JsonSyntaxException | NumberFormatException e) {
            LogUtil.err(TAG, "JsonSyntax or NumberFormat Exception in jsonToBean");
        }
        return null;
    }

    public static String listToJson(List<?> list) {
        // A null or empty list gives "", not "[]".
        if (list == null || list.isEmpty()) {
            return "";
        }
        JSONArray jsonArray = new JSONArray();
        int length = list.size();
        // Each element is serialised by Gson and then re-parsed with new JSONObject, so only
        // elements that serialise to JSON objects are kept; for any other, the JSONException is
        // logged. Because put uses the original index i, a skipped element followed by a
        // successful one leaves a null-padded slot at its index.
        for (int i = 0; i < length; i++) {
            String jsonStr = getGson().toJson(list.get(i));
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                jsonArray.put(i, jsonObject);
            } catch (JSONException jex) {
                LogUtil.err(TAG, "JSONException");
            }
        }
        return jsonArray.toString();
    }

    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        // A null class or empty text returns the immutable Collections.emptyList, while every
        // other path returns a new ArrayList, so callers cannot assume the result is modifiable.
        if (clazz == null || TextUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            // Elements that fail to bind are logged and dropped, and the rest keep their order.
            for (final JsonElement elem : array) {
                try {
                    list.add(getGson().fromJson(elem, clazz));
                } catch (JsonSyntaxException e) {
                    LogUtil.err(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
            return list;
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.err(TAG, "Exception in fromJsonArray");
        }
        return list;
    }

    /**
     * Like fromJsonArray, but collects into a HashSet, so equal elements collapse to one and order
     * is lost; here the early-exit case also returns a new mutable set.
     */
    public static <T> HashSet<T> fromJsonSet(String json, Class<T> clazz) {
        if (clazz == null || TextUtils.isEmpty(json)) {
            return new HashSet<T>();
        }
        HashSet<T> set = new HashSet<>();
        try {
            JsonArray array = new JsonParser().parse(json).getAsJsonArray();
            for (final JsonElement elem : array) {
                try {
                    set.add(getGson().fromJson(elem, clazz));
                } catch (JsonSyntaxException e) {
                    LogUtil.err(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
            return set;
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.err(TAG, "Exception in fromJsonSet");
        }
        return set;
    }

    /**
     * The holder class delays building the Gson until getGson first reads INSTANCE.
     */
    public static class GsonHolder {
        public static final Gson INSTANCE = new GsonBuilder()
            // 忽略以static、transient修饰的字段
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
            .create();
    }
}
