/*
 * Reads taskbar state from three secure settings. The combined check needs the effective status to
 * equal the pinned value 2, and the user flags to show the switch open and the bar pinned.
 */
package com.hihonor.support.module.yoyo.utils;

import android.content.Context;
import android.provider.Settings;

public class TaskBarUtils {
    public static final String IS_TASKBAR_PINNED = "is_taskbar_pinned";
    public static final String IS_TASKBAR_SWITCH_OPEN = "is_taskbar_switch_open";
    public static final String TASKBAR_EFFECTIVE_STATUS = "taskbar_effective_status";

    public static final int TASKBAR_EFFECTIVE_STATUS_NONE = 0;
    public static final int TASKBAR_EFFECTIVE_STATUS_TRANSIENT = 1;
    public static final int TASKBAR_EFFECTIVE_STATUS_PINNED = 2;

    public static boolean isTaskbarEnabledAndEffective(Context context) {
        return isTaskbarEffectivePinned(context) && isTaskbarPinnedEnabled(context);
    }

    public static boolean isTaskbarPinnedEnabled(Context context) {
        // An unset switch counts as open, since the default is 1 and any non-zero value passes. An
        // unset pin flag counts as not pinned, because only exactly 1 passes.
        boolean isTaskbarSwitchOpened = Settings.Secure.getInt(context.getContentResolver(),
                IS_TASKBAR_SWITCH_OPEN, 1) != 0;
        boolean isTaskbarPinned = Settings.Secure.getInt(context.getContentResolver(), IS_TASKBAR_PINNED,
                0) == 1;
        return isTaskbarSwitchOpened && isTaskbarPinned;
    }

    public static boolean isTaskbarEffectivePinned(Context context) {
        // An unset status reads as 0 (NONE), so it returns false, and TRANSIENT (1) also returns
        // false.
        return Settings.Secure.getInt(context.getContentResolver(),
                TASKBAR_EFFECTIVE_STATUS, 0) == TASKBAR_EFFECTIVE_STATUS_PINNED;
    }

}
