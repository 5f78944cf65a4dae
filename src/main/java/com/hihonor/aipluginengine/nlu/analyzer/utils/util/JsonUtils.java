package com.hihonor.aipluginengine.nlu.analyzer.utils.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.aipluginengine.nlu.analyzer.LogUtil;
import com.hihonor.aipluginengine.nlu.analyzer.utils.json.InnerJsonArray;
import com.hihonor.aipluginengine.nlu.analyzer.utils.json.InnerJsonException;
import com.hihonor.aipluginengine.nlu.analyzer.utils.json.InnerJsonObject;

import java.util.Collection;

/**
 * <p> Json的一些工具方法。</p>
 *
 */
public abstract class JsonUtils {

    public static final String TAG = "JsonUtils";

    /**
     * 字符串转为Json对象。
     *
     * @param json json字符串。
     * @return InnerJsonObject。
     * @throws InnerJsonException 解析失败。
     */
    public static InnerJsonObject stringToJSONObj(String json) throws InnerJsonException {
        return new InnerJsonObject(json);
    }

    /**
     * 是否为空。
     *
     * @param jsonObject InnerJsonArray。
     * @return boolean。
     */
    public static boolean isEmpty(InnerJsonArray jsonObject) {
        // null counts as empty, so isNotEmpty guarantees a non-null array with at least one
        // element.
        return (jsonObject == null || jsonObject.length() == 0);
    }

    /**
     * 是否不为空。
     *
     * @param jsonObject InnerJsonArray。
     * @return boolean。
     */
    public static boolean isNotEmpty(InnerJsonArray jsonObject) {
        return !isEmpty(jsonObject);
    }


    /**
     * 是否为空。
     *
     * @param jsonObject InnerJsonObject。
     * @return boolean。
     */
    public static boolean isEmpty(InnerJsonObject jsonObject) {
        return (jsonObject == null || jsonObject.length() == 0);
    }

    /**
     * 是否不为空。
     *
     * @param jsonObject InnerJsonObject。
     * @return boolean。
     */
    public static boolean isNotEmpty(InnerJsonObject jsonObject) {
        return !isEmpty(jsonObject);
    }


    /**
     * 将集合转为Json数组。
     *
     * @param stringCollection 集合。
     * @return InnerJsonArray。
     * @throws InnerJsonException 构建InnerJsonArray失败。
     */
    public static InnerJsonArray toJsonArray(Collection<?> stringCollection) throws InnerJsonException {
        InnerJsonArray jsonArray = new InnerJsonArray();
        // Null or empty input gives a new empty array, never null.
        if (stringCollection == null || stringCollection.isEmpty()) {
            return jsonArray;
        }
        for (Object s : stringCollection) {
            // Every element is stored as its toString text, so numbers become JSON strings. A null
            // element throws NullPointerException.
            jsonArray.put(s.toString());
        }
        return jsonArray;
    }


    /**
     * 将对象转换为字符串。
     *
     * @param <T>        泛型
     * @param someObject 对象实体。
     * @return 字符串。
     */
    public static <T> String beanToJson(T someObject) {
        // A fresh Gson with default settings is used each call, so null fields are left out of the
        // output.
        return new Gson().toJson(someObject);
    }

    /**
     * 将字符串转换为对象。
     *
     * @param <T>    泛型
     * @param str    字符串
     * @param tClass 泛型对象类
     * @return T对象实体
     */
    public static <T> T jsonToBean(String str, Class<T> tClass) {
        T t = null;
        try {
            // Only syntax errors are caught and turned into a null result. Other Gson exceptions
            // reach the caller.
            t = new Gson().fromJson(str, tClass);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "jsonToBean err.");
        }
        return t;
    }


    /**
     * Json字符串转为JsonObject
     *
     * @param json json字符串。
     * @return JsonObject
     */
    public static JsonObject parseJson(String json) {
        JsonObject jsonObject = null;
        try {
            // Returns null both for invalid JSON and for valid JSON whose top level is not an
            // object.
            jsonObject = JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            LogUtil.error(TAG, "parseJson err.");
        }
        return jsonObject;
    }

}
