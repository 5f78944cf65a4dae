package com.hihonor.assistant.recommend.utils;

import androidx.annotation.Nullable;

import com.hihonor.brain.Logger;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public class ConvertUtils {

    public static final String TAG = "ConvertUtils";

    /**
     * Obj to str string.
     *
     * @param obj the obj
     * @return the string
     */
    public static String objToStr(Object obj) {
        // Objects whose string form is "null", such as JSONObject.NULL, also map to an empty
        // string.
        if (obj == null || "null".equals(String.valueOf(obj))) {
            return "";
        }
        return String.valueOf(obj);
    }

    /**
     * Obj to bool Boolean.
     *
     * @param bool the boolean object
     * @return boolean
     */
    public static boolean objToBoolean(Object bool) {
        if (bool == null) {
            return false;
        }
        // Only a real Boolean counts. The string "true" yields false.
        if (bool instanceof Boolean) {
            return (boolean) bool;
        }
        return false;
    }

    /**
     * Obj to JSONObject.
     *
     * @param obj the object
     * @return JSONObject
     */
    @Nullable
    public static JSONObject objToJSONObject(Object obj) {
        if (obj == null) {
            return null;
        }
        // Nothing is parsed, so a JSON string yields null.
        if (obj instanceof JSONObject) {
            return (JSONObject) obj;
        }
        return null;
    }

    /**
     * Obj to int, if parse failed, return default.
     *
     * @param obj        the obj
     * @param defaultInt the default int
     * @return the int
     */
    public static int objToInt(Object obj, int defaultInt) {
        if (obj == null) {
            return defaultInt;
        }
        // Other types go through their string form. For example, "42" gives 42, but the Double 4.0
        // reads as "4.0" and returns the default.
        if (obj instanceof Integer) {
            return (int) obj;
        }
        try {
            return Integer.parseInt(String.valueOf(obj));
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "objToInt error " + obj);
        }
        return defaultInt;
    }

    /**
     * Obj to long. If parse failed, return default.
     *
     * @param obj         the obj
     * @param defaultLong the default long
     * @return the long
     */
    public static long objToLong(Object obj, long defaultLong) {
        if (obj == null) {
            return defaultLong;
        }
        // The Integer 7 gives 7 through its string form, while "7.5" returns the default.
        if (obj instanceof Long) {
            return (long) obj;
        }
        try {
            return Long.parseLong(String.valueOf(obj));
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "objToInt error " + obj);
        }
        return defaultLong;
    }

    /**
     * Reduce point object.
     *
     * @param obj the obj
     * @return the object
     */
    public static Object reducePoint(Object obj) {
        // Doubles and floats are cut toward zero and saturate at the int range. For example, 3.9
        // becomes 3, -2.5 becomes -2, 1e10 becomes Integer.MAX_VALUE, and NaN becomes 0. Other types pass
        // through unchanged.
        if (obj instanceof Integer) {
            return obj;
        } else if (obj instanceof Double) {
            return (int) ((Double) obj).doubleValue();
        } else if (obj instanceof Float) {
            return (int) ((Float) obj).floatValue();
        }
        return obj;
    }

    /**
     * Extend item to map.
     *
     * @param extend the extend
     * @param key    the key
     * @return the map
     */
    public static Map<String, Object> extendItemToMap(Map<String, Object> extend, String key) {
        // A null map, a missing key or a non-map value all give an immutable empty map, so callers
        // must not add to it.
        if (extend == null) {
            Logger.warn(TAG, "extendItemToMap extend is null");
            return Collections.emptyMap();
        }
        Object value = extend.get(key);
        // Generic types are erased, so any Map is returned without checking its key or value
        // types.
        if (value instanceof Map) {
            try {
                return (Map<String, Object>) value;
            } catch (ClassCastException e) {
                Logger.error(TAG, "extendItemToMap error key: " + key);
            }
        }
        return Collections.emptyMap();
    }
}
