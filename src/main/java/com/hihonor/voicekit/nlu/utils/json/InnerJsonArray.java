/*
 * Wraps a Gson JsonArray and offers org.json-style put, get and isNull calls over it. Values are
 * added by type: wrapper objects contribute their underlying JsonObject, strings and the four
 * boxed number types become primitives, and anything else is turned into text and parsed as JSON
 * through the shared parser. Reading back either wraps the stored element or converts it to plain
 * Java values via GsonUtils.parseNumber.
 */
package com.hihonor.voicekit.nlu.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.util.Objects;

public class InnerJsonArray {
    public JsonArray data;

    public InnerJsonArray() {
        this.data = new JsonArray();
    }

    /**
     * Only a top-level JSON array is accepted; any other top-level value, and malformed text,
     * become InnerJsonException.
     */
    public InnerJsonArray(String result) throws InnerJsonException {
        try {
            JsonElement element = GsonUtils.getJsonParser().parse(result);
            if (!element.isJsonArray())
                throw new InnerJsonException();
            this.data = element.getAsJsonArray();
            return;
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * The given array is stored as it is, so changes through this wrapper and through the original
     * are visible in both.
     */
    public InnerJsonArray(JsonArray data) {
        this.data = data;
    }

    public int length() {
        return this.data.size();
    }

    /**
     * The wrapped object's JsonObject itself is added, so later edits to that wrapper also change
     * this array; null is ignored.
     */
    public void put(InnerJsonObject jsonObject) {
        if (Objects.nonNull(jsonObject))
            this.data.add(jsonObject.getJsonObject());
    }

    public void add(InnerJsonObject jsonObject) {
        put(jsonObject);
    }

    /**
     * The elements are appended one by one rather than nested, for example [1] with [2,3] put in
     * becomes [1,2,3].
     */
    public void put(InnerJsonArray jsonArray) {
        if (jsonArray == null)
            return;
        this.data.addAll(jsonArray.getJsonArray());
    }

    public void put(String value) {
        if (value == null)
            return;
        JsonPrimitive primitive = new JsonPrimitive(value);
        this.data.add(primitive);
    }

    public void put(Number value) {
        if (value == null)
            return;
        JsonPrimitive primitive = new JsonPrimitive(value);
        this.data.add(primitive);
    }

    /**
     * Values that are neither strings nor the four boxed number types go through toString and the
     * parser, so Boolean.TRUE is stored as the JSON literal true, and text that is not JSON raises
     * InnerJsonException.
     */
    public void put(Object value) throws InnerJsonException {
        if (value == null)
            return;
        try {
            if (GsonUtils.isString(value)) {
                this.data.add((String)value);
            } else if (GsonUtils.isNumber(value)) {
                this.data.add((Number)value);
            } else {
                this.data.add(GsonUtils.getJsonParser().parse(value.toString()));
            }
            return;
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * The element must be an object, since Gson's getAsJsonObject throws otherwise, and the result
     * shares it with this array.
     */
    public InnerJsonObject getJsonObject(int position) {
        return new InnerJsonObject(this.data.get(position).getAsJsonObject());
    }

    public String getString(int position) {
        return this.data.get(position).getAsString();
    }

    /**
     * An index out of range counts as null here instead of throwing.
     */
    public boolean isNull(int position) {
        if (position >= this.data.size() || position < 0)
            return true;
        if (this.data.get(position) == null || this.data.get(position).isJsonNull())
            return true;
        return false;
    }

    /**
     * set replaces an existing slot, so the position has to be within the current size.
     */
    public void put(int position, InnerJsonObject jsonObject) {
        if (jsonObject == null) {
            this.data.set(position, null);
            return;
        }
        this.data.set(position, jsonObject.getJsonObject());
    }

    /**
     * Strings and numbers replace the slot when the position is in range and are otherwise
     * appended at the end; with size 2, put(5, "x") lands at index 2. Other values always use set,
     * which needs an existing position.
     */
    public void put(int position, Object value) throws InnerJsonException {
        if (value == null) {
            this.data.set(position, null);
            return;
        }
        try {
            boolean inRange = position >= 0 && position < this.data.size();
            if (GsonUtils.isString(value)) {
                if (inRange) {
                    this.data.set(position, new JsonPrimitive((String)value));
                } else {
                    this.data.add((String)value);
                }
            } else if (GsonUtils.isNumber(value)) {
                if (inRange) {
                    this.data.set(position, new JsonPrimitive((Number)value));
                } else {
                    this.data.add((Number)value);
                }
            } else {
                this.data.set(position, GsonUtils.getJsonParser().parse(value.toString()));
            }
            return;
        } catch (JsonSyntaxException e) {
            throw new InnerJsonException();
        }
    }

    /**
     * Nested objects and arrays are re-parsed from their text into new wrappers, so changes made
     * to the result do not reach this array, unlike getJsonObject(int).
     */
    public Object get(int position) throws InnerJsonException {
        JsonElement element = this.data.get(position);
        if (element.isJsonObject())
            return new InnerJsonObject(element.toString());
        if (element.isJsonArray())
            return new InnerJsonArray(element.toString());
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean())
                return Boolean.valueOf(primitive.getAsBoolean());
            if (primitive.isNumber())
                return GsonUtils.parseNumber(primitive);
            if (primitive.isString())
                return primitive.getAsString();
        } else if (element.isJsonNull()) {
            return null;
        }
        // Reached only for a primitive that is neither boolean, number nor string, and the raw
        // element is returned then.
        return element;
    }

    public String toString() {
        return this.data.toString();
    }

    public JsonArray getJsonArray() {
        return this.data;
    }
}
