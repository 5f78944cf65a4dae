/*
 * Decides whether the outdoor feature is available, based on a system property.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.content.Context;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Feature Cust Utils
 */
public class FeatureCustUtils {
    /**
     * TAG
     */
    public static final String TAG = "FeatureCustUtils";

    /**
     * isSupportOutdoor
     *
     * @param context 上下文
     * @return isSupportOutdoor
     */
    public static boolean isSupportOutdoor(Context context) {
        // A null context yields false before the property is read.
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        return isDisplayFunction2crowd();
    }

    /**
     * 出行服务开关是否显示
     *
     * @return 是否显示开关，默认不显示
     */
    public static boolean isDisplayFunction2crowd() {
        // Reads the boolean property msc.yoyo.function2crowd_enable, with false as the default.
        return SystemPropertiesEx.getBoolean("msc.yoyo.function2crowd_enable", false);
    }
}
