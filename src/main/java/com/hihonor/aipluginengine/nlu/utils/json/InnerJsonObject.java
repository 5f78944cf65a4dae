package com.hihonor.aipluginengine.nlu.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * JSON Operations interface
 *
 */
public class InnerJsonObject{

    /**
     * data JsonObject
     */
    public JsonObject data = null;

    /**
     * constructor
     */
    public InnerJsonObject() {
        data = new JsonObject();
    }

    /**
     * The constructor with the paramter block
     *
     * @param data json object
     */
    public InnerJsonObject(JsonObject data) {
        // Wraps the given object without copying it, so writes through this wrapper change the
        // caller's object.
        this.data = data;
    }

    /**
     * The constructor with the paramter block
     *
     * @param jsonString stringtoparam
     * @throws InnerJsonException exception to throw
     */
    public InnerJsonObject(String jsonString) throws InnerJsonException {
        try {
            JsonElement jsonElement = GsonUtils.getJsonParser().parse(jsonString);
            // A root that is not an object, such as an array or a plain value, raises
            // InnerJsonException just as a syntax error does.
            if (!jsonElement.isJsonObject()) {
                throw new InnerJsonException();
            }
            this.data = jsonElement.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * Returns the size of this obj.
     *
     * @return int
     */
    public int length() {
        return data.size();
    }

    /**
     * put
     * @param key string
     * @param value value
     */
    public void put(final String key, final InnerJsonArray value) {
        // In every typed put, a null value leaves any existing entry for the key untouched rather
        // than removing it.
        if (value == null) {
            return;
        }
        // Adding under an existing key replaces the earlier value.
        data.add(key, value.getJsonArray());
    }

    /**
     * put
     * @param key string
     * @param value jsonObj
     */
    public void put(final String key, final InnerJsonObject value) {
        if (value == null) {
            return;
        }
        data.add(key, value.getJsonObject());
    }

    /**
     * put
     * @param key string
     * @param value value
     */
    public void put(final String key, final String value) {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }

    /**
     * put
     * @param key string
     * @param value value
     */
    public void put(final String key, final Number value) {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }

    /**
     * put
     * @param key string
     * @param value value
     */
    public void put(final String key, final Boolean value) {
        if (value == null) {
            return;
        }
        data.addProperty(key, value);
    }

    /**
     * put(String key, Object value)
     * @param key string
     * @param value value
     * @throws InnerJsonException exception to throw
     */
    public void put(final String key, final Object value) throws InnerJsonException {
        if (value == null) {
            return;
        }
        try {
            if (GsonUtils.isString(value)) {
                this.data.addProperty(key, (String) value);
            } else if (GsonUtils.isNumber(value)) {
                this.data.addProperty(key, (Number) value);
            } else if (GsonUtils.isCollection(value)) {
                // Collection elements are stored as their toString text, so a list holding 1 and 2
                // becomes ["1","2"]. A null element throws NullPointerException.
                Collection<Object> collection = (Collection<Object>) value;
                InnerJsonArray jsonArray = new InnerJsonArray();
                for (Object temp : collection) {
                    jsonArray.put(temp.toString());
                }
                this.put(key, jsonArray);
            } else {
                // A Boolean passed as Object ends up here, and "true" or "false" parses to a JSON
                // boolean. Other text Gson cannot read raises InnerJsonException.
                this.data.add(key, GsonUtils.getJsonParser().parse(value.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * get(final String key)
     * @param key key
     * @return object
     */
    public Object get(Object key) {
        // The key must be a String or null, or the cast throws ClassCastException. Unlike
        // InnerJsonArray.get, nested objects and arrays are wrapped without copying, so changes to
        // them reach this object.
        JsonElement jsonElement = data.get((String)key);
        if (jsonElement == null) {
            return null;
        }
        // A missing key and a stored JSON null both give null.
        if (jsonElement.isJsonNull()) {
            return null;
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive value = jsonElement.getAsJsonPrimitive();
            if (value.isBoolean()) {
                return value.getAsBoolean();
            } else if (value.isNumber()) {
                return GsonUtils.parseNumber(value);
            } else if (value.isString()) {
                return value.getAsString();
            }
        } else if (jsonElement.isJsonObject()) {
            return new InnerJsonObject(jsonElement.getAsJsonObject());
        } else if (jsonElement.isJsonArray()) {
            return new InnerJsonArray(jsonElement.getAsJsonArray());
        }
        return jsonElement;
    }

    /**
     * getString
     * @param key string
     * @param defaultValue string
     * @return string
     */
    public String getString(String key, String defaultValue) {
        JsonElement jsonElement = data.get(key);
        if (jsonElement== null || jsonElement.isJsonNull()) {
            return defaultValue;
        } else if (jsonElement.isJsonObject() || jsonElement.isJsonArray()) {
            return jsonElement.toString();
        }
        return jsonElement.getAsString();
    }

    /**
     * getInt(String key, int defaultValue)
     * @param key string
     * @param defaultValue int
     * @return int
     */
    public int getInt(String key, int defaultValue) {
        // The default applies only to a missing key. A stored JSON null or a nested object is
        // still passed to Gson, which throws. The same holds for getDouble, getBoolean and
        // getLong.
        JsonElement jsonElement = data.get(key);
        return jsonElement != null? jsonElement.getAsInt() : defaultValue;
    }

    /**
     * getDouble(String key, double defaultValue)
     * @param key string
     * @param defaultValue dobule
     * @return double
     */
    public double getDouble(String key, double defaultValue) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null? jsonElement.getAsDouble() : defaultValue;
    }

    /**
     * getBoolean
     * @param key key
     * @param defaultValue default value
     * @return boolean
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null? jsonElement.getAsBoolean() : defaultValue;
    }

    /**
     * getLong
     * @param key key
     * @param defaultValue default value
     * @return long
     */
    public long getLong(String key, long defaultValue) {
        JsonElement jsonElement = data.get(key);
        return jsonElement != null? jsonElement.getAsLong() : defaultValue;
    }

    /**
     * remove
     * @param key string
     */
    public void remove(String key) {
        data.remove(key);
    }

    /**
     * has
     * @param key key
     * @return contains key
     */
    public boolean has(String key) {
        return data.has(key);
    }

    /**
     * getJsonArray
     * @param key key
     * @return InnerJsonArray
     */
    public InnerJsonArray getJsonArray(String key) {
        // Gives null for a missing key. A present array is wrapped without copying.
        JsonArray array = data.getAsJsonArray(key);
        if (array != null) {
            return new InnerJsonArray(array);
        }
        return null;
    }

    /**
     * getJsonObject
     *
     * @param key key
     * @return inner json obj
     */
    public InnerJsonObject getJsonObject(String key) {
        JsonObject json = data.has(key) ? data.get(key).getAsJsonObject() : null;
        if(json != null) {
            return new InnerJsonObject(json);
        }
        return null;
    }

    /**
     * toString
     * @return string
     */
    @Override
    public String toString() {
        return data.toString();
    }

    /**
     * entrySet
     *
     * @return entry set
     */
    public Set<Map.Entry<String,JsonElement>> entrySet(){
        // Values stay raw JsonElement objects, not the converted types that get returns.
        return data.entrySet();
    }

    /**
     * parseObject
     *
     * @param str str
     * @return InnerJsonObject
     * @throws InnerJsonException exception
     */
    public static InnerJsonObject parseObject(String str) throws InnerJsonException {
        return new InnerJsonObject(str);
    }

    /**
     * getDataJsonObject
     * @return JsonObject
     */
    public JsonObject getJsonObject() {
        return this.data;
    }

    /**
     * containsKey
     * @param key key
     * @return contains key
     */
    public boolean containsKey(String key) {
        return this.data.has(key);
    }

    /**
     * JudgeisEmpty
     * @return isEmpty
     */
    public boolean isEmpty() {
        // data is null only when the JsonObject constructor received null or the public field was
        // set to null.
        if(data == null) {
            return true;
        }
        int size = data.size();
        return size > 0? false : true;
    }
}
