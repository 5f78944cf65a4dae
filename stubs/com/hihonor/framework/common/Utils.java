package com.hihonor.framework.common;

import android.os.SystemClock;

/** Stand-in for the device maker's network framework Utils: the current time, wall clock or elapsed. */
public class Utils {
    public static long getCurrentTime(boolean wallClock) {
        return wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
