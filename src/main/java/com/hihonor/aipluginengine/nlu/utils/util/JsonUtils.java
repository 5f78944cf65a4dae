/*
 * Static helpers over the JSON wrappers and Gson: null-or-empty checks for InnerJsonObject and
 * InnerJsonArray, conversion of a collection into an array of strings, and conversion between
 * beans and JSON text with a new Gson on each call. The bean and parse helpers log and return null
 * on malformed input instead of throwing.
 */
package com.hihonor.aipluginengine.nlu.utils.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.aipluginengine.nlu.LogUtil;
import com.hihonor.aipluginengine.nlu.utils.json.InnerJsonArray;
import com.hihonor.aipluginengine.nlu.utils.json.InnerJsonException;
import com.hihonor.aipluginengine.nlu.utils.json.InnerJsonObject;

import java.util.Collection;

/**
 * JSON Tool Class
 *
 */
public abstract class JsonUtils {
    public static final String TAG = "JsonUtils";
    public static InnerJsonObject stringToJSONObj(String objString) throws InnerJsonException {
        return new InnerJsonObject(objString);
    }

    public static boolean isEmpty(InnerJsonArray array){
        // Null counts as empty, so callers need no separate null check before calling isNotEmpty.
        return array == null || array.length() == 0;
    }

    public static boolean isNotEmpty(InnerJsonArray array) {
        return !isEmpty(array);
    }

    public static boolean isEmpty(InnerJsonObject object){
        return object == null || object.length() == 0;
    }

    public static boolean isNotEmpty(InnerJsonObject object) {
        return !isEmpty(object);
    }

    /**
     * toJsonArray
     *
     * @param phones phones
     * @return InnerJsonArray
     */
    public static InnerJsonArray toJsonArray(Collection<?> phones) throws InnerJsonException {
        InnerJsonArray jsonArray = new InnerJsonArray();
        if (phones != null && !phones.isEmpty()) {
            for (Object temp : phones) {
                // Each element is stored as its toString text, so numbers become strings: [1, 2]
                // gives ["1","2"]. A null element throws NullPointerException.
                jsonArray.put(temp.toString());
            }
        }
        return jsonArray;
    }

    /**
     * beanToJson
     * @param bean bean
     * @return json
     * @param <T> generic
     */
    public static <T> String beanToJson(T bean) {
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * jsonToBean
     *
     * @param json json
     * @param beanClass bean class
     * @return bean
     */
    public static <T> T jsonToBean(String json, Class<T> beanClass) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, beanClass);
        } catch (JsonSyntaxException jsonException) {
            LogUtil.error(TAG,"jsonToBean err.");
        }
        return null;
    }

    /**
     * parseJson
     *
     * @param json json
     * @return json object
     */
    public static JsonObject parseJson(String json) {
        try {
            // A valid document that is not an object, such as "[1]", makes getAsJsonObject throw
            // IllegalStateException, which is caught so the caller gets null.
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException exception){
            LogUtil.error(TAG,"parseJson err.");
            return null;
        }
    }
}
