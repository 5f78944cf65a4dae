package com.norsabex.android.sdk.net.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson helpers of the SDK.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    /**
     * Parses a JSON array into a list of clazz; throws JsonSyntaxException on malformed input.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) throws JsonSyntaxException {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
