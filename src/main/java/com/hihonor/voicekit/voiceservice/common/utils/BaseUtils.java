/*
 * Static helpers for several jobs: looking up the process name with a cached result, reading
 * Bundle values with defaults, type-checked casting, and finding a directive among HeaderPayloads
 * by namespace and name.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.voicekit.voiceservice.common.HeaderPayload;
import com.hihonor.voicekit.voiceservice.common.payload.Header;

import java.util.List;
import java.util.Optional;

public class BaseUtils {

    /**
     * Fallback that getIntegerFromBundle returns when the key is absent. It starts at 0 and,
     * because it is not final, can be reassigned.
     */
    public static int NO_ENCRYPT;

    /**
     * Cache for getMyProcessName. An empty result is not cached, so a failed lookup is retried on
     * the next call.
     */
    public static String sProcessName;

    public static String getAppNameByPid(Context context, int pid) {
        if (context == null) {
            return "";
        }
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        // Returns the first process whose pid matches. A null context, a null process list or no
        // match gives an empty string.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    public static String getMyProcessName(Context context) {
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getAppNameByPid(context, android.os.Process.myPid());
        }
        return sProcessName;
    }

    /**
     * get property
     *
     * @param key 键
     * @param defaultValue 默认值
     * @return 属性值
     */
    public static String getProperty(String key, String defaultValue) {
        return SystemPropertiesUtils.getProp(key, defaultValue);
    }

    /**
     * Returns the source viewed as T only when it is an instance of T, for example a String with
     * CharSequence.class. Null arguments or a type mismatch give an empty Optional.
     */
    public static <T, S> Optional<T> getTargetInstance(S sourceInstance, Class<T> tClass) {
        if (sourceInstance == null || tClass == null) {
            return Optional.empty();
        }

        if (!tClass.isInstance(sourceInstance)) {
            return Optional.empty();
        }

        return Optional.ofNullable(tClass.cast(sourceInstance));
    }

    public static String getStringFromBundle(Bundle bundle, String key) {
        // A null bundle or an absent key gives an empty string, but a key mapped to null or to a
        // non-String value gives null from Bundle.getString.
        return bundle != null && bundle.containsKey(key) ? bundle.getString(key) : "";
    }

    public static int getIntegerFromBundle(Bundle bundle, String key) {
        return bundle != null && bundle.containsKey(key) ? bundle.getInt(key) : NO_ENCRYPT;
    }

    /**
     * Finds the first payload whose header matches the given name and namespace.
     *
     * @param directivePayloads payloads to search
     * @param directiveName header name to match
     * @param nameSpace header namespace to match
     * @return the matching payload, or null if none matches
     */
    public static HeaderPayload parseHeaderPayload(List<HeaderPayload> directivePayloads, String directiveName, String nameSpace) {
        if (directivePayloads == null) {
            return null;
        }
        for (HeaderPayload headerPayload : directivePayloads) {
            Header header = headerPayload.getHeader();
            if (header == null) {
                continue;
            }
            // TextUtils.equals treats two nulls as equal, so a null nameSpace matches a header
            // whose namespace is null. Entries without a header are skipped, and the first match
            // wins.
            if (TextUtils.equals(header.getNamespace(), nameSpace)
                    && TextUtils.equals(header.getName(), directiveName)) {
                return headerPayload;
            }
        }
        return null;
    }


    public static boolean isMainUser() {
        return true;
    }
}
