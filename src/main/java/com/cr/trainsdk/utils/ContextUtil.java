/*
 * Holds a process-wide Context and the newest update stamp in static fields that any caller can
 * read or set.
 */
package com.cr.trainsdk.utils;

import android.content.Context;

/**
 * 全局Application Context工具类。
 *
 */
public class ContextUtil {
    public static String TAG = "ContextUtil";
    public static Context sContext;
    public static long sUpdateStamp;

    /**
     * When setContext has not run, this only logs and still returns null, so callers must handle
     * null.
     */
    public static Context getContext() {
        if (sContext == null) {
            LogUtil.info(TAG, "getContext is null");
        }
        return sContext;
    }

    public static synchronized void setUpdateStamp(long updateStamp) {
        sUpdateStamp = updateStamp;
        LogUtil.info(TAG, "current newest stamp :" + updateStamp);
    }

    public static long getUpdateStamp() {
        return sUpdateStamp;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}
