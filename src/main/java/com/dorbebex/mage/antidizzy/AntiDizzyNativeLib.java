/*
 * Exposes static native calls into the mage-antidizzy library. The static block loads that library
 * once, when the class is first used, so it is in place before any native call runs.
 */
package com.dorbebex.mage.antidizzy;

import android.graphics.Bitmap;
import android.hardware.HardwareBuffer;

/**
 * @brief: so库载入
 */
public class AntiDizzyNativeLib {
    static {
        System.loadLibrary("mage-antidizzy");
    }

    public static native void entryPoint();

    public static native void exitPoint();

    public static native boolean setBitmap(Bitmap bitmap);

    public static native void setHardWareBuffer(HardwareBuffer buffer);

    public static native void setImuEnable(boolean enable);
}
