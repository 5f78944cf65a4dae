/*
 * Centralizes JSON conversion on one shared Gson instance that knows the project's types:
 * JSONObject goes through JsonObjectAdapter, HeaderPayload and Messenger through their
 * deserializers, and Payload through its serializer. The toBean overloads turn syntax errors into
 * null, and the String overloads also sanitize the input first and return null when it is empty.
 * toJson maps null to null, and toJsonElement maps null to JsonNull. isJsonValid separately checks
 * whether text parses to something other than a bare primitive.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.json.JsonSanitizer;
import com.hihonor.voicekit.voiceservice.common.HeaderPayload;
import com.hihonor.voicekit.voiceservice.common.Messenger;
import com.hihonor.voicekit.voiceservice.common.payload.Payload;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new JsonObjectAdapter())
            .registerTypeAdapter(HeaderPayload.class, new HeaderPayload.HeaderPayloadDeserialize())
            .registerTypeAdapter(Payload.class, new Payload.PayloadSerialize())
            .registerTypeAdapter(Messenger.class, new Messenger.MessengerDeserializer())
            .disableHtmlEscaping().create();
    public static final String TAG = "GsonUtils";

    public static Gson getGson() {
        return GSON;
    }

    @Nullable
    public static String toJson(Object obj) {
        // Null input returns null rather than the string "null" that Gson itself would produce.
        if (obj == null) {
            return null;
        }
        return GSON.toJson(obj);
    }

    @Nullable
    public static <T> T toBean(String jsonStr, Type type) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            // JsonSanitizer first rewrites JSON-like input into well-formed JSON. Only
            // JsonSyntaxException is caught and turned into null.
            return GSON.fromJson(JsonSanitizer.sanitize(jsonStr), type);
        } catch (JsonSyntaxException e) {
            IALog.error(TAG, "parse json to bean Exception");
            return null;
        }
    }

    @Nullable
    public static <T> T toBean(JsonElement json, Class<T> objClass) {
        try {
            // No sanitizing happens here because the input is already a parsed tree; a null
            // element makes Gson return null.
            return GSON.fromJson(json, objClass);
        } catch (JsonSyntaxException e) {
            IALog.error(TAG, "parse json to bean Exception(jsonStr, objClass)");
            return null;
        }
    }

    @Nullable
    public static <T> T toBean(String jsonStr, Class<T> objClass) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return GSON.fromJson(JsonSanitizer.sanitize(jsonStr), objClass);
        } catch (JsonSyntaxException e) {
            IALog.error(TAG, "parse json to bean Exception(jsonStr, objClass)");
            return null;
        }
    }

    public static JsonElement toJsonElement(Object obj) {
        if (obj == null) {
            return JsonNull.INSTANCE;
        }
        return GSON.toJsonTree(obj);
    }

    /**
     * check if json string is valid
     *
     * @param json json string
     * @return is json valid
     */
    public static boolean isJsonValid(String json) {
        if (TextUtils.isEmpty(json)) {
            IALog.info(TAG, "json empty");
            return false;
        }
        IALog.debug(TAG, "input json=" + json);

        try {
            JsonParser parser = new JsonParser();
            // The parser used here is lenient, so bare text such as abc parses as a string
            // primitive and is rejected. Input such as {"a":1} or [1,2] returns true.
            JsonElement element = parser.parse(json);
            if (element.isJsonPrimitive()) {
                IALog.info(TAG, "isJsonPrimitive");
                return false;
            }
            return true;
        } catch (com.google.gson.JsonSyntaxException e) {
            IALog.info(TAG, "isJsonValid JsonSyntaxException");
            return false;
        }
    }

    public static class JsonObjectAdapter implements JsonDeserializer<JSONObject>, JsonSerializer<JSONObject> {

        /**
         * The private constructor still lets the enclosing GsonUtils build the adapter for GSON.
         */
        private JsonObjectAdapter() {
        }

        @Override
        public JsonElement serialize(JSONObject jsonObject, Type type, JsonSerializationContext jsonSerializationContext) {
            if (jsonObject != null) {
                try {
                    // Converts the org.json object to text and re-parses it into a Gson tree; a
                    // null object serializes as null.
                    return new JsonParser().parse(jsonObject.toString());
                } catch (JsonSyntaxException e) {
                    IALog.error(TAG, "serialize error");
                    return null;
                }
            }
            return null;
        }

        @Override
        public JSONObject deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            if (json == null) {
                return null;
            }
            // Expects a JSON object, because a non-object element makes getAsJsonObject throw
            // IllegalStateException. A JSONException while rebuilding is logged and yields null.
            String jsonString = json.getAsJsonObject().toString();
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                IALog.error(TAG, "deserialize error");
            }
            return jsonObject;
        }
    }
}
