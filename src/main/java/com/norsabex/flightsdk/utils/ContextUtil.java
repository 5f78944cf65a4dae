/*
 * Keeps the Context that other utilities read through getContext, plus an update timestamp, in
 * static fields. When setContext has not run, getContext only logs and still returns null, so code
 * that dereferences it, such as dp2px, needs setContext called first.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;

public class ContextUtil {
    public static Context sContext;
    public static long sUpdateStamp;
    public static String TAG = "ContextUtil";

    public static Context getContext() {
        if (sContext == null) {
            LogUtil.info(TAG, "getContext is null");
        }
        return sContext;
    }

    public static synchronized void setUpdateStamp(long stamp) {
        sUpdateStamp = stamp;
        LogUtil.info(TAG, "current newest stamp :" + stamp);
    }

    public static long getUpdateStamp() {
        return sUpdateStamp;
    }

    public static void setContext(Context context) {
        sContext = context;
    }

}
