package com.hihonor.android.pc;

/** Stand-in for the device maker's platform class HwPCManagerEx: the plain platform has no PC projection modes. */
public class HwPCManagerEx {
    public static boolean isYourPhoneMode() {
        return false;
    }

    public static boolean isAsynCastMode() {
        return false;
    }

    public static String getAsynCastApp() {
        return "";
    }
}
