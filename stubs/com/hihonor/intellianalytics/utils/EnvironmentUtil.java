package com.hihonor.intellianalytics.utils;

import android.content.Context;

/** Stand-in for the intelligence SDK's EnvironmentUtil: holds the application context given at init. */
public final class EnvironmentUtil {
    private static volatile Context sAppContext;

    private EnvironmentUtil() {
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
