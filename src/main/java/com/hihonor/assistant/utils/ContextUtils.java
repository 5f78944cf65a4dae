/*
 * Holds one process-wide application Context that the utility classes read through getContext.
 * setContext keeps only the first non-null argument's application Context and ignores later calls.
 * Both accessors synchronize on the class, and getContext returns null until setContext has run.
 */
package com.hihonor.assistant.utils;

import android.content.Context;

/**
 * 获取ContextUtils
 *
 */
public class ContextUtils {

    private static final String TAG =  "ContextUtils";

    private static Context sContext;

    /**
     * 在程序的Application内调用，并传入Application类型的Context。
     * 在其他类中可通过ContextUtils.getContext()获取Application的Context。
     *
     * @param context 上下文
     */
    public static synchronized void setContext(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        if (sContext == null) {
            // Storing getApplicationContext() instead of the argument means an Activity passed in
            // is not retained.
            sContext = context.getApplicationContext();
        }
    }

    /**
     * 获取应用全局Context
     *
     * @return Application全Context
     */
    public static synchronized Context getContext() {
        return sContext;
    }
}
