/*
 * Wraps a Gson JsonObject behind an org.json-style keyed API of put, get, typed getters with
 * defaults, has and remove. put picks a storage form by type, as InnerJsonArray does, and adds one
 * more case: a Collection becomes an array of the strings from its elements. get returns Java
 * values or wrappers that share the underlying Gson elements, so edits through them change this
 * object. Parsing goes through the shared parser in GsonUtils, and failures surface as
 * InnerJsonException.
 */
package com.hihonor.voicekit.nlu.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class InnerJsonObject {
    public JsonObject data = null;

    /**
     * Same as the String constructor, including the exception when the text is not a JSON object.
     */
    public static InnerJsonObject parseObject(String result) throws InnerJsonException {
        return new InnerJsonObject(result);
    }

    public InnerJsonObject() {
        this.data = new JsonObject();
    }

    public int length() {
        return this.data.size();
    }

    public InnerJsonObject(JsonObject jsonObject) {
        this.data = jsonObject;
    }

    /**
     * Only a top-level JSON object is accepted; arrays, primitives and malformed text all become
     * InnerJsonException.
     */
    public InnerJsonObject(String result) throws InnerJsonException {
        try {
            JsonElement element = GsonUtils.getJsonParser().parse(result);
            if (!element.isJsonObject())
                throw new InnerJsonException();
            this.data = element.getAsJsonObject();
            return;
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * A null value is ignored and does not remove an existing key, while a non-null value replaces
     * whatever the key held.
     */
    public void put(String key, InnerJsonArray jsonArray) {
        if (jsonArray == null)
            return;
        this.data.add(key, jsonArray.getJsonArray());
    }

    public void put(String key, InnerJsonObject jsonObject) {
        if (jsonObject == null)
            return;
        this.data.add(key, jsonObject.getJsonObject());
    }

    public void put(String key, String value) {
        if (value != null)
            this.data.addProperty(key, value);
    }

    public void put(String key, Number value) {
        if (value != null)
            this.data.addProperty(key, value);
    }

    public void put(String key, Boolean value) {
        if (value != null)
            this.data.addProperty(key, value);
    }

    /**
     * A Collection is stored with each element's toString text, so a list of 1 and 2 becomes
     * ["1","2"]; a Boolean passed as Object goes through the parser and is stored as true or
     * false.
     */
    public void put(String key, Object value) throws InnerJsonException {
        if (value != null)
            try {
                if (GsonUtils.isString(value)) {
                    this.data.addProperty(key, (String)value);
                } else if (GsonUtils.isNumber(value)) {
                    this.data.addProperty(key, (Number)value);
                } else if (GsonUtils.isCollection(value)) {
                    Collection collection = (Collection)value;
                    InnerJsonArray jsonArray = new InnerJsonArray();
                    for (Iterator<Object> it = collection.iterator(); it.hasNext();) {
                        Object next = it.next();
                        jsonArray.put(next.toString());
                    }
                    put(key, jsonArray);
                } else {
                    this.data.add(key, GsonUtils.getJsonParser().parse(value.toString()));
                }
            } catch (JsonSyntaxException e) {
                throw new InnerJsonException();
            }
    }

    /**
     * A missing key and an explicit JSON null both give null; nested objects and arrays come back
     * as wrappers over the same elements, not copies.
     */
    public Object get(Object key) {
        JsonElement element = this.data.get((String)key);
        if (element == null)
            return null;
        if (element.isJsonNull())
            return null;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean())
                return Boolean.valueOf(primitive.getAsBoolean());
            if (primitive.isNumber())
                return GsonUtils.parseNumber(primitive);
            if (primitive.isString())
                return primitive.getAsString();
        } else {
            if (element.isJsonObject())
                return new InnerJsonObject(element.getAsJsonObject());
            if (element.isJsonArray())
                return new InnerJsonArray(element.getAsJsonArray());
        }
        return element;
    }

    /**
     * Objects and arrays come back as their JSON text, and primitives as their string form, so a
     * stored 5 gives "5".
     */
    public String getString(String key, String defaultValue) {
        JsonElement element = this.data.get(key);
        if (element == null || element.isJsonNull())
            return defaultValue;
        if (element.isJsonObject() || element.isJsonArray())
            return element.toString();
        return element.getAsString();
    }

    /**
     * The default applies only when the key is absent; a stored value, even JSON null, is
     * converted by Gson, which throws when it cannot convert. The other typed getters below follow
     * the same rule.
     */
    public int getInt(String key, int defaultValue) {
        JsonElement element = this.data.get(key);
        return (element != null) ? element.getAsInt() : defaultValue;
    }

    public double getDouble(String key, double defaultValue) {
        JsonElement element = this.data.get(key);
        return (element != null) ? element.getAsDouble() : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        JsonElement element = this.data.get(key);
        return (element != null) ? element.getAsBoolean() : defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        JsonElement element = this.data.get(key);
        return (element != null) ? element.getAsLong() : defaultValue;
    }

    public void remove(String key) {
        this.data.remove(key);
    }

    public boolean has(String key) {
        return this.data.has(key);
    }

    /**
     * Returns null for an absent key, while a key holding a non-array fails in Gson's cast.
     */
    public InnerJsonArray getJsonArray(String jsonKey) {
        JsonArray jsonArray = this.data.getAsJsonArray(jsonKey);
        if (jsonArray != null)
            return new InnerJsonArray(jsonArray);
        return null;
    }

    /**
     * The key must be present and must hold an object, since the element is read and converted
     * before any null check.
     */
    public InnerJsonObject getJsonObject(String jsonKey) {
        JsonObject jsonObject = this.data.get(jsonKey).getAsJsonObject();
        if (jsonObject != null)
            return new InnerJsonObject(jsonObject);
        return null;
    }

    public String toString() {
        return this.data.toString();
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return this.data.entrySet();
    }

    public boolean containsKey(String key) {
        return this.data.has(key);
    }

    /**
     * A wrapper built around a null JsonObject also counts as empty.
     */
    public boolean isEmpty() {
        if (this.data == null)
            return true;
        return (this.data.size() > 0) ? false : true;
    }

    public JsonObject getJsonObject() {
        return this.data;
    }
}
