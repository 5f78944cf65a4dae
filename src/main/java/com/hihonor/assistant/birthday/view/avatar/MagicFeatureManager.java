/*
 * Answers whether the device screen supports wide colour gamut, as read from the current resource
 * configuration.
 */
package com.hihonor.assistant.birthday.view.avatar;

import android.content.Context;

/**
 * 屏幕特性查询
 */
public final class MagicFeatureManager {
    private MagicFeatureManager() {
    }

    /**
     * 屏幕是否支持广色域
     *
     * @param context 上下文
     * @return 支持时为true
     */
    public static boolean isSupportScreenWideColorGamut(Context context) {
        // A null context returns false instead of throwing. Otherwise the answer comes from
        // Configuration.isScreenWideColorGamut, which Android provides from API level 26.
        return context != null && context.getResources().getConfiguration().isScreenWideColorGamut();
    }
}
