/*
 * Runs a link action chosen by its class. Unless the shared click-prevention guard reports a
 * repeated click, it creates the given LinkOnClick type through reflection and calls its click
 * method.
 */
package com.hihonor.assistant.setting.utils;

import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

/**
 * External link click jump management class
 *
 */
public class LinkClickManager {
    public static final String TAG = "LinkClickManager";
    public static QuickClickPrevention sQuickClickPrevention = QuickClickPrevention.get();

    public static void click(Class<? extends LinkOnClick> cls) {
        // Clicks that the guard flags as too quick are dropped before any instance is created.
        if (sQuickClickPrevention.preventShake()) return;
        try {
            if (cls.newInstance() instanceof LinkOnClick) {
                cls.newInstance().click();
            }
        } catch (IllegalAccessException | InstantiationException e) {
            // Reflection failures are only logged, so the click does nothing.
            LogUtil.error(TAG, "click is error");
        }
    }
}
