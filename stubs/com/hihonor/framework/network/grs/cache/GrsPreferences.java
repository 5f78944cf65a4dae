package com.hihonor.framework.network.grs.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/** Stand-in for the device maker's GRS SDK class GrsPreferences: a SharedPreferences file. */
public class GrsPreferences {
    private final SharedPreferences preferences;

    public GrsPreferences(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void removeKeyValue(String key) {
        preferences.edit().remove(key).apply();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }
}
