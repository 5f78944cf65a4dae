package com.hihonor.aipluginengine.nlu.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Objects;

/**
 * JSON arrays are inserted, read, serialized, and deserialized
 *
 */
public class InnerJsonArray {
    /**
     * data
     */
    public JsonArray data;

    /**
     * constructor
     */
    public InnerJsonArray() {
        data = new JsonArray();
    }

    /**
     * The constructor with the paramter block
     *
     * @param jsonString Format string
     * @throws InnerJsonException exception to throw
     */
    public InnerJsonArray(String jsonString) throws InnerJsonException {
        try {
            JsonElement jsonElement = GsonUtils.getJsonParser().parse(jsonString);
            // A root that is not an array, such as an object or a plain value, raises
            // InnerJsonException just as a syntax error does.
            if (!jsonElement.isJsonArray()) {
                throw new InnerJsonException();
            }
            this.data = jsonElement.getAsJsonArray();
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * constructor
     * @param data array
     */
    public InnerJsonArray(JsonArray data) {
        // Wraps the given array without copying it, so changes made through either reference are
        // shared.
        this.data = data;
    }

    /**
     * Returns the size of this array.
     *
     * @return length
     */
    public int length() {
        return data.size();
    }

    /**
     * put
     * @param jsonObject jsonObject
     */
    public void put(InnerJsonObject jsonObject) {
        // A null object is ignored, as in every single-argument put.
        if (Objects.nonNull(jsonObject)) {
            this.data.add(jsonObject.getJsonObject());
        }
    }

    public void add(InnerJsonObject jsonObject) {
        put(jsonObject);
    }

    public void put(InnerJsonArray array) {
        if (array == null) {
            return;
        }
        // Appends the other array's elements one by one rather than nesting the array. Putting
        // [1,2] into [0] gives [0,1,2].
        this.data.addAll(array.getJsonArray());
    }

    public void put(String value) {
        if (value == null) {
            return;
        }
        this.data.add(value);
    }

    public void put(Number value) {
        if (value == null) {
            return;
        }
        this.data.add(value);
    }

    /**
     * put
     * @param value value
     * @throws InnerJsonException exception to throw
     */
    public void put(Object value) throws InnerJsonException {
        if (value == null) {
            return;
        }
        try {
            // Strings and the four boxed number types are stored as primitives. Other objects are
            // parsed from their toString text, and text Gson cannot read raises
            // InnerJsonException.
            if (GsonUtils.isString(value)) {
                this.data.add((String) value);
            } else if (GsonUtils.isNumber(value)) {
                this.data.add((Number) value);
            } else {
                this.data.add(GsonUtils.getJsonParser().parse(value.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * get jsonobject
     *
     * @param index index
     * @return InnerJsonObject
     */
    public InnerJsonObject getJsonObject(int index) {
        return new InnerJsonObject(data.get(index).getAsJsonObject());
    }

    /**
     * get string
     *
     * @param index index
     * @return String
     */
    public String getString(int index){
        return data.get(index).getAsString();
    }

    /**
     * is null
     *
     * @param index index
     * @return isNull
     */
    public boolean isNull(int index) {
        // Indexes outside 0 to length()-1 count as null instead of throwing.
        if (index >= data.size() || index < 0 || data.get(index) == null || data.get(index).isJsonNull()) {
            return true;
        }
        return false;
    }

    /**
     * put
     *
     * @param index index
     * @param value value
     */
    public void put(int index, InnerJsonObject value) {
        if (value == null) {
            // Clears the slot without removing it, so length() is unchanged. The index must
            // already exist.
            data.set(index, null);
            return;
        }
        data.set(index, value.getJsonObject());
    }

    /**
     * put
     * @param index index
     * @param value value
     * @throws InnerJsonException exception to throw
     */
    public void put(int index, Object value) throws InnerJsonException {
        if (value == null) {
            data.set(index, null);
            return;
        }
        try {
            if (GsonUtils.isString(value)) {
                this.data.set(index, new JsonPrimitive((String) value));
            } else if (GsonUtils.isNumber(value)) {
                this.data.set(index, new JsonPrimitive((Number) value));
            } else {
                this.data.set(index, GsonUtils.getJsonParser().parse(value.toString()));
            }
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * values
     *
     * @param index index
     * @return ojbect
     * @throws InnerJsonException exception to throw
     */
    public Object get(int index) throws InnerJsonException {
        // Nested objects and arrays are rebuilt from their JSON text, so the returned wrapper is a
        // separate copy and edits to it do not reach this array. Numbers go through parseNumber,
        // and a JSON null gives null.
        JsonElement jsonElement = data.get(index);
        if (jsonElement.isJsonObject()) {
            return new InnerJsonObject(jsonElement.toString());
        } else if (jsonElement.isJsonArray()) {
            return new InnerJsonArray(jsonElement.toString());
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive value = jsonElement.getAsJsonPrimitive();
            if (value.isBoolean()) {
                return value.getAsBoolean();
            } else if (value.isNumber()) {
                return GsonUtils.parseNumber(value);
            } else if (value.isString()) {
                return value.getAsString();
            }
            return jsonElement;
        } else if (jsonElement.isJsonNull()) {
            return null;
        }
        return jsonElement;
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
     * getJsonArray
     * @return JsonArray
     */
    public JsonArray getJsonArray(){
        return this.data;
    }
}
