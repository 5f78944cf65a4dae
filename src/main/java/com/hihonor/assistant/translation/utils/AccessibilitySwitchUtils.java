package com.hihonor.assistant.translation.utils;

import android.provider.Settings;

import com.hihonor.assistant.utils.ContextUtils;

/**
 * Judge whether Talkback service is on
 *
 */
public class AccessibilitySwitchUtils {
    /**
     * Secure setting key read to decide whether the screen reader is on.
     */
    private static final String ACCESSIBILITY_SCREENREADER_ENABLED = "accessibility_screenreader_enabled";

    private static final int TALKBACK_SERVICE_ENABLE = 1;

    private static final int TALKBACK_SERVICE_DISABLE = 0;

    /**
     * Judging whether the function of Talk Back is enabled
     *
     * @return true if the switch function of Talkback is on; false if the switch function of Talkback is off
     */
    public static boolean isTalkBackServiceOn() {
        // When the setting has never been written, the default 0 makes this report the screen
        // reader as off.
        int talkBackSwitch = Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(),
            ACCESSIBILITY_SCREENREADER_ENABLED, TALKBACK_SERVICE_DISABLE);
        // Only the exact value 1 counts as on; any other stored value reads as off.
        return talkBackSwitch == TALKBACK_SERVICE_ENABLE;
    }
}
