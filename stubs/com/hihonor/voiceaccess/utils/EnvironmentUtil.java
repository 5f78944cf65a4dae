package com.hihonor.voiceaccess.utils;

import android.content.Context;

/** Stand-in for the voice access SDK's EnvironmentUtil: the application context and business id given at init. */
public final class EnvironmentUtil {
    private static volatile Context sAppContext;
    private static volatile String sBusinessIdentifier;

    private EnvironmentUtil() {
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null
                : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static String getBusinessIdentifier() {
        return sBusinessIdentifier;
    }

    public static void setBusinessIdentifier(String businessIdentifier) {
        sBusinessIdentifier = businessIdentifier;
    }
}
