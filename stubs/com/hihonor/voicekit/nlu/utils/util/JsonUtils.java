package com.hihonor.voicekit.nlu.utils.util;

/** Stand-in for the engine SDK class JsonUtils: the plain behaviour its callers need. */
public class JsonUtils {
    public JsonUtils() {
    }

    public static String beanToJson(com.hihonor.intelligent.kit.ability.nlg.entity.request.KnowledgeBaseRequest arg0) {
        return null;
    }

    public static com.google.gson.JsonObject parseJson(String arg0) {
        return null;
    }

    public static Object stringToJSONObj(String arg0) {
        return null;
    }
}
