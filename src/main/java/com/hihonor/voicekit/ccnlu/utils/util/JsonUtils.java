package com.hihonor.voicekit.ccnlu.utils.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.voicekit.ccnlu.LogUtil;
import com.hihonor.voicekit.ccnlu.utils.json.InnerJsonArray;
import com.hihonor.voicekit.ccnlu.utils.json.InnerJsonException;
import com.hihonor.voicekit.ccnlu.utils.json.InnerJsonObject;

import java.util.Collection;

public abstract class JsonUtils {
    public static final String TAG = "JsonUtils";


    /**
     * JSON字符串转换为InnerJsonObject
     *
     * @param src JSON字符串
     * @return InnerJsonObject
     * @throws InnerJsonException
     */
    public static InnerJsonObject stringToJSONObj(String src) throws InnerJsonException {
        return new InnerJsonObject(src);
    }

    /**
     * 判断数组是否为空
     *
     * @param arry InnerJsonArray
     * @return true means array is empty
     */
    public static boolean isEmpty(InnerJsonArray arry) {
        return (arry == null) || (arry.length() == 0);
    }

    /**
     * 判断数组是否非空
     *
     * @param jsonArray InnerJsonArray
     * @return true means array is not empty
     */
    public static boolean isNotEmpty(InnerJsonArray jsonArray) {
        return !isEmpty(jsonArray);
    }

    /**
     * 判断JSON对象是否为空
     *
     * @param jsonObj InnerJsonObject
     * @return true means jsonObject is empty
     */
    public static boolean isEmpty(InnerJsonObject jsonObj) {
        return (jsonObj == null) || (jsonObj.length() == 0);
    }

    /**
     * 判断JSON对象是否非空
     *
     * @param jsonObj InnerJsonObject
     * @return true means jsonObject is not empty
     */
    public static boolean isNotEmpty(InnerJsonObject jsonObj) {
        return !isEmpty(jsonObj);
    }

    /**
     * 列表转为JSON数组
     *
     * @param list 列表
     * @return InnerJsonArray
     * @throws InnerJsonException
     */
    public static InnerJsonArray toJsonArray(Collection<?> list) throws InnerJsonException {
        InnerJsonArray jsonArray = new InnerJsonArray();

        // Null and empty input both give an empty array rather than null, so callers can always
        // iterate the result.
        if ((list == null) || (list.isEmpty())) {
            return jsonArray;
        }

        for (Object obj : list) {
            // Each element is stored as its toString() text, so numbers, maps or beans become JSON
            // strings, not nested JSON values.
            jsonArray.put(obj.toString());
        }

        return jsonArray;
    }

    /**
     * 对象转换为json字符串
     *
     * @param src 对象
     * @param <T> any object
     * @return json字符串
     */
    public static <T> String beanToJson(T src) {
        // A fresh Gson with default settings: null fields are left out, and a null src gives the
        // text "null".
        Gson gson = new Gson();
        return gson.toJson(src);
    }

    /**
     * JSON字符转换为实体对象，不包含泛型
     *
     * @param json json字符串
     * @param cls  实体对象的Class类
     * @param <T>  泛型标识
     * @return T
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        T t = null;
        try {
            // Gson returns null for null or empty input, so null here means either no content or
            // malformed JSON.
            t = new Gson().fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            LogUtil.error(TAG, "jsonToBean err.");
        }
        return t;
    }

    /**
     * json字符串解析成对象
     *
     * @param json 请求的json字符串
     * @return 返回的json对象 JsonObject
     */
    public static JsonObject parseJson(String json) {
        JsonObject jsonObject = null;
        try {
            // getAsJsonObject throws IllegalStateException when the text is a JSON array or
            // primitive, so non-object JSON also yields null.
            jsonObject = JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            // will not break the program
            LogUtil.error(TAG, "parseJson err.");
        }

        return jsonObject;
    }
}
