/*
 * Static helpers: a null-or-empty string test, plus management of a cached PKI access token stored
 * in per-process SharedPreferences. The token helpers resolve the app context and build the
 * preference file name from a fixed prefix plus the current process name. They open that file in
 * device-protected storage when available, then read or remove a key made of the token prefix, an
 * underscore and a caller-given suffix.
 */
package com.hihonor.intelligent.kit.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;

import java.util.Optional;

public class BaseUtils {
    private static final String TAG = "BaseUtils";

    private static final String CONFIG_NAME_PREFIX = "IA_config_";

    /**
     * PKI认证accessToken的key关键字
     */
    private static final String PKI_ACCESS_TOKEN = "authByPki_accessToken";
    /**
     * Cached after the first lookup; an empty value means the name has not been resolved yet.
     */
    private static String currentProcessName = "";

    public static final boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Deletes the stored token for this suffix. For example, suffix "abc" removes the key
     * "authByPki_accessToken_abc".
     */
    public static void initAccessToken(String suffix) {
        Context context = EnvironmentUtil.getAppContext();

        String fileName = CONFIG_NAME_PREFIX + getCurrentProcessName();
        removePrefString(context, fileName, PKI_ACCESS_TOKEN + "_" + suffix);
    }

    /**
     * Returns true only when a non-empty token is stored for the key. Unavailable preferences also
     * give false.
     */
    public static boolean isNeedRemoveCachedToken(String key) {
        Context context = EnvironmentUtil.getAppContext();
        String fileName = CONFIG_NAME_PREFIX + getCurrentProcessName();
        SharedPreferences sharedPs = getSharedPreferences(context, fileName).orElse(null);
        if (sharedPs == null) {
            LogUtil.error(TAG, "preferences is null at storePrefString");
            return false;
        }
        String value = sharedPs.getString(PKI_ACCESS_TOKEN + "_" + key, "");
        LogUtil.info(TAG, "value empty: " + StringUtil.isEmpty(value));

        return !StringUtil.isEmpty(value);
    }

    /**
     * remove the SharedPreferences data in context file.
     *
     * @param context  : ApplicationContext
     * @param fileName : Name of the SharedPreferences
     * @param key      : key something like 'xxx'
     * @return true means the removal was committed successfully, false otherwise
     */
    private static boolean removePrefString(Context context, String fileName, String key) {
        SharedPreferences sharedPs = getSharedPreferences(context, fileName).orElse(null);
        if (sharedPs == null) {
            LogUtil.error(TAG, "preferences is null at storePrefString");
            return false;
        }
        SharedPreferences.Editor editor = sharedPs.edit();
        editor.remove(key);
        // commit writes synchronously and returns whether the removal was persisted.
        return editor.commit();
    }

    private static Optional<SharedPreferences> getSharedPreferences(Context context, String fileName) {
        SharedPreferences preferences = null;
        if (context == null) {
            LogUtil.error(TAG, "context is null at getSharedPreferences");
            return Optional.ofNullable(preferences);
        }
        // Device-protected storage can be read before the user unlocks the device. If that context
        // is null, the original context is used instead.
        Context storageContext = context.createDeviceProtectedStorageContext();
        if (storageContext == null) {
            LogUtil.error(TAG, "storageContext is null at getSharedPreferences");
        } else {
            context = storageContext;
        }
        // An IllegalStateException from the platform leaves preferences null, so callers receive
        // an empty Optional.
        try {
            preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        } catch (IllegalStateException exception) {
            LogUtil.error(TAG, "getSharedPreferences occur IllegalStateException");
        }
        return Optional.ofNullable(preferences);
    }

    private static String getCurrentProcessName() {
        // The process name is looked up once, and later calls reuse the cached value.
        if (TextUtils.isEmpty(currentProcessName)) {
            currentProcessName = Application.getProcessName();
        }
        LogUtil.info(TAG, "CurrentProcessName: " + currentProcessName);
        return currentProcessName;
    }
}
