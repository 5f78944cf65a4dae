/*
 * Helpers that read the iconnect package's enhanced-services state and metadata, look up installed
 * version codes, tell whether the current process is the app's main one, and read or write string
 * preferences in a file chosen by that process check. Each method fetches the context from
 * ContextUtils per call and returns a fallback (-1, false, null, 0 or an empty string) instead of
 * throwing when the context is missing or a package lookup fails.
 */
package com.hihonor.assistant.smarthome.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * PackageInfoUtil
 *
 */
public class PackageInfoUtil {
    public static final String TAG = "SmartHomeUtil";

    /**
     * IoT service
     */
    public static final String PACKAGE_ICONNECT = "com.hihonor.iconnect";

    // global key
    public static final String GLOBAL_KEY_ENHANCED_SERVICES = "iconnect_device_recall_enhanced_services";

    public static final String META_ENHANCED_SERVICES_SUPPORT = "iconnect_device_recall_enhanced_services_support";

    /**
     * IoT open service notification
     */
    public static final String DIALOG_NAME = "com.hihonor.iconnect.notify.Dialog.IConnectPrivacyDialog";

    public static final String SERVICE_NAME = "com.hihonor.iconnect.notify.Dialog.IConnectEnhancedSrvDialog";

    public int queryEnhancedServiceStatus() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return -1;
        }
        // Returns -1 both when the context is missing and when the global setting is absent, so
        // callers cannot tell these cases apart.
        return Settings.Global.getInt(context.getContentResolver(), GLOBAL_KEY_ENHANCED_SERVICES,
            -1);
    }

    public boolean isSupportIconnect() {
        Object object = getMetaData(PACKAGE_ICONNECT, META_ENHANCED_SERVICES_SUPPORT);
        // Only a real Boolean metadata value counts; a missing package, a missing key or a value
        // of another type, such as the string "true", all yield false.
        if (object instanceof Boolean) {
            return (boolean) object;
        }
        return false;
    }

    @Nullable
    public Object getMetaData(String packageName, String metaKey) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "Context is null");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtil.warn(TAG, "PackageManager is null");
            return null;
        }

        // Starts as null so that any exception caught below, such as the package not being
        // installed, makes the method return null.
        Object result = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName,
                PackageManager.GET_META_DATA);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return null;
            }
            BaseBundle metaData = applicationInfo.metaData;
            if (metaData == null || !metaData.containsKey(metaKey)) {
                LogUtil.warn(TAG, "Meta data or key not found for package: " + packageName);
                return null;
            }
            result = metaData.get(metaKey);
        } catch (Exception e) {
            LogUtil.warn(TAG, "getMetaData exception:" + e.getMessage());
        }
        return result;
    }

    public long getVersionCode(String packageName) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return 0;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            // getLongVersionCode combines the major and minor version codes into one long, so the
            // value can exceed the int range.
            long versionCode = packageInfo.getLongVersionCode();
            LogUtil.info(TAG, "Version Name: " + versionName + ", Version Code: " + versionCode);
            return versionCode;
        } catch (Exception e) {
            LogUtil.warn(TAG, "getVersionCode exception:" + e.getMessage());
            // A missing context also returns 0, so callers see 0 for every failure.
            return 0;
        }
    }

    public static boolean isMainProcess() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return false;
        }
        // Android names an app's default process after its package, so a match means this runs in
        // the main process; any other process name, such as one with a colon suffix, gives false.
        return TextUtils.equals(Application.getProcessName(), context.getPackageName());
    }

    public String getPreferenceString(String key) {
        if (ContextUtils.getContext() == null) {
            LogUtil.warn(TAG, "getPreferenceString context is null");
            return "";
        }
        // The main process reads the default assistant preferences file and other processes read
        // common_service_sp, so a value written from one process is not read back from the other;
        // a missing key gives an empty string.
        if (isMainProcess()) {
            return SharePreferenceUtil.getString(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", key,
                "main_process", "");
        } else {
            return SharePreferenceUtil.getString(ContextUtils.getContext(), "common_service_sp", key,
                "service_process", "");
        }
    }

    public void putPreferenceString(String key, String value) {
        if (ContextUtils.getContext() == null) {
            LogUtil.warn(TAG, "putPreferenceString context is null");
            return;
        }
        // Mirrors getPreferenceString's file choice, so reads and writes made in the same process
        // use the same file.
        if (isMainProcess()) {
            SharePreferenceUtil.putString(ContextUtils.getContext(),
                "com.hihonor.assistant_preferences", key, value, "main_process");
        } else {
            SharePreferenceUtil.putString(ContextUtils.getContext(), "common_service_sp", key, value,
                "service_process");
        }
    }
}
