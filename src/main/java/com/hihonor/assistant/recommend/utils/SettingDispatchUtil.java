/*
 * Forwards the recommendation enable flag straight to
 * GlobalValuesUtils.addRecommendValuesToGlobal, adding no logic of its own.
 */
package com.hihonor.assistant.recommend.utils;

import android.content.Context;

import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;

public class SettingDispatchUtil {

    public static void updateAppCloseState(Context context, boolean enable) {
        GlobalValuesUtils.addRecommendValuesToGlobal(enable);
    }
}
