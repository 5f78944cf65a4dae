/*
 * Reads train settings from the JSON stored under TRAIN_CLOUD_CONFIG in the common_service_sp
 * preferences, parsing it again on each call with no caching. Each getter falls back to a built-in
 * default when the stored string is empty, and the two time getters also fall back when it does
 * not parse to an object.
 */
package com.hihonor.assistant.train.utils;

import android.text.TextUtils;

import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

public class TrainCloudConfigUtil {
    public static final String TAG = "TrainCloudConfigUtil";

    // minutes
    public static final long END_TIME_DEF = 10L;
    public static final long END_CHECK_TIME_DEF = 5L;

    /**
     * Returned by getDynamicImportance only when no cloud config is stored at all.
     */
    public static final String IMPORTANCE_DEMO = "323333333234323431";

    /**
     * Returns true unconditionally and never reads the stored config.
     */
    public static boolean isSupport12306() {
        return true;
    }

    /**
     * Converts the endTime value from minutes to milliseconds. With an empty config, a parse
     * failure or a missing key the result is 10 * 60000 = 600000 ms; a stored endTime of 3 gives
     * 180000 ms.
     */
    public static long getCloudEndTime() {
        String trainCloudConfig = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "common_service_sp", TrainConstants.TRAIN_CLOUD_CONFIG, "");
        if (trainCloudConfig.isEmpty()) {
            return END_TIME_DEF * 60000L;
        }
        JsonObject jsonObject = GsonUtil.parseJson(trainCloudConfig);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "json is null");
            return END_TIME_DEF * 60000L;
        }
        return GsonUtil.getLong(jsonObject, "endTime", END_TIME_DEF) * 60000L;
    }

    /**
     * Works like getCloudEndTime but reads endCheckTime, with a default of 5 * 60000 = 300000 ms.
     */
    public static long getCloudEndCheckTime() {
        String trainCloudConfig = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "common_service_sp", TrainConstants.TRAIN_CLOUD_CONFIG, "");
        if (trainCloudConfig.isEmpty()) {
            return END_CHECK_TIME_DEF * 60000L;
        }
        JsonObject jsonObject = GsonUtil.parseJson(trainCloudConfig);
        if (jsonObject == null) {
            LogUtil.warn(TAG, "json is null");
            return END_CHECK_TIME_DEF * 60000L;
        }
        return GsonUtil.getLong(jsonObject, "endCheckTime", END_CHECK_TIME_DEF)
            * 60000L;
    }

    /**
     * Falls back to IMPORTANCE_DEMO only when the stored string is empty.
     */
    public static String getDynamicImportance() {
        String jsonString = SharePreferenceUtil.getString(ContextUtils.getContext(),
            "common_service_sp", TrainConstants.TRAIN_CLOUD_CONFIG, "");
        if (TextUtils.isEmpty(jsonString)) {
            LogUtil.warn(TAG, "cloud config is empty");
            return IMPORTANCE_DEMO;
        }
        JsonObject jsonObject = GsonUtil.parseJson(jsonString);
        // If a config exists but has no dynamicImportance key, the result is an empty string, not
        // IMPORTANCE_DEMO.
        return GsonUtil.getString(jsonObject, "dynamicImportance", "");
    }

}
