/*
 * Records at class load, in two public static flags, whether RefDetect reports the CapsuleData
 * class and its setFirstIcon method taking an Icon as available.
 */
package com.hihonor.android.app;

import android.graphics.drawable.Icon;

import com.hihonor.assistant.globalreach.detect.RefDetect;
import com.hihonor.assistant.utils.LogUtil;

public class CapsuleDataDetect {

    public static boolean isClassSupport = RefDetect.isClassSupport("com.hihonor.android.app.CapsuleData");

    public static boolean setFirstIcon_Icon = false;

    private static final String TAG = "CapsuleDataDetect";

    private static final String TARGET_CLASS = "com.hihonor.android.app.CapsuleData";

    static {
        // Static initialisers run in order, so the false default is set before this block; a
        // NoClassDefFoundError leaves setFirstIcon_Icon false and only logs a warning.
        try {
            setFirstIcon_Icon = RefDetect.isMethodSupport(TARGET_CLASS, "setFirstIcon", Icon.class);
        } catch (NoClassDefFoundError e) {
            LogUtil.warn(TAG, "not found capsule set icon method");
        }

    }
}
