package com.hihonor.aipluginengine.nlu.analyzer.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * <p> Json对象。</p>
 *
 */
public class InnerJsonObject {
    public JsonObject data = null;

    /**
     * 空的JsonObject构造
     */
    public InnerJsonObject() {
        data = new JsonObject();
    }

    /**
     * 字符串构造
     *
     * @param jsonStr Nonnull 字符串构造。
     * @throws InnerJsonException 构造失败。
     */
    public InnerJsonObject(String jsonStr) throws InnerJsonException {
        try {
            // The text must parse to an object at the top level. Other JSON values and syntax
            // errors are both reported as InnerJsonException.
            JsonElement jsonElement = GsonUtils.getJsonParser().parse(jsonStr);
            if (!jsonElement.isJsonObject()) {
                throw new InnerJsonException();
            }
            this.data = jsonElement.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * Wraps the given object without copying it, so changes show up on both sides.
     */
    public InnerJsonObject(JsonObject jsonObj) {
        this.data = jsonObj;
    }

    /**
     * 返回Json大小。
     *
     * @return int。
     */
    public int length() {
        return data.size();
    }

    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value value。
     */
    public void put(String key, InnerJsonArray value) {
        // A null value leaves any existing entry for the key untouched. It neither removes the key
        // nor stores JSON null. A non-null value replaces the old entry.
        if (value == null) {
            return;
        }
        data.add(key, value.getJsonArray());
    }

    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value value。
     */
    public void put(String key, InnerJsonObject value) {
        if (value == null) {
            return;
        }
        data.add(key, value.getJsonObject());
    }

    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value String。
     */
    public void put(String key, String value)  {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }


    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value Number。
     */
    public void put(String key, Number value) {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }


    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value boolean。
     */
    public void put(String key, Boolean value) {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }

    /**
     * 添加key，value Object。
     *
     * @param key   key。
     * @param value Object。
     * @throws InnerJsonException add失败。
     */
    public void put(String key, Object value) throws InnerJsonException {
        if (value == null) {
            return;
        }
        try {
            // Overloads are chosen by static type, so only values declared as Object arrive here.
            // A Boolean here goes through the text parse and still ends up a JSON boolean.
            if (GsonUtils.isString(value)) {
                data.addProperty(key, (String) value);
            } else if (GsonUtils.isNumber(value)) {
                data.addProperty(key, (Number) value);
            } else if (GsonUtils.isCollection(value)) {
                // Collection elements are stored as strings via toString, e.g. [1, 2] becomes
                // ["1","2"]. A null element throws NullPointerException.
                Collection<?> col = (Collection<?>) value;
                InnerJsonArray strictJsonArray = new InnerJsonArray();
                for (Object str : col) {
                    strictJsonArray.put(str.toString());
                }
                this.put(key, strictJsonArray);
            } else {
                data.add(key, GsonUtils.getJsonParser().parse(value.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * get Object。
     *
     * @param key key。
     * @return Object。
     */
    public Object get(Object key) {
        // The key is cast to String, so a key of any other type throws ClassCastException.
        JsonElement obj = data.get((String) key);
        if (obj == null) {
            return null;
        }
        if (obj.isJsonNull()) {
            return null;
        }
        if (obj.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = obj.getAsJsonPrimitive();
            if (jsonPrimitive.isBoolean()) {
                return jsonPrimitive.getAsBoolean();
            }
            if (jsonPrimitive.isNumber()) {
                return GsonUtils.parseNumber(jsonPrimitive);
            }
            if (jsonPrimitive.isString()) {
                return jsonPrimitive.getAsString();
            }
        } else {
            if (obj.isJsonObject()) {
                // Nested objects and arrays wrap the stored element, so edits through the result
                // change this object.
                return new InnerJsonObject(obj.getAsJsonObject());
            }
            if (obj.isJsonArray()) {
                return new InnerJsonArray(obj.getAsJsonArray());
            }
        }
        return obj;
    }

    /**
     * 获取字符串。
     *
     * @param key        key。
     * @param defaultStr defaultStr。
     * @return String。
     */
    public String getString(String key, String defaultStr) {
        JsonElement jsonElement = data.get(key);
        // A missing key or an explicit JSON null gives the default. Objects and arrays come back
        // as their JSON text, and primitives as text, e.g. 5 gives "5".
        if (jsonElement != null && !jsonElement.isJsonNull()) {
            if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
                return jsonElement.toString();
            } else {
                return jsonElement.getAsString();
            }
        }

        return defaultStr;
    }

    /**
     * 获取值。
     *
     * @param key      key。
     * @param defaultI defaultI。
     * @return int。
     */
    public int getInt(String key, int defaultI) {
        JsonElement jsonElement = data.get(key);
        // The default applies only to a missing key. A JSON null or non-numeric value makes Gson
        // throw, while a numeric string such as "12" gives 12. The same holds for getDouble,
        // getBoolean and getLong.
        return jsonElement != null
                ?
                jsonElement.getAsInt() : defaultI;
    }

    /**
     * 获取值。
     *
     * @param key      key。
     * @param defaultD defaultD。
     * @return double。
     */
    public double getDouble(String key, double defaultD) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null
                ?
                jsonElement.getAsDouble() : defaultD;
    }

    /**
     * getBoolean。
     *
     * @param key      key。
     * @param defaultB defaultB。
     * @return boolean。
     */
    public boolean getBoolean(String key, boolean defaultB) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null
                ?
                jsonElement.getAsBoolean() : defaultB;
    }

    /**
     * getLong。
     *
     * @param key      key。
     * @param defaultL defaultL。
     * @return long。
     */
    public long getLong(String key, long defaultL) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null
                ?
                jsonElement.getAsLong() : defaultL;
    }

    /**
     * remove key。
     *
     * @param key key。
     */
    public void remove(String key) {
        data.remove(key);
    }

    /**
     * 判断key是否存在。
     *
     * @param key key。
     * @return boolean。
     */
    public boolean has(String key) {
        return data.has(key);
    }

    /**
     * 获取InnerJsonArray。
     *
     * @param key key。
     * @return InnerJsonArray。
     */
    public InnerJsonArray getJsonArray(String key) {
        // A missing key gives null. A value that is present but not an array fails the cast inside
        // Gson.
        JsonArray jsonArray = data.getAsJsonArray(key);
        if (jsonArray != null) {
            return new InnerJsonArray(jsonArray);
        }
        return null;
    }

    /**
     * 获取InnerJsonObject。
     *
     * @param key key。
     * @return InnerJsonObject。
     */
    public InnerJsonObject getJsonObject(String key) {
        JsonElement element = data.get(key);
        // A missing key gives null. A present non-object value, JSON null included, makes
        // getAsJsonObject throw.
        JsonObject j = element != null ? element.getAsJsonObject() : null;
        return j != null ?
                new InnerJsonObject(j) : null;
    }

    /**
     * @return 字符串。
     */
    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * @return Set。
     */
    public Set<Map.Entry<String, JsonElement>> entrySet() {
        // This is the live entry set of the underlying object, not a snapshot.
        return data.entrySet();
    }

    /**
     * InnerJsonObject。
     *
     * @param msg msg。
     * @return InnerJsonObject。
     * @throws InnerJsonException parse失败。
     */
    public static InnerJsonObject parseObject(String msg) throws InnerJsonException {
        return new InnerJsonObject(msg);
    }

    /**
     * 是否包含某个key。
     *
     * @param key key。
     * @return boolean。
     */
    public boolean containsKey(String key) {
        // True even when the stored value is JSON null.
        return data.has(key);
    }

    /**
     * 是否为空。
     *
     * @return boolean。
     */
    public boolean isEmpty() {
        // A wrapper built around a null JsonObject counts as empty here, while length() would
        // throw for it.
        if (data == null) {
            return true;
        }
        return !(data.size() > 0);
    }

    /**
     * @return JsonObject。
     */
    public JsonObject getJsonObject() {return data;}
}
