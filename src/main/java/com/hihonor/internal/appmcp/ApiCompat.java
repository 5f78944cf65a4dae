/*
 * Caches, on first use, whether the platform MCP manager class can be loaded and which MCP and
 * magic SDK versions it reports. The values live in static fields, read through synchronized
 * getters that each call initLocked first. checkApiCompat lets a wrapper gate itself on the
 * RequiresAppMcpApi level declared on its own method, compared against the cached MCP version.
 */
package com.hihonor.internal.appmcp;

import android.util.Log;

import com.hihonor.android.mcp.AppMcpManager;
import com.hihonor.internal.appmcp.annotation.RequiresAppMcpApi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ApiCompat {
    public static final String TAG = "ApiCompat";

    public static volatile boolean sIsInit = false;

    public static volatile boolean sIsSupportAppMcp = false;

    /**
     * Stays -1 when the manager class cannot be loaded, so every comparison against a positive API
     * level fails.
     */
    public static volatile int sAppMcpVersion = -1;

    /**
     * Read from the platform only when the MCP version is at least 2; otherwise it keeps -1.
     */
    public static volatile int sMagicSdkVersion = -1;

    /**
     * Callers pass a fresh anonymous object created inside the annotated method, whose enclosing
     * method is that method; the first RequiresAppMcpApi annotation found decides the result.
     */
    public static boolean checkApiCompat(Object o) {
        if (!isSupportAppMcp()) {
            return false;
        }
        Method method = o.getClass().getEnclosingMethod();
        if (method == null) {
            Log.e(TAG, "method is null");
            return false;
        }
        Annotation[] annotations = method.getDeclaredAnnotations();
        if ((annotations == null) || (annotations.length == 0)) {
            Log.e(TAG, "annotations is null");
            return false;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof RequiresAppMcpApi) {
                return isMatchApiVersion((RequiresAppMcpApi) annotation);
            }
        }
        return false;
    }

    public static synchronized int getAppMcpVersion() {
        initLocked();
        return sAppMcpVersion;
    }

    public static synchronized int getMagicSdkVersion() {
        initLocked();
        return sMagicSdkVersion;
    }

    public static synchronized boolean isSupportAppMcp() {
        initLocked();
        return sIsSupportAppMcp;
    }

    public static boolean atLeastMcpVersion(int api) {
        return getAppMcpVersion() >= api;
    }

    public static void initLocked() {
        if (sIsInit) {
            return;
        }
        try {
            Class.forName("com.hihonor.android.mcp.AppMcpManager");
        } catch (Exception e) {
            // Marks init done even when the class is missing, so the lookup is not retried and
            // support stays false.
            sIsInit = true;
            return;
        }
        sAppMcpVersion = AppMcpManager.getMcpVersion();
        sIsSupportAppMcp = (sAppMcpVersion >= AppMcpVersion.MCP_VERSION_1);
        if (sAppMcpVersion >= AppMcpVersion.MCP_VERSION_2) {
            sMagicSdkVersion = AppMcpManager.getMagicSdkVersion();
        }
        sIsInit = true;
    }

    public static boolean isMatchApiVersion(RequiresAppMcpApi annotation) {
        return getAppMcpVersion() >= annotation.appMcpApiLevel();
    }
}
