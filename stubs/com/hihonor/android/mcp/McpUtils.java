package com.hihonor.android.mcp;

import android.os.Bundle;
import android.os.Parcelable;

import java.lang.reflect.Array;

/** Stand-in for the device maker's platform class McpUtils: typed reads of tool-call parameters. */
public class McpUtils {
    public static <T> T getParameterValue(Bundle request, String key, Class<T> clazz, boolean required,
            T fallbackValue) {
        Object value = request == null ? null : request.get(key);
        if (value == null) {
            if (required) {
                throw new IllegalArgumentException("missing parameter " + key);
            }
            return fallbackValue;
        }
        if (clazz != null && !clazz.isInstance(value)) {
            throw new IllegalArgumentException("parameter " + key + " is not a " + clazz.getSimpleName());
        }
        @SuppressWarnings("unchecked")
        T typed = (T) value;
        return typed;
    }

    public static <T> T[] getParcelableArray(Bundle request, String key, Class<T> clazz, boolean required) {
        Parcelable[] values = request == null ? null : request.getParcelableArray(key);
        if (values == null) {
            if (required) {
                throw new IllegalArgumentException("missing parameter " + key);
            }
            return null;
        }
        @SuppressWarnings("unchecked")
        T[] result = (T[]) Array.newInstance(clazz, values.length);
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !clazz.isInstance(values[i])) {
                throw new IllegalArgumentException("element of " + key + " is not a " + clazz.getSimpleName());
            }
            result[i] = clazz.cast(values[i]);
        }
        return result;
    }
}
