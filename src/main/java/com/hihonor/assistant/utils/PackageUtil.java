/*
 * Static helpers that ask PackageManager for version names and codes, labels, installed, enabled
 * and system status, and split APK data, plus a caller check for content providers. When a package
 * or context is missing, most helpers return "", 0, false or empty collections instead of
 * throwing. Some take a Context, and others read ContextUtils.getContext() themselves.
 * getPluginMap pairs the split names from getInstalledSplitName with codes that
 * getInstalledSplitVersion reads by reflection. safeCheckProvider runs permission, sandbox, uid,
 * allow-list and system-app checks in that order, and its last step calls isInstalledSystemApp.
 */
package com.hihonor.assistant.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageUtil {
    private static final String TAG = "PackageUtil";

    /**
     * Get the version name of specific app.
     *
     * @param context     context
     * @param packageName packageName
     * @return The version name for the given package name
     */
    public static String getAppVersion(Context context, String packageName) {
        LogUtil.info(TAG, "getAppVersion()");
        // A null context or package manager gives "". A null package name skips the lookup and
        // also gives "", the same as an unknown package.
        if (context == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return "";
        }
        String versionName = "";
        if (packageName != null) {
            PackageInfo info = null;
            try {
                // Flags of 0 ask only for the basic package record, which is enough to read
                // versionName.
                info = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            if (info != null) {
                versionName = info.versionName;
            }
            LogUtil.info(TAG, "The version of " + packageName + " is: " + versionName);
        }
        return versionName;
    }

    /**
     * Get the versionName String of current app.
     *
     * @param context Use the context parameter to get package manager.
     * @return The version name for current package name
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String version = "";
        try {
            // This looks up the app's own package, so the catch, which resets the result to "", is
            // a fallback that is rarely reached.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
            LogUtil.error(TAG, "getVersionName err");
        }
        return version;
    }

    /**
     * Get the versionCode long of current app.
     *
     * @param context Use the context parameter to get package manager.
     * @return The version code for current package name
     */
    public static long getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode puts versionCodeMajor in the upper 32 bits and versionCode in the
            // lower 32. For example, major 1 with code 5 gives 4294967296 + 5 = 4294967301.
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getVersionCode err");
        }
        return versionCode;
    }

    /**
     * Get the versionCode long of specific app.
     *
     * @param context     context
     * @param packageName packageName
     * @return The version code for the given package name
     */
    public static long getVersionCode(Context context, String packageName) {
        // Returns 0 for a null context or an unknown package. Unlike getAppLongVersionCode, the
        // package name goes to getPackageInfo without a null check.
        if (context == null) {
            return 0;
        }
        long versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, 0);
            versionCode = packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getVersionCode err");
        }
        return versionCode;
    }

    /**
     * Get the versionCode long of package list.
     *
     * @param context  context
     * @param pkgNames a list of package
     * @return mPkgNames
     */
    public static Map<String, Long> getVersionCode(Context context, List<String> pkgNames) {
        // A package that is not found is left out of the map rather than mapped to 0, so the map
        // can be smaller than the list. A name that appears twice ends up as a single key.
        Map<String, Long> mPkgNames = new HashMap<>();
        if (context == null || pkgNames == null) {
            return mPkgNames;
        }
        PackageManager packageManager = context.getPackageManager();
        pkgNames.forEach(pkgName -> {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                mPkgNames.put(pkgName, packageInfo.getLongVersionCode());
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(TAG, "can't find " + pkgName);
            }
        });
        return mPkgNames;
    }

    /**
     * Gets the app Long version code.
     *
     * @param context the context
     * @param pkgName the package name
     * @return the app long version code
     */
    public static long getAppLongVersionCode(Context context, String pkgName) {
        // Follows the same steps as getAppVersion but returns the long code. It gives 0 for a null
        // context, manager or name, or for an unknown package, so a result of 0 does not tell
        // these cases apart.
        LogUtil.info(TAG, "getAppLongVersionCode()");
        if (context == null) {
            return 0;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return 0;
        }
        long longVersionCode = 0;
        if (pkgName != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(pkgName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            if (info != null) {
                longVersionCode = info.getLongVersionCode();
            }
            LogUtil.info(TAG, "The version of " + pkgName + " is: " + longVersionCode);
        }
        return longVersionCode;
    }

    /**
     * Get the app name of current app.
     *
     * @param context Use the context parameter to get package name.
     * @return The app name corresponding to the current package name
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                return "";
            }
            // labelRes is a resource id inside the app's own APK. It is resolved through
            // context.getResources(), which works here because the package looked up is the
            // context's own.
            int stringId = applicationInfo.labelRes;
            name = context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getAppName err");
        }
        return name;
    }

    /**
     * Gets the app name with the package name.
     *
     * @param pckName the package name.
     * @return the app name with the package name
     */
    public static String getAppName(String pckName) {
        Context context = ContextUtils.getContext();
        PackageManager packageManager = context.getPackageManager();
        String appName = "";
        try {
            // Appending to "" turns the CharSequence label into a String. An unknown package
            // leaves the result as "".
            appName += packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(pckName, PackageManager.GET_META_DATA));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(TAG, "Can not find app by pckName");
        }
        return appName;
    }

    /**
     * Check if the app with given package name is an installed system app.
     *
     * @param context     context
     * @param packageName packageName
     * @return true for an installed system app, false if not.
     */
    public static boolean isInstalledSystemApp(Context context, String packageName) {
        // The context must be non-null. The method returns true only when the package is found and
        // its FLAG_SYSTEM bit is set. An updated system app still carries FLAG_SYSTEM, so it
        // passes as well.
        PackageManager pm = context.getPackageManager();
        boolean install = false;
        if (packageName != null) {
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }

            if (info != null
                    && info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                install = true;
            }
        }
        return install;
    }

    /**
     * Check if the app with given package name is an installed app.
     *
     * @param pkg packageName
     * @return true for an installed app, false if not.
     */
    public static boolean isAppInstalled(String pkg) {
        boolean install = false;
        if (TextUtils.isEmpty(pkg)) {
            LogUtil.info(TAG, "packageName is empty");
            return false;
        }
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        try {
            // GET_ACTIVITIES also loads the activity list, but only whether the lookup succeeds or
            // throws decides the result.
            pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES);
            install = true;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "NameNotFoundException: " + pkg);
        }
        return install;
    }

    /**
     * Check if the app with given package name is an enable app.
     *
     * @param pkg packageName
     * @return true for an enable app, false if not.
     */
    public static boolean isAppEnable(String pkg) {
        boolean enabled = false;
        ApplicationInfo applicationInfo = null;
        if (TextUtils.isEmpty(pkg)) {
            LogUtil.error(TAG, "packageName is empty");
            return enabled;
        }
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            if (pm == null) {
                LogUtil.error(TAG, "packageManager is null");
                return enabled;
            }
            // MATCH_DISABLED_COMPONENTS lets the lookup succeed for a disabled app. Its state is
            // then reported through the enabled flag rather than ending in NameNotFoundException.
            applicationInfo = pm.getApplicationInfo(pkg, PackageManager.MATCH_DISABLED_COMPONENTS);
            if (applicationInfo == null) {
                LogUtil.error(TAG, "applicationInfo null packageName: " + pkg);
                return enabled;
            }
            enabled = applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "NameNotFoundException packageName: " + pkg);
        }
        LogUtil.info(TAG, "packageName: " + pkg + " ,enabled: " + enabled);
        return enabled;
    }

    /**
     * 获取当前安装plugin name数组
     *
     * @param packageName 包名
     * @return 安装plugin数组
     */
    @NonNull
    public static String[] getInstalledSplitName(String packageName) {
        Context context = ContextUtils.getContext();
        String pkgName;
        // A null or empty name falls back to this app's own package.
        if (TextUtils.isEmpty(packageName)) {
            pkgName = context.getPackageName();
        } else {
            pkgName = packageName;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getInstalledSplit fail");
        }
        if (packageInfo != null) {
            // splitNames is null when the package has no split APKs. Returning an empty array
            // keeps the @NonNull promise for callers such as getPluginMap.
            String[] names = packageInfo.splitNames;
            if (names == null) {
                LogUtil.warn(TAG, "get splitNames is null");
                return new String[0];
            } else {
                return names;
            }

        } else {
            LogUtil.warn(TAG, "get packageInfo is null");
            return new String[0];
        }
    }

    /**
     * split apk版本code数组.
     *
     * @param pkgName pkg name
     * @return 得到当前安装split apk的版本list
     */
    @NonNull
    private static int[] getInstalledSplitVersion(String pkgName) {
        Context context = ContextUtils.getContext();
        String name;
        if (TextUtils.isEmpty(pkgName)) {
            name = context.getPackageName();
        } else {
            name = pkgName;
        }
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getInstalledSplit fail");
        }
        int[] splitVersionCodes = new int[0];
        if (applicationInfo != null) {
            Field declaredField;
            try {
                // ApplicationInfo does not expose splitVersionCodes publicly, so it is read by
                // reflection. If the field is absent or cannot be read, the result stays the empty
                // array.
                declaredField = applicationInfo.getClass().getDeclaredField("splitVersionCodes");
                declaredField.setAccessible(true);
                splitVersionCodes = (int[]) declaredField.get(applicationInfo);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getInstalledSplitVersion fail");
                }
            }
            // A field that exists but holds null is also turned into an empty array, so the caller
            // can always read .length.
            return splitVersionCodes == null ? new int[0] : splitVersionCodes;
        } else {
            LogUtil.error(TAG, "getApplicationInfo is null");
            return splitVersionCodes;
        }
    }

    /**
     * split apk map<name, ver>.
     *
     * @param name apk name
     * @return plugin map.
     */
    public static Map<String, Integer> getPluginMap(String name) {
        Map<String, Integer> map = new HashMap<>();
        String[] splitName = getInstalledSplitName(name);
        int[] splitVersion = getInstalledSplitVersion(name);
        // Names and codes are paired by index, so any length mismatch returns an empty map instead
        // of guessing. For example, two splits with a reflection failure give lengths 2 and 0, and
        // the map is empty. No splits at all gives 0 and 0, the loop is skipped, and the map is
        // also empty.
        if (splitName.length != splitVersion.length) {
            LogUtil.warn(TAG, "splitName is not same length with splitVersionCode");
            return map;
        }
        for (int index = 0; index < splitName.length; index++) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "name ：" + splitName[index] + "; version code : " + splitVersion[index]);
            }
            // A split name seen twice keeps the code from its last position.
            map.put(splitName[index], splitVersion[index]);
        }
        return map;
    }

    /**
     * get receiver app label.
     *
     * @param context       context
     * @param packageName   packageName
     * @param receiverClass receiverClass
     * @return app label
     */
    public static String getReceiverLabel(Context context, String packageName, String receiverClass) {
        // Returns null, not "", when the receiver component is not found. The context is used
        // without a null check.
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName cn = new ComponentName(packageName, receiverClass);
            ActivityInfo activityInfo = pm.getReceiverInfo(cn, 0);
            // loadLabel falls back to the application label, and then to the class name, when the
            // receiver declares no label of its own.
            return activityInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getReceiverLabel NameNotFoundException");
            return null;
        }
    }

    /**
     * force stop application.
     *
     * @param context    context
     * @param targetPkg pkg name
     */
    public static void forceStopPackage(Context context, String targetPkg) {
        // forceStopPackage is a hidden ActivityManager method, so it is reached by reflection.
        // Every failure, including a SecurityException wrapped in InvocationTargetException, is
        // only logged, and the caller gets no signal.
        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        if (am == null) {
            LogUtil.error(TAG, "ActivityManager is null");
            return;
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "forceStopPackage pkgName: " + targetPkg);
        }
        try {
            Class amClass = Class.forName("android.app.ActivityManager");
            Method method = amClass.getMethod("forceStopPackage", String.class);
            method.invoke(am, targetPkg);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException: " + e.getMessage());
        } catch (ClassNotFoundException e1) {
            LogUtil.error(TAG, "ClassNotFoundException: " + e1.getMessage());
        } catch (IllegalAccessException e2) {
            LogUtil.error(TAG, "IllegalAccessException: " + e2.getMessage());
        } catch (InvocationTargetException e3) {
            LogUtil.error(TAG, "InvocationTargetException: " + e3.getMessage());
        }
    }

    /**
     * safe check provider
     *
     * @param context myContext
     * @param contentProvider contentProvider
     * @param permission permission
     * @param cps allowed calling packages
     * @return boolean pass
     */
    public static boolean safeCheckProvider(Context context, ContentProvider contentProvider, String permission,
                                            List<String> cps) {
        // The checks run in a fixed order, and the first one that fails returns false.
        if (contentProvider == null) {
            LogUtil.warn(TAG, "safeCheckProvider contentProvider is null");
            return false;
        }
        if (context == null) {
            LogUtil.warn(TAG, "safeCheckProvider context is null");
            return false;
        }
        // An empty permission skips this check. checkCallingPermission reports denied when the
        // current thread is not handling an IPC call.
        if (!TextUtils.isEmpty(permission) && context.checkCallingPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.warn(TAG, "safeCheckProvider Permission denied");
            return false;
        }
        // getCallingPackage gives the package named for the current provider call. The uid
        // comparison below confirms that it belongs to the actual binder caller.
        String callingPackage = contentProvider.getCallingPackage();
        if (TextUtils.isEmpty(callingPackage)) {
            return false;
        }
        int callingUid = Binder.getCallingUid();
        // SDK sandbox processes are rejected on VANILLA_ICE_CREAM and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && Process.isSdkSandboxUid(callingUid)) {
            LogUtil.warn(TAG, "safeCheckProvider calling isSdkSandboxUid %s", callingUid);
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(callingPackage, 0);
            if (packageInfo == null) {
                LogUtil.warn(TAG, "safeCheckProvider packageInfo is null");
                return false;
            }
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null) {
                LogUtil.warn(TAG, "safeCheckProvider packageInfo is null");
                return false;
            }
            // A uid mismatch means the named package is not the process that made the binder call.
            if (applicationInfo.uid != callingUid) {
                LogUtil.warn(TAG, "safeCheckProvider calling uid is illegal %s %s", callingUid, packageInfo.applicationInfo.uid);
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "safeCheckProvider " + "error: NameNotFoundException");
            return false;
        }
        LogUtil.info(TAG, "safeCheckProvider callingPackage %s", callingPackage);
        // A null or empty cps list means no allow-list is applied. Otherwise the calling package
        // must match an entry exactly.
        if (cps != null && !cps.isEmpty() && !cps.contains(callingPackage)) {
            LogUtil.warn(TAG, "calling package is illegal %s", callingPackage);
            return false;
        }
        // Even an allow-listed caller must carry FLAG_SYSTEM to pass, so a non-system package is
        // always refused here.
        if (!isInstalledSystemApp(context, callingPackage)) {
            LogUtil.warn(TAG, "%s is not self or not system app", callingPackage);
            return false;
        }
        return true;
    }
}
