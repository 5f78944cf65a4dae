/*
 * Runs the click action of a LinkOnClick class by creating it through its no-argument constructor,
 * unless the shared quick-click guard rejects the tap. Instantiation failures are only logged.
 */
package com.hihonor.assistant.pdk.setting.utils;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

/**
 * Link click manager.
 */
public class LinkClickManager {
    private static final String TAG = "LinkClickManager";
    private static QuickClickPrevention mQuickClickPrevention = QuickClickPrevention.get();

    private LinkClickManager() {
    }

    /**
     * click function .
     *
     * @param clazz clazz
     */
    public static void click(Class<? extends LinkOnClick> clazz) {
        // Taps that come too soon after the previous one are dropped here.
        if (mQuickClickPrevention.preventShake()) {
            return;
        }
        try {
            if (clazz.newInstance() instanceof LinkOnClick) {
                clazz.newInstance().click();
            }
        } catch (IllegalAccessException | InstantiationException e) {
            LogUtil.error(TAG, "click is error");
        }
    }
}
