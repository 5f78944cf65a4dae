/*
 * Persists a bounded String-to-File map as a single Gson JSON string in a private
 * SharedPreferences file. Every operation reads and parses the whole map, changes it, and writes
 * it back with apply. put keeps insertion order with the newest key last and evicts the oldest key
 * once ten entries are held.
 */
package com.hihonor.assistant.globalreach.business.watch;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.assistant.utils.LogUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

public class MapSpHelper {
    public final SharedPreferences sp;
    public final Gson gson;
    public static final String TAG = "MapSpHelper";
    public static final String SP_NAME = "map_sp";
    public static final String KEY_MAP = "data_map";
    /**
     * With 10 entries stored and a new key, the first key in iteration order is dropped so the
     * size stays at 10. Re-putting an existing key removes it first, so it moves to the end
     * without any eviction.
     */
    public static final int MAX_SIZE = 10;

    public MapSpHelper(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public LinkedHashMap<String, File> getMap() {
        try {
            // An absent or empty value yields a new empty map; only Error subclasses are caught
            // here, and in that case null is returned.
            String json = sp.getString(KEY_MAP, "");
            if (json.isEmpty()) return new LinkedHashMap<>();
            Type type = new TypeToken<LinkedHashMap<String, File>>() {
            }.getType();
            return gson.fromJson(json, type);
        } catch (Error e) {
            LogUtil.error(TAG, "catch: getMap " + e.getMessage());
            return null;
        }
    }

    public void put(String key, File value) {
        LinkedHashMap<String, File> map = getMap();
        map.remove(key); // 最新放最后
        if (map.size() >= MAX_SIZE) {
            String eldestKey = map.keySet().iterator().next();
            map.remove(eldestKey); // 删除最先存入的
        }
        map.put(key, value);
        String json = gson.toJson(map);
        // apply writes to disk asynchronously, but the in-memory preference updates at once, so an
        // immediate getMap sees the change.
        sp.edit().putString(KEY_MAP, json).apply();
    }

    public File get(String key) {
        // Reparses the stored JSON on each call; an absent key gives null.
        return getMap().getOrDefault(key, null);
    }

    public void remove(String key) {
        LinkedHashMap<String, File> map = getMap();
        if (map.containsKey(key)) {
            try {
                map.remove(key);
            } catch (Error e) {
                LogUtil.error(TAG, "catch: remove " + e.getMessage());
            }

            String json = gson.toJson(map);
            sp.edit().putString(KEY_MAP, json).apply();
        }
    }

    public void clear() {
        // Removes the stored string, so the next getMap returns an empty map.
        sp.edit().remove(KEY_MAP).apply();
    }
}
