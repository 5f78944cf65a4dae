/*
 * Records at class load, in two public static flags, whether RefDetect reports the nested
 * AodResourceData class and its constructor taking an Integer and a Uri as available.
 */
package com.hihonor.android.app.CapsuleDataDummy;

import android.net.Uri;

import com.hihonor.assistant.globalreach.detect.RefDetect;
import com.hihonor.assistant.utils.LogUtil;

public class AodResourceDataDetect {

    public static final String TARGET_CLASS = "com.hihonor.android.app.CapsuleData$AodResourceData";

    public static boolean isClassSupport = RefDetect.isClassSupport(TARGET_CLASS);

    public static boolean AodResourceData_Integer_Uri = false;

    private static final String TAG = "AodResourceDataDetect";

    static {
        // The flag's false initialiser runs before this block, so the flag stays false when the
        // check returns false or throws NoClassDefFoundError.
        try {
            AodResourceData_Integer_Uri = RefDetect.isConstructorSupport(TARGET_CLASS, Integer.class, Uri.class);
        } catch (NoClassDefFoundError e) {
            LogUtil.warn(TAG, "not found capsule set icon method");
        }

    }
}
