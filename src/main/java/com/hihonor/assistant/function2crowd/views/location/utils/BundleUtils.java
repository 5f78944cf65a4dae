package com.hihonor.assistant.function2crowd.views.location.utils;

import android.os.BadParcelableException;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

/**
 * java class for Bundle operation utils class
 *
 */
public class BundleUtils {
    public static final String TAG = "BundleUtils";

    /**
     * get bundle value using boolean bundle key.
     *
     * @param bundle bundle
     * @param key bundle key
     * @param defaultValue default value
     * @return the stored value or the default value
     */
    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        boolean isOk = true;
        if (bundle == null) {
            LogUtil.error(TAG, "getBoolean, bundle is null.");
            return defaultValue;
        }
        // Reading a value can unparcel the bundle lazily, so BadParcelableException may surface
        // here rather than when the bundle arrived. Any failure falls back to defaultValue.
        try {
            // A key holding a value of another type also yields defaultValue rather than throwing.
            isOk = bundle.getBoolean(key, defaultValue);
        } catch (BadParcelableException badParcelableException) {
            LogUtil.error(TAG, "getBoolean has BadParcelableException, key is:" + key);
            return defaultValue;
        } catch (Exception ex) {
            LogUtil.error(TAG, "getBoolean has exception, key is:" + key);
            return defaultValue;
        }
        return isOk;
    }

    /**
     * get bundle value using string bundle key and value.
     *
     * @param bundle bundle
     * @param key bundle key
     * @return the stored value, or an empty string on failure
     */
    public static String getString(Bundle bundle, String key) {
        if (bundle == null) {
            LogUtil.error(TAG, "getString, bundle is null.");
            return "";
        }
        try {
            // Returns null when the key is absent but "" when the bundle is null or cannot be
            // read, so callers must handle both.
            return bundle.getString(key);
        } catch (BadParcelableException badParcelableException) {
            LogUtil.error(TAG, "getString has BadParcelableException, key is:" + key);
            return "";
        } catch (Exception ex) {
            LogUtil.error(TAG, "getString has exception, bundle is:" + key);
            return "";
        }
    }

    /**
     * get bundle value using long bundle key and value.
     *
     * @param bundle bundle
     * @param key bundle key
     * @param defaultValue default value
     * @return the stored value or the default value
     */
    public static long getLong(Bundle bundle, String key, long defaultValue) {
        if (bundle == null) {
            LogUtil.error(TAG, "getLong, bundle is null.");
            return defaultValue;
        }
        try {
            // A missing key or a value of another type yields defaultValue, the same as a failed
            // read.
            return bundle.getLong(key, defaultValue);
        } catch (BadParcelableException badParcelableException) {
            LogUtil.error(TAG, "getLong has BadParcelableException, key is:" + key);
            return defaultValue;
        } catch (Exception ex) {
            LogUtil.error(TAG, "getLong has exception, key is:" + key);
            return defaultValue;
        }
    }

    /**
     * get bundle value using double bundle key and value.
     *
     * @param bundle bundle
     * @param key bundle key
     * @param defaultValue default value
     * @return the stored value or the default value
     */
    public static double getDouble(Bundle bundle, String key, double defaultValue) {
        if (bundle == null) {
            LogUtil.error(TAG, "getStringArray, bundle is null.");
            return defaultValue;
        }
        try {
            // A missing key or a value of another type yields defaultValue, the same as a failed
            // read.
            return bundle.getDouble(key, defaultValue);
        } catch (BadParcelableException badParcelableException) {
            LogUtil.error(TAG, "getStringArray has BadParcelableException, key is:" + key);
            return defaultValue;
        } catch (Exception ex) {
            LogUtil.error(TAG, "getStringArray has exception, tag is:" + key);
            return defaultValue;
        }
    }

    /**
     * get bundle value using float bundle key and value.
     *
     * @param bundle bundle
     * @param key bundle key
     * @param defaultValue default value
     * @return the stored value or the default value
     */
    public static float getFloat(Bundle bundle, String key, float defaultValue) {
        if (bundle == null) {
            LogUtil.error(TAG, "getStringArray, bundle is null.");
            return defaultValue;
        }
        try {
            return bundle.getFloat(key, defaultValue);
        } catch (BadParcelableException badParcelableException) {
            LogUtil.error(TAG, "getFloat has BadParcelableException, key is:" + key);
            return defaultValue;
        } catch (Exception ex) {
            LogUtil.error(TAG, "getStringArray has exception, tag is:" + key);
            return defaultValue;
        }
    }

    /**
     * get bundle value using bundle key.
     *
     * @param bundle bundle
     * @param key bundle key
     */
    @Nullable
    public static Object get(Bundle bundle, String key) {
        // Null covers three cases: a null bundle, an absent or null-valued key, and a failed read.
        // Callers cannot tell them apart.
        Object result = null;
        if (bundle == null) {
            LogUtil.error(TAG, "get, bundle is null.");
            return result;
        }
        try {
            result = bundle.get(key);
        } catch (BadParcelableException badParcelableException) {
            // Unlike the typed getters, failures fall through to the shared return of the
            // still-null result.
            LogUtil.error(TAG, "get has BadParcelableException, key is:" + key);
        } catch (Exception ex) {
            LogUtil.error(TAG, "get has exception, tag is:" + key);
        }
        return result;
    }
}
