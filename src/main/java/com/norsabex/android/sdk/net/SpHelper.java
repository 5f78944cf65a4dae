/*
 * Stores and reads single values in the private SharedPreferences file "ume_data", choosing the
 * typed getter or putter from the simple class name of the value passed in. Only String, Integer,
 * Boolean, Float and Long are handled. Writes use commit, which blocks until the value is on disk.
 */
package com.norsabex.android.sdk.net;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    public static final String FILE_NAME = "ume_data";


    /**
     * defValue decides both the type read and the fallback, so it must be non-null; for example,
     * passing 0 reads an int and passing 0L reads a long. Reading a key with a type other than the
     * one written throws ClassCastException, and any unhandled type returns null without reading.
     */
    public static Object getParam(Context context, String key, Object defValue) {
        String simpleName = defValue.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(simpleName)) {
            return preferences.getString(key, (String) defValue);
        } else if ("Integer".equals(simpleName)) {
            return preferences.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(simpleName)) {
            return preferences.getBoolean(key, (Boolean) defValue);
        } else if ("Float".equals(simpleName)) {
            return preferences.getFloat(key, (Float) defValue);
        } else if ("Long".equals(simpleName)) {
            return preferences.getLong(key, (Long) defValue);
        }
        return null;
    }

    /**
     * An unhandled value type leaves the editor empty, so the commit writes nothing; a null obj
     * throws NullPointerException.
     */
    public static void setParam(Context context, String key, Object obj) {
        String simpleName = obj.getClass().getSimpleName();
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if ("String".equals(simpleName)) {
            editor.putString(key, (String) obj);
        } else if ("Integer".equals(simpleName)) {
            editor.putInt(key, (Integer) obj);
        } else if ("Boolean".equals(simpleName)) {
            editor.putBoolean(key, (Boolean) obj);
        } else if ("Float".equals(simpleName)) {
            editor.putFloat(key, (Float) obj);
        } else if ("Long".equals(simpleName)) {
            editor.putLong(key, (Long) obj);
        }
        editor.commit();
    }

    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Removes only the given key, unlike clear, which empties the whole file.
     */
    public static void clearAll(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }


}
