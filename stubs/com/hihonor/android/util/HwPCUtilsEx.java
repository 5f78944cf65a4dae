package com.hihonor.android.util;

/** Stand-in for the device maker's platform class HwPCUtilsEx: PC cast mode from system property hw.pc.cast.mode. */
public class HwPCUtilsEx {
    public static boolean isPcCastMode() {
        return android.os.SystemProperties.getBoolean("hw.pc.cast.mode", false);
    }
}
