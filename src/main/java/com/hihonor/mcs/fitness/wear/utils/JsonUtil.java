/*
 * Wraps fastjson conversions between Java objects and JSON text. Each method turns the exceptions
 * it catches into a log line and a null result. Null is therefore returned both for null or empty
 * input and for input that fails to convert.
 */
package com.hihonor.mcs.fitness.wear.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;

import java.util.List;

/**
 * JSON工具类
 */
public class JsonUtil {
    public static final String TAG = JsonUtil.class.getName();

    /**
     * 将java对象转换为json字符串
     *
     * @param src java对象
     * @return json字符串
     */
    public static String toJson(Object src) {
        if (src == null) {
            return null;
        }
        String dst = null;
        try {
            // Only JSONException is caught here; other runtime exceptions from serialization reach
            // the caller.
            dst = JSON.toJSONString(src);
        } catch (JSONException e) {
            LogUtil.warn(TAG, "failed to parse java object");
        }
        return dst;
    }

    /**
     * 将json数组字符串转换为java对象列表
     *
     * @param src  json数组字符串
     * @param <T>  java对象类型
     * @param type Class<T>类型
     * @return java对象列表
     */
    public static <T> List<T> fromJsonArray(String src, Class<T> type) {
        // Unlike fromJson, input that StringUtil.isEmpty rejects is turned away before parsing.
        if (StringUtil.isEmpty(src)) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        List<T> dst = null;
        try {
            JSONArray array = JSON.parseArray(src);
            if (array != null) {
                dst = array.toJavaList(type);
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, "failed to parse json string" + e.getCause() + "message" + e.getMessage() + e);
        }
        return dst;
    }

    /**
     * 将json字符串转换为java对象
     *
     * @param src  json字符串
     * @param type Class<T>类型
     * @param <T>  java对象类型
     * @return java对象
     */
    public static <T> T fromJson(String src, Class<T> type) {
        // Only null is rejected up front; any other string goes straight to the parser.
        if (src == null) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }
        T dst = null;
        try {
            dst = JSON.parseObject(src, type);
        } catch (Exception e) {
            LogUtil.warn(TAG, "failed to parse json string" + e.getCause() + "message" + e.getMessage() + e);
        }
        return dst;
    }

    /**
     * Normalize by converting T to JSON and then back to JSON String
     */
    public static <T> String normalizeJsonList(List<T> list) {
        try {
            // The round trip from list to JSON text to JSONArray and back to text gives the output
            // of JSONArray's own serializer rather than the text of the list serialized directly.
            JSONArray jsonArray = JSON.parseArray(JSON.toJSONString(list));
            return jsonArray == null ? null : jsonArray.toJSONString();
        } catch (JSONException | NullPointerException e) {
            LogUtil.error(TAG, "Error in jsonToList");
            return null;
        }
    }
}
