/*
 * Reads facts about installed packages and the running process through the Android Context: the
 * app's own package name, the version code and version name of any package, and the name of the
 * current process. Version lookups go through getPackageInfo, which checks the context and the
 * package name, gets the PackageManager via getPackageManager, and wraps each step's result in an
 * Optional. No public method throws on a failed lookup; version codes fall back to 0, names fall
 * back to an empty string, and the process scan returns null when nothing matches.
 */
package com.hihonor.voiceaccess.utils.terminal;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.AndroidException;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Optional;

/**
 * 操作包相关的工具类.
 *
 */
public final class AppUtil {

    /**
     * TAG - AppUtil.
     */
    private static final String TAG = "AppUtil";

    /**
     * 空字符串.
     */
    private static final String EMPTY_STRING = "";

    /**
     * 版本号异常默认值.
     */
    private static final int INVALID_VERSION_CODE = 0;

    /**
     * Private constructor stops instantiation, since every member is static.
     */
    private AppUtil() {
    }

    /**
     * 获取当前的包名.
     * @param context 调用者上下文.
     * @return 当前包名.
     */
    public static String getCurrentPkgName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentPkgName context is null");
            return EMPTY_STRING;
        }
        return context.getPackageName();
    }

    /**
     * 获取当前包的版本号.
     * @param context 调用者上下文.
     * @return 当前包版本号.
     */
    public static long getCurrentVersionCode(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionCode context is null");
            return INVALID_VERSION_CODE;
        }
        // The null check above has to come first because context.getPackageName() is called here
        // to choose the package to look up.
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * 获取当前包的版本名.
     * @param context 调用者上下文.
     * @return 当前包版本名.
     */
    public static String getCurrentVersionName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getCurrentVersionName context is null");
            return EMPTY_STRING;
        }
        return getVersionName(context, context.getPackageName());
    }

    /**
     * 获取指定包的版本号.
     * @param context 调用者上下文.
     * @param packageName 包名.
     * @return 指定包版本号.
     */
    public static long getVersionCode(Context context, String packageName) {
        Optional<PackageInfo> packageInfo = getPackageInfo(context, packageName);
        if (!packageInfo.isPresent()) {
            return INVALID_VERSION_CODE;
        }
        // getLongVersionCode combines the major and minor version parts into one long, so codes
        // beyond the int range are kept.
        return packageInfo.get().getLongVersionCode();
    }

    /**
     * 获取指定包的版本名.
     * @param context 调用者上下文.
     * @param packageName 包名.
     * @return 指定包版本名.
     */
    public static String getVersionName(Context context, String packageName) {
        Optional<PackageInfo> packageInfo = getPackageInfo(context, packageName);
        if (!packageInfo.isPresent()) {
            return EMPTY_STRING;
        }
        return packageInfo.get().versionName;
    }

    /**
     * 获取当前进程名称
     *
     * @param context 需要获取进程名称的上下文
     * @return 包含应用进程名称的字符串，未找到当前进程时为 null
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getProcessName context is null");
            return EMPTY_STRING;
        }
        Object activityManagerObject = context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManagerObject == null) {
            RunLog.e(TAG, "getProcessName activityManagerObject is null");
            return EMPTY_STRING;
        }
        if (!(activityManagerObject instanceof ActivityManager)) {
            RunLog.e(TAG, "getProcessName activityManagerObject is not an instance of ActivityManager");
            return EMPTY_STRING;
        }
        ActivityManager activityManager = (ActivityManager) activityManagerObject;
        // This process's pid is matched against the running-process list, and the first entry with
        // the same pid supplies the name.
        int processId = android.os.Process.myPid();
        if (activityManager.getRunningAppProcesses() == null) {
            RunLog.e(TAG, "getProcessName runningAppProcesses is null");
            return EMPTY_STRING;
        }
        for (ActivityManager.RunningAppProcessInfo runningProcessInfo : activityManager.getRunningAppProcesses()) {
            if (runningProcessInfo.pid == processId) {
                return runningProcessInfo.processName;
            }
        }
        // Reached when no listed process has this pid. The earlier failures return an empty
        // string, but this one returns null, so callers must check for it.
        return null;
    }

    private static Optional<PackageInfo> getPackageInfo(Context context, String packageName) {
        if (context == null) {
            RunLog.e(TAG, "getPackageInfo context is null");
            return Optional.empty();
        }
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the
        // PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            RunLog.e(TAG, "getPackageInfo packageName is empty");
            return Optional.empty();
        }
        Optional<PackageManager> packageManager = getPackageManager(context);
        if (!packageManager.isPresent()) {
            return Optional.empty();
        }
        try {
            // Flags 0 request only the basic PackageInfo, which already holds the version code and
            // the version name.
            PackageInfo packageInfo = packageManager.get().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                RunLog.e(TAG, "getPackageInfo packageInfo is null");
                return Optional.empty();
            }
            return Optional.of(packageInfo);
        } catch (AndroidException e) {
            RunLog.e(TAG, "getPackageInfo remote error");
            return Optional.empty();
        }
    }

    /**
     * Wraps context.getPackageManager() in an Optional so getPackageInfo can stop with an empty
     * result when the context or the manager is null.
     */
    private static Optional<PackageManager> getPackageManager(Context context) {
        if (context == null) {
            RunLog.e(TAG, "getPackageManager context is null");
            return Optional.empty();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            RunLog.e(TAG, "getPackageManager packageManager is null");
            return Optional.empty();
        }
        return Optional.of(packageManager);
    }
}
