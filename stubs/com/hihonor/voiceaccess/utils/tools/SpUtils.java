package com.hihonor.voiceaccess.utils.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the voice access SDK's SpUtils: values in a named SharedPreferences file. */
public class SpUtils {
    private SpUtils() {
    }

    private static SharedPreferences sp(Context context, String name) {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getPrefString(Context context, String name, String key, String defaultValue) {
        SharedPreferences sp = sp(context, name);
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static void storePrefString(Context context, String name, String key, String value) {
        SharedPreferences sp = sp(context, name);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static long getPrefLong(Context context, String name, String key, long defaultValue) {
        SharedPreferences sp = sp(context, name);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static void storePrefLong(Context context, String name, String key, long value) {
        SharedPreferences sp = sp(context, name);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }
}
