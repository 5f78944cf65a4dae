package com.hihonor.hm.networkkit.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A utility class for working with SharedPreferences.
 * This class provides a clean interface for storing and retrieving data
 * in SharedPreferences with specific type handling.
 *
 */
public class SPUtil {

    public static final String DEFAULT_SP_NAME = "network_kit_config";
    /**
     * The context is stored as given, and every call opens the named file through it.
     */
    public final Context context;
    public final String fileName;

    /**
     * Constructs an SPUtil instance with the default SharedPreferences file name.
     *
     * @param context The application context
     */
    public SPUtil(Context context) {
        this(context, DEFAULT_SP_NAME);
    }

    /**
     * Constructs an SPUtil instance with a custom SharedPreferences file name.
     *
     * @param context The application context
     * @param fileName The name of the SharedPreferences file
     */
    public SPUtil(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    /**
     * Stores a String value in SharedPreferences.
     *
     * @param key The key to store the value under
     * @param value The String value to store
     */
    public void putString(String key, String value) {
        put(context, fileName, key, value);
    }

    /**
     * Retrieves a String value from SharedPreferences.
     *
     * @param key The key of the value to retrieve
     * @param defaultValue The default value to return if the key doesn't exist
     * @return The retrieved String value or default value if key is not found
     */
    public String getString(String key, String defaultValue) {
        // get picks the getter from the default's class, and a null default would make it return
        // null, so "" is used instead.
        if (defaultValue == null) {
            defaultValue = "";
        }
        return (String) get(context, fileName, key, defaultValue);
    }

    /**
     * Stores a long value in SharedPreferences.
     *
     * @param key The key to store the value under
     * @param value The long value to store
     */
    public void putLong(String key, long value) {
        put(context, fileName, key, value);
    }

    /**
     * Retrieves a long value from SharedPreferences.
     *
     * @param key The key of the value to retrieve
     * @param defaultValue The default value to return if the key doesn't exist
     * @return The retrieved long value or default value if key is not found
     */
    public long getLong(String key, long defaultValue) {
        // The boxed long default sends get into its Long branch, so the cast holds.
        return (Long) get(context, fileName, key, defaultValue);
    }

    /**
     * Generic method to store different types of values in SharedPreferences.
     * Supports String, Integer, Boolean, Float, Double, and Long types.
     *
     * @param context The application context
     * @param fileName The name of the SharedPreferences file
     * @param key The key to store the value under
     * @param value The value to store (must be one of the supported types)
     */
    public void put(Context context, String fileName, String key, Object value) {
        // The value's class picks the editor method. An unsupported type or null writes nothing
        // but still applies an empty edit.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            // Doubles are stored as float and lose precision, for example 0.1 becomes 0.1f.
            editor.putFloat(key, Float.parseFloat(value.toString()));
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply updates memory at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * Generic method to retrieve different types of values from SharedPreferences.
     * Returns the stored value with the same type as the default value.
     *
     * @param context The application context
     * @param fileName The name of the SharedPreferences file
     * @param key The key of the value to retrieve
     * @param defaultValue The default value to return if the key doesn't exist
     * @return The retrieved value or null if defaultValue is of unsupported type
     */
    public Object get(Context context, String fileName, String key , Object defaultValue) {
        // The default's class decides the getter, so it must match how the key was stored. A
        // stored value of another type makes SharedPreferences throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Double) {
            // A Double default returns a Float, not a Double.
            return sp.getFloat(key, Float.parseFloat(defaultValue.toString()));
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * Removes a specific key-value pair from SharedPreferences.
     *
     * @param key The key to remove
     */
    public void remove(String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Clears all values from the SharedPreferences file.
     */
    public void clear() {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
