package com.hihonor.cloudservice.framework.netdiag.util;

import android.app.ActivityThread;
import android.content.Context;

/** Stand-in for the network-diagnosis SDK's ContextManager: the application context. */
public final class ContextManager {
    private static Context sContext;

    private ContextManager() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        Context context = sContext;
        return context != null ? context : ActivityThread.currentApplication();
    }
}
