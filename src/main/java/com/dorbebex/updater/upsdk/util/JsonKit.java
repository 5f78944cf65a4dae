package com.dorbebex.updater.upsdk.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JsonKit
 *
 */
public class JsonKit {
    public static final String TAG = "JsonKit";

    /**
     * get json boolean value
     *
     * @param jb object
     * @param item key
     * @return boolean value
     */
    public static boolean getBoolean(JSONObject jb, String item) {
        // A missing key, a value of the wrong type, or a null jb all give false. Exceptions are
        // logged, never thrown.
        try {
            if (jb.has(item)) {
                return jb.getBoolean(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json boolean error" + e);
        }
        return false;
    }

    /**
     * get json int value
     *
     * @param jb object
     * @param item key
     * @return int value
     */
    public static long getInt(JSONObject jb, String item) {
        // The value is read as an int and widened to long. A missing key, an unreadable value, or
        // a null jb give 0.
        try {
            if (jb.has(item)) {
                return jb.getInt(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json int error" + e);

        }
        return 0;
    }

    /**
     * get json jsonarry value
     *
     * @param jb object
     * @param item key
     * @return json jsonarry
     */
    public static JSONArray getJSONArray(JSONObject jb, String item) {
        // null when the key is absent, holds no array, or jb is null.
        try {
            if (jb.has(item)) {
                return jb.getJSONArray(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json array error" + e);
        }
        return null;
    }

    /**
     * get json jsonObject value
     *
     * @param jb object
     * @param item key
     * @return json jsonobject
     */
    public static JSONObject getJSONObject(JSONObject jb, String item) {
        // null when the key is absent, holds no object, or jb is null.
        try {
            if (jb.has(item)) {
                return jb.getJSONObject(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json object error" + e);
        }
        return null;
    }

    /**
     * get json long value
     *
     * @param jb object
     * @param item key
     * @return long
     */
    public static long getLong(JSONObject jb, String item) {
        // A missing key, an unreadable value, or a null jb give 0.
        try {
            if (jb.has(item)) {
                return jb.getLong(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json long error" + e);
        }
        return 0;
    }

    /**
     * get json string value
     *
     * @param jb object
     * @param item key
     * @return String
     */
    public static String getString(JSONObject jb, String item) {
        // Absent keys give "". Non-string values come back as their text form.
        try {
            if (jb.has(item)) {
                return jb.getString(item);
            }
        } catch (Throwable e) {
            Logger2.warn(TAG, "get json string error" + e);
        }
        return "";
    }
}
