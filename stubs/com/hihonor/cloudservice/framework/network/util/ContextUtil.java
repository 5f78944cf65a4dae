package com.hihonor.cloudservice.framework.network.util;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for the REST client's ContextUtil: the application context. */
public final class ContextUtil {
    private static Context sContext;

    private ContextUtil() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : ActivityThread.currentApplication();
    }
}
