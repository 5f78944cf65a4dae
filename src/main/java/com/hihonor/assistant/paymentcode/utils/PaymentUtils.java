/*
 * Deep-copies Gson trees. The two methods call each other for nested objects and arrays, while
 * primitive and JSON null elements are added again as the same shared instances.
 */
package com.hihonor.assistant.paymentcode.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PaymentUtils {
    public static JsonObject deepCopyJsonObject(JsonObject jsonObject) {
        JsonObject newJsonObject = new JsonObject();
        // A null source gives an empty object rather than null.
        if (jsonObject == null) {
            return newJsonObject;
        }
        String[] keys = jsonObject.keySet().toArray(new String[0]);
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            JsonElement element = jsonObject.get(key);
            if (element.isJsonObject()) {
                newJsonObject.add(key, deepCopyJsonObject(element.getAsJsonObject()));
            } else if (element.isJsonArray()) {
                newJsonObject.add(key, deepCopyJsonArray(element.getAsJsonArray()));
            } else {
                newJsonObject.add(key, element);
            }
        }
        return newJsonObject;
    }

    public static JsonArray deepCopyJsonArray(JsonArray jsonArray) {
        JsonArray newJsonArray = new JsonArray();
        // Copies by index, so order is kept: [1,{"a":2}] becomes a new array with the same
        // primitive 1 and a fresh copy of {"a":2}.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            if (element.isJsonObject()) {
                newJsonArray.add(deepCopyJsonObject(element.getAsJsonObject()));
            } else if (element.isJsonArray()) {
                newJsonArray.add(deepCopyJsonArray(element.getAsJsonArray()));
            } else {
                newJsonArray.add(element);
            }
        }
        return newJsonArray;
    }
}
