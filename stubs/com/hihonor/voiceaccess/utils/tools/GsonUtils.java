package com.hihonor.voiceaccess.utils.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Optional;

/** Stand-in for the voice access SDK's GsonUtils: JSON text to beans and back, empty on bad input. */
public class GsonUtils {
    private static final Gson GSON = createInstanceByDefault();

    private GsonUtils() {
    }

    public static Gson createInstanceByDefault() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> Optional<T> parseStrToObject(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.fromJson(json, clazz));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }

    public static Optional<String> parseObjectToStr(Object object) {
        if (object == null) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.toJson(object));
        } catch (JsonParseException e) {
            return Optional.empty();
        }
    }
}
