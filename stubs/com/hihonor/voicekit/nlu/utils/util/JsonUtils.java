package com.hihonor.voicekit.nlu.utils.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hihonor.voicekit.nlu.utils.json.InnerJsonException;
import com.hihonor.voicekit.nlu.utils.json.InnerJsonObject;

/** Stand-in for the NLU SDK's JsonUtils: JSON text to objects and back through the SDK's json classes and Gson. */
public class JsonUtils {
    private JsonUtils() {
    }

    public static InnerJsonObject stringToJSONObj(String src) throws InnerJsonException {
        return new InnerJsonObject(src);
    }

    public static <T> String beanToJson(T bean) {
        return new Gson().toJson(bean);
    }

    public static JsonObject parseJson(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
