package com.hihonor.intellianalytics.utils.terminal;

import android.content.Context;

/** Stand-in for the intelligence SDK's AppUtil: the calling app's package name. */
public final class AppUtil {
    private AppUtil() {
    }

    public static String getCurrentPkgName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}
