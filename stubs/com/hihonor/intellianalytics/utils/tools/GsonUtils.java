package com.hihonor.intellianalytics.utils.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Optional;

/** Stand-in for the intelligence SDK's GsonUtils: JSON to and from objects, failures as empty Optionals. */
public final class GsonUtils {
    private GsonUtils() {
    }

    public static Gson createInstanceByDefault() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }

    public static <T> Optional<T> parseStrToObject(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(createInstanceByDefault().fromJson(json, clazz));
        } catch (JsonParseException | IllegalStateException e) {
            return Optional.empty();
        }
    }

    public static Optional<String> parseObjectToStr(Object object) {
        if (object == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(createInstanceByDefault().toJson(object));
    }
}
