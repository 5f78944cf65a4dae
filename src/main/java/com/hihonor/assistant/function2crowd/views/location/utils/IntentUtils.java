package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Intent;

import com.hihonor.assistant.utils.LogUtil;

/**
 * intent util
 *
 */
public class IntentUtils {

    public static final String TAG = "IntentUtils";

    /**
     * get boolean extra.
     *
     * @param intent   intent
     * @param name     key
     * @param defaults default value
     * @return boolean value or default value.
     */
    public static boolean getBooleanExtra(Intent intent, String name, boolean defaults) {
        // Each getter here logs the problem and returns the default for a null intent or for any
        // exception thrown while reading extras.
        if (intent == null) {
            LogUtil.error(TAG, "getBooleanExtra, intent is null.");

            return defaults;
        }
        try {
            // A key stored under another type also yields the default through
            // Intent.getBooleanExtra.
            return intent.getBooleanExtra(name, defaults);
        } catch (Exception e) {
            LogUtil.error(TAG, "getBooleanExtra has exception, name is:" + name);
            return defaults;
        }
    }

    /**
     * get String extra.
     *
     * @param intent   intent
     * @param name     key
     * @return String value, or empty string on failure.
     */
    public static String getStringExtra(Intent intent, String name) {
        // A null intent or an exception gives an empty string, but a missing key still returns
        // null from Intent.getStringExtra, so callers must handle both.
        if (intent == null) {
            LogUtil.error(TAG,"getStringExtra, intent is null.");
            return "";
        }
        try {
            return intent.getStringExtra(name);
        } catch (Exception e) {
            LogUtil.error(TAG, "getStringExtra has exception, name is:" + name);
            return "";
        }
    }

    /**
     * get int extra.
     *
     * @param intent   intent
     * @param name     key
     * @param defaults default value
     * @return int value or default value.
     */
    public static int getIntExtra(Intent intent, String name, int defaults) {
        if (intent == null) {
            LogUtil.error(TAG, "getIntExtra, intent is null.");

            return defaults;
        }
        try {
            // A missing key, or one stored under another type, returns the default.
            return intent.getIntExtra(name, defaults);
        } catch (Exception e) {
            LogUtil.error(TAG, "getIntExtra has exception, name is:" + name);
            return defaults;
        }
    }

    /**
     * get double extra.
     *
     * @param intent   intent
     * @param name     key
     * @param defaults default value
     * @return double value or default value.
     */
    public static double getDoubleExtra(Intent intent, String name, double defaults) {
        if (intent == null) {
            LogUtil.error(TAG, "getDoubleExtra, intent is null.");
            return defaults;
        }
        try {
            // A missing key, or one stored under another type, returns the default.
            return intent.getDoubleExtra(name, defaults);
        } catch (Exception e) {
            LogUtil.error(TAG, "getDoubleExtra has exception, name is:" + name);
            return defaults;
        }
    }
}
