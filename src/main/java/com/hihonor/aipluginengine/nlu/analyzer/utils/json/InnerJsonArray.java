/*
 * Wraps a Gson JsonArray held in the public data field. The wrapper is built empty, by parsing
 * text with the parser shared through GsonUtils, or by adopting an existing JsonArray reference.
 * Appending put overloads ignore null arguments, while the indexed put overloads replace an
 * existing slot. getJsonObject wraps the live element, but get returns a Java value or a fresh
 * wrapper parsed from text, so only getJsonObject sees later edits.
 */
package com.hihonor.aipluginengine.nlu.analyzer.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Objects;

/**
 * <p> Json数组。</p>
 *
 */
public class InnerJsonArray {

    public JsonArray data;


    /**
     * 空的JsonArray构造
     */
    public InnerJsonArray() {
        data = new JsonArray();
    }

    /**
     * 字符串构造
     *
     * @param jsonStr Nonnull 字符串构造。
     * @throws InnerJsonException 构造失败。
     */
    public InnerJsonArray(String jsonStr) throws InnerJsonException {
        try {
            JsonElement jsonElement = GsonUtils.getJsonParser().parse(jsonStr);
            // Valid JSON that is not an array, such as an object or a bare number, is rejected the
            // same way as a syntax error, and the parser's exception is not kept as the cause.
            if (!jsonElement.isJsonArray()) {
                throw new InnerJsonException();
            }
            this.data = jsonElement.getAsJsonArray();
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }


    public InnerJsonArray(JsonArray che) {
        // The given array is stored by reference, so edits through this wrapper and through the
        // caller's JsonArray change the same data.
        data = che;
    }


    /**
     * 返回数组大小
     *
     * @return 数组大小
     */
    public int length() {
        return data.size();
    }

    /**
     * 加入对象元素
     *
     * @param obj 加入对象。
     */
    public void put(InnerJsonObject obj) {
        if (Objects.nonNull(obj)) {
            // The wrapped JsonObject itself is appended, so later puts on obj show up in this
            // array.
            data.add(obj.getJsonObject());
        }
    }

    public void add(InnerJsonObject obj) {
        this.put(obj);
    }

    /**
     * 加入数组元素。
     *
     * @param objArray 数组元素。
     */
    public void put(InnerJsonArray objArray) {
        if (objArray == null) {
            return;
        }
        // Elements are spliced in rather than nested: appending [2,3] to [1] gives [1,2,3], not
        // [1,[2,3]].
        data.addAll(objArray.getJsonArray());
    }

    /**
     * 添加字符串。
     *
     * @param obj 字符串。
     */
    public void put(String obj) {
        if (obj == null) {
            return;
        }
        data.add(obj);
    }

    /**
     * 添加数字。
     *
     * @param obj Number。
     */
    public void put(Number obj) {
        if (obj == null) {
            return;
        }
        data.add(obj);
    }

    /**
     * 添加Object。
     *
     * @param obj Object。
     * @throws InnerJsonException 添加失败。
     */
    public void put(Object obj) throws InnerJsonException {
        if (obj == null) {
            return;
        }
        // Strings and the four number types become primitives. Anything else is turned into text
        // with toString and parsed as JSON, so an InnerJsonObject is added as a parsed copy and a
        // Boolean becomes a boolean primitive.
        try {
            if (GsonUtils.isString(obj)) {
                data.add((String) obj);
            } else if (GsonUtils.isNumber(obj)) {
                data.add((Number) obj);
            } else {
                data.add(GsonUtils.getJsonParser().parse(obj.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * @param index index。
     * @return JsonObject。
     */
    public InnerJsonObject getJsonObject(int index) {
        // Unlike get, this wraps the live element instead of copying it. A non-object element, or
        // an index outside 0..length()-1, throws.
        return new InnerJsonObject(data.get(index).getAsJsonObject());
    }

    /**
     * @param index index。
     * @return String。
     */
    public String getString(int index) {
        return data.get(index).getAsString();
    }

    /**
     * @param index index。
     * @return boolean。
     */
    public boolean isNull(int index) {
        // Out-of-range indexes count as null instead of throwing: with two elements, indexes -1
        // and 2 both return true.
        return !(index < data.size() && index >= 0) || data.get(index).isJsonNull();
    }

    /**
     * 添加Json{@link InnerJsonObject}。
     *
     * @param index 位置。
     * @param obj   JsonObject。
     */
    public void put(int index, InnerJsonObject obj) {
        // Replaces an existing slot rather than inserting, so the index must already lie within
        // the array.
        if (obj == null) {
            data.set(index, null);
        } else {
            data.set(index, obj.getJsonObject());
        }
    }

    /**
     * 添加Object。
     *
     * @param index index。
     * @param obj   Object。
     * @throws InnerJsonException 添加失败。
     */
    public void put(int index, Object obj) throws InnerJsonException {
        if (obj == null) {
            data.set(index, null);
            return;
        }
        try {
            if (GsonUtils.isString(obj)) {
                data.set(index, new JsonPrimitive((String) obj));
            } else if (GsonUtils.isNumber(obj)) {
                data.set(index, new JsonPrimitive((Number) obj));
            } else {
                data.set(index, GsonUtils.getJsonParser().parse(obj.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * 获取Object。
     *
     * @param index index。
     * @return Object。
     * @throws InnerJsonException 解析失败。
     */
    public Object get(int index) throws InnerJsonException {
        // Objects and arrays come back as new wrappers parsed from their text, so changes to the
        // result do not reach this array. Numbers go through GsonUtils.parseNumber, so 5 returns
        // Integer 5.
        JsonElement element = data.get(index);
        if (element.isJsonObject()) {
            return new InnerJsonObject(element.toString());
        }
        if (element.isJsonArray()) {
            return new InnerJsonArray(element.toString());
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean();
            }
            if (jsonPrimitive.isNumber()) {
                return GsonUtils.parseNumber(jsonPrimitive);
            }
            if (jsonPrimitive.isString()) {
                return jsonPrimitive.getAsString();
            }
        }
        if (element.isJsonNull()) {
            return null;
        }
        return element;
    }

    /**
     * @return 字符串
     */
    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * @return JsonArray。
     */
    public JsonArray getJsonArray() {
        return data;
    }
}
