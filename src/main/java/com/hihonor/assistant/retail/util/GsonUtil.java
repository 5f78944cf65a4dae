/*
 * Converts between JSON text and Java objects through one shared Gson instance, which every method
 * reaches through getGson and the lazily built GsonHolder. The parse methods catch the Gson and
 * org.json exceptions they name, log a fixed message and hand back an empty Optional, null, a
 * partly filled collection or an empty string in place of the exception. listToJson alone builds
 * its output with org.json, serialising each element with Gson and then re-parsing it as a
 * JSONObject. Nothing but the shared Gson is kept between calls.
 */
package com.hihonor.assistant.retail.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析工具类
 *
 */
public class GsonUtil {
    public static final String TAG = "GsonUtil";

    /**
     * 将json字符串转换为bean.
     *
     * @param classOfT
     *            传入想要转换的类的class
     * @param json
     *            传入json字符串
     * @param <T>
     *            模板
     * @return bean
     */
    public static <T> Optional<T> jsonToBean(String json, Class<T> classOfT) {
        Optional<T> result = Optional.empty();
        try {
            // Gson returns null for null or empty input, and ofNullable turns that into an empty
            // Optional too, so empty means either no input or unreadable input.
            result = Optional.ofNullable(getGson().fromJson(json, classOfT));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for class");
        }
        return result;
    }

    /**
     * 将json字符串转换为bean.
     *
     * @param typeToken 传入想要转换的类型
     * @param json 传入json字符串
     * @param <T> 模板
     * @return bean
     */
    public static <T> Optional<T> jsonToBean(String json, Type typeToken) {
        Optional<T> result = Optional.empty();
        try {
            // T is not checked against typeToken, so asking for the wrong type surfaces later as a
            // ClassCastException where the value is used, not here.
            result = Optional.ofNullable(getGson().fromJson(json, typeToken));
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "JsonSyntaxException in jsonToBean for typeToken");
        }
        return result;
    }

    /**
     * 传入bean 返回json字符串.
     *
     * @param object
     *            bean
     * @param <T>
     *            模板
     * @return json字符串
     */
    public static <T> String beanToJson(T object) {
        return getGson().toJson(object);
    }

    /**
     * 将json字符串根据className转为bean.
     *
     * @param <T>
     *            泛型bean
     * @param json
     *            json字符串
     * @param classType
     *            classType
     * @return 泛型bean
     */
    @Nullable
    public static <T> T jsonToBeanByType(String json, Class<T> classType) {
        T result = null;
        if (classType == null) {
            return result;
        }
        try {
            // Unlike jsonToBean, failure comes back as null, and NumberFormatException is caught
            // as well as JsonSyntaxException.
            result = getGson().fromJson(json, classType);
        } catch (JsonSyntaxException | NumberFormatException e) {
            LogUtil.error(TAG, "JsonSyntax or NumberFormat Exception in jsonToBean");
        }
        return result;
    }

    /**
     * 返回bean对象的list的json字符串.
     *
     * @param list
     *            list
     * @return json字符串
     */

    public static String listToJson(List list) {
        // A null or empty list yields an empty string, not "[]".
        String result = "";
        if (list == null || list.isEmpty()) {
            return result;
        }
        JSONArray json = new JSONArray();
        final int size = list.size();
        String eachJson;
        for (int loop = 0; loop < size; loop++) {
            eachJson = getGson().toJson(list.get(loop));
            try {
                // Each element must serialise to a JSON object; one that serialises to a string,
                // number or array fails here and is logged, its index gets no value, and later
                // elements keep their own indices.
                json.put(loop, new JSONObject(eachJson));
            } catch (JSONException e) {
                LogUtil.error(TAG, "JSONException");
            }
        }
        result = json.toString();
        return result;
    }

    /**
     * get gson object.
     *
     * @return Gson
     */
    public static Gson getGson() {
        return GsonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first getGson
     * call, and JVM class initialisation runs that build once even under concurrent calls, with no
     * explicit lock.
     */
    public static class GsonHolder {
        /**
         * Fields marked transient or static are left out of both serialising and deserialising.
         */
        public static final Gson INSTANCE = new GsonBuilder().excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC)
            .create();
    }

    /**
     * Returns the root JSON object, or null when the text is malformed or its root is an array or
     * primitive, since getAsJsonObject then throws IllegalStateException.
     */
    @Nullable
    public static JsonObject parseJson(String content) {
        JsonObject jsonObject = null;
        try {
            JsonParser jsonParser = new JsonParser();
            jsonObject = jsonParser.parse(content).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            LogUtil.error(TAG, "parseJson err.");
        }
        return jsonObject;
    }

    /**
     * fromJsonArray to List
     *
     * @param jsonStr
     *            String
     * @param classEntity
     *            Entity
     * @param <T>
     *            T
     * @return List
     */
    public static <T> List<T> fromJsonArray(String jsonStr, Class<T> classEntity) {
        if ((classEntity == null) || (TextUtils.isEmpty(jsonStr))) {
            // This is the immutable Collections.emptyList, so callers must not add to the result
            // in this case; otherwise a new ArrayList is returned.
            return Collections.emptyList();
        }
        List<T> result = new ArrayList<>();
        JsonParser parser = new JsonParser();
        T entity;
        try {
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement elem : array) {
                try {
                    // An element that fails to map is logged and skipped while the loop goes on,
                    // so the list can be shorter than the array; a JSON null element maps to null
                    // and is added.
                    entity = getGson().fromJson(elem, classEntity);
                    result.add(entity);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.error(TAG, "Exception in fromJsonArray");
        }
        return result;
    }

    /**
     * fromJsonArray to Set
     *
     * @param jsonStr
     *            String
     * @param classEntity
     *            Entity
     * @param <T>
     *            T
     * @return Set
     */
    public static <T> HashSet<T> fromJsonSet(String jsonStr, Class<T> classEntity) {
        if ((Objects.isNull(classEntity)) || (TextUtils.isEmpty(jsonStr))) {
            return new HashSet<T>();
        }
        HashSet<T> result = new HashSet<>();
        JsonParser parser = new JsonParser();
        T entity;
        try {
            JsonArray array = parser.parse(jsonStr).getAsJsonArray();
            for (JsonElement elem : array) {
                try {
                    entity = getGson().fromJson(elem, classEntity);
                    // Duplicates collapse by T's equals and hashCode, so the set can be smaller
                    // than the array.
                    result.add(entity);
                } catch (JsonSyntaxException e) {
                    LogUtil.error(TAG, "add JsonSyntaxException in fromJsonArray");
                }
            }
        } catch (JsonSyntaxException | NumberFormatException | IllegalStateException e) {
            LogUtil.error(TAG, "Exception in fromJsonSet");
        }
        return result;
    }
}
