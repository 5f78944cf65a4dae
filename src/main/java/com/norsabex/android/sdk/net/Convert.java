/*
 * Wraps one shared Gson instance behind static JSON helpers, so callers neither build nor
 * configure their own. The holder class is initialized on the first use of create. Because Gson is
 * thread-safe, that instance serves every caller. All overloads delegate straight to the matching
 * Gson method, so their null and error behaviour is Gson's.
 */
package com.norsabex.android.sdk.net;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    public static class GsonHolder {
        public static Gson gson = new Gson();
    }

    public static Gson create() {
        return GsonHolder.gson;
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException,
            JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * Passing a Type keeps generic targets such as a list of a class with their element type,
     * which a Class argument would erase.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT)
            throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    /**
     * JsonObject is a JsonElement, so this uses Gson's tree-to-object conversion without reparsing
     * text.
     */
    public static <T> T fromJson(JsonObject json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

}
