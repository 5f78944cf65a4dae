package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for the device maker's UI-kit class HnHieventUtil: records which window-type widgets a process used (each once, to the log). */
public final class HnHieventUtil {
    private static final String TAG = "HnHieventUtil";
    private static final Set<String> REPORTED = new HashSet<>();

    private HnHieventUtil() {
    }

    public static boolean isNeedReportEnable(Context context) {
        return context != null;
    }

    public static void reportWindowTypeWidgets(Context context, String widgetName) {
        synchronized (REPORTED) {
            if (context == null || widgetName == null || !REPORTED.add(widgetName)) {
                return;
            }
        }
        Log.i(TAG, "widget used: " + widgetName + " in " + context.getPackageName());
    }
}
