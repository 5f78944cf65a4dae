/*
 * Reads fields from an AppInfo record and looks up package metadata and running tasks through
 * Android system services. The package, name and version getters walk the jump body in a fixed
 * order: SDK, then native app, then quick app, and for the name also web. When nothing matches
 * they return an empty string or zero. Metadata reads go through PackageManager with GET_META_DATA
 * and share getMetaValue, which turns String, Float, Integer or Boolean values into text. The
 * top-process and top-activity queries use the context from ContextUtils rather than a passed-in
 * one.
 */
package com.hihonor.assistant.support;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BrandInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * AppUtil
 *
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    // 智慧版本标识字段
    private static final String INTELLIGENT_META_IDENTIFIER = "honor_intelligent_version_identifier";

    /**
     * Metadata value that isSupportBasicService compares against the text form of the identifier
     * entry.
     */
    private static final String META_BASIC_SERVICE = "0";

    /**
     * 获取应用包名
     *
     * @param appInfo App信息实体
     * @return 包名
     */
    public static String getPackageName(AppInfo appInfo) {
        // A missing body gives an empty string, the same result as a body where none of the three
        // sources has a package name.
        if (appInfo == null || appInfo.getBody() == null) {
            return "";
        }

        JumpAppInfo body = appInfo.getBody();
        // The SDK entry wins over the native app and the quick app. A source counts only when it
        // exists and its package name is non-null, so an SDK entry with a null package falls
        // through to the next source.
        if (body.getSdk() != null && body.getSdk().getPkgName() != null) {
            return body.getSdk().getPkgName();
        }
        if (body.getNativeApp() != null && body.getNativeApp().getPkgName() != null) {
            return body.getNativeApp().getPkgName();
        }
        if (body.getQuickApp() != null && body.getQuickApp().getPkgName() != null) {
            return body.getQuickApp().getPkgName();
        }
        return "";
    }

    /**
     * 获取应用图标 url
     *
     * @param appInfo App信息实体
     * @return 应用图标url
     */
    public static String getIconUrl(AppInfo appInfo) {
        if (appInfo == null || appInfo.getDataSource() == null) {
            return "";
        }
        BrandInfo dataSource = appInfo.getDataSource();
        // The small icon's URL is returned exactly as stored, with no null check on the URL
        // itself.
        if (dataSource == null || dataSource.getIcon() == null || dataSource.getIcon().getSmall() == null) {
            return "";
        }
        return dataSource.getIcon().getSmall().getUrl();
    }

    /**
     * 获取大图标url
     *
     * @param appInfo app信息实体
     * @return 应用图标url
     */
    public static String getLargeIconUrl(AppInfo appInfo) {
        if (appInfo == null || appInfo.getDataSource() == null) {
            return "";
        }
        BrandInfo dataSource = appInfo.getDataSource();
        // Same chain as getIconUrl, but it reads the large icon variant.
        if (dataSource == null || dataSource.getIcon() == null || dataSource.getIcon().getLarge() == null) {
            return "";
        }
        return dataSource.getIcon().getLarge().getUrl();
    }


    /**
     * 获取应用名称
     *
     * @param appInfo App信息实体
     * @return 应用名称
     */
    public static String getAppName(AppInfo appInfo) {
        if (appInfo == null || appInfo.getBody() == null) {
            return "";
        }

        JumpAppInfo body = appInfo.getBody();
        // Same order as getPackageName, plus a fourth source, the web entry, which only the name
        // lookup consults.
        if (body.getSdk() != null && body.getSdk().getAppName() != null) {
            return body.getSdk().getAppName();
        }
        if (body.getNativeApp() != null && body.getNativeApp().getAppName() != null) {
            return body.getNativeApp().getAppName();
        }
        if (body.getQuickApp() != null && body.getQuickApp().getAppName() != null) {
            return body.getQuickApp().getAppName();
        }
        if (body.getWeb() != null && body.getWeb().getAppName() != null) {
            return body.getWeb().getAppName();
        }
        return "";
    }

    /**
     * 获取应用最小版本
     *
     * @param appInfo App信息实体
     * @return 应用最小版本
     */
    public static long getAppMinVersion(AppInfo appInfo) {
        if (appInfo == null || appInfo.getBody() == null) {
            return 0;
        }
        JumpAppInfo body = appInfo.getBody();
        // The source is picked by whether its package name is present, not by its version, so the
        // version comes from the same source getPackageName picks. For example, an SDK entry with
        // a package name and version 0 gives 0 even if the native app lists a higher version.
        if (body.getSdk() != null && body.getSdk().getPkgName() != null) {
            return body.getSdk().getMinVersion();
        }
        if (body.getNativeApp() != null && body.getNativeApp().getPkgName() != null) {
            return body.getNativeApp().getMinVersion();
        }
        if (body.getQuickApp() != null && body.getQuickApp().getPkgName() != null) {
            return body.getQuickApp().getMinVersion();
        }
        return 0;
    }

    /**
     * 判断当前版本是否为基本服务, 来自配置文件
     * @param context 上下文
     * @return 是否为基本服务
     */
    public static boolean isSupportBasicService(Context context) {
        // A null context, a missing package manager or a package that is not found all end in
        // false.
        if (context == null) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        ApplicationInfo appInfo = null;
        try {
            // Looks up a fixed package with its manifest metadata. If the package is not
            // installed, the exception is logged and appInfo stays null, which the Optional chain
            // below turns into false.
            appInfo = packageManager.getApplicationInfo("com.hihonor.aipluginengine", PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "isSupportBasicService not found");
        }
        // True only when the identifier key exists and its text form equals "0". An Integer 0
        // becomes "0" and matches, but a Float 0 becomes "0.0" and does not; missing metadata or a
        // missing key also gives false.
        return Optional.ofNullable(appInfo)
                .map(appinfo -> appinfo.metaData)
                .flatMap((Function<Bundle, Optional<String>>) data -> getMetaValue(data, INTELLIGENT_META_IDENTIFIER))
                .map(META_BASIC_SERVICE::equals)
                .orElse(false);
    }

    /**
     * Converts one metadata entry to text, because manifest meta-data can arrive as String, Float,
     * Integer or Boolean. Any other type, a missing key, a null bundle or an empty key gives an
     * empty Optional.
     */
    private static Optional<String> getMetaValue(Bundle bundle, String key) {
        if (bundle == null || TextUtils.isEmpty(key)) {
            return Optional.empty();
        }
        Object meta = bundle.get(key);
        if (meta instanceof String) {
            // The String branch uses ofNullable, while the numeric and boolean branches use of
            // because their primitive getters always return a value.
            return Optional.ofNullable(bundle.getString(key));
        } else if (meta instanceof Float) {
            return Optional.of(String.valueOf(bundle.getFloat(key)));
        } else if (meta instanceof Integer) {
            return Optional.of(String.valueOf(bundle.getInt(key)));
        } else if (meta instanceof Boolean) {
            return Optional.of(String.valueOf(bundle.getBoolean(key)));
        }
        return Optional.empty();
    }

    /**
     * 获取指定包名中的元数据信息
     * @param context 上下文
     * @param pkgName 包名
     * @param key 元数据键
     * @return 输入包名对应的元数据信息
     */
    public static Optional<String> getMetaDataFromPkg(Context context, String pkgName, String key) {
        // Unlike isSupportBasicService, a package that is not found is logged as an error and
        // returns empty at once, and the raw text is returned rather than compared.
        if (context == null) {
            return Optional.empty();
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return Optional.empty();
        }
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getMetaDataFromPkg " + pkgName + " not found");
            return Optional.empty();
        }
        return Optional.of(appInfo)
                .map(appinfo -> appinfo.metaData)
                .flatMap((Function<Bundle, Optional<String>>) data -> getMetaValue(data, key));
    }

    /**
     * 获取栈顶的进程名称
     *
     * @return 栈顶的进程名称
     */
    public static String getTopRunningProcess() {
        // Returns the process name of the first entry in the running-process list. A missing
        // ActivityManager, or a null or empty list, gives an empty string.
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos == null || runningAppProcessInfos.isEmpty()) {
            return "";
        }
        return runningAppProcessInfos.get(0).processName;
    }


    /**
     * 获取栈顶的activity
     *
     * @return ComponentName Activity比较Component
     */
    public static Optional<ComponentName> getTopActivity() {
        ActivityManager activityManager = (ActivityManager) ContextUtils.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            LogUtil.info(TAG, "getTopActivity activityManager is null");
            return Optional.empty();
        }
        // Asks for at most one task and reads its top activity. The result is wrapped with
        // Optional.of, so a null topActivity throws NullPointerException instead of giving an
        // empty Optional.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            return Optional.empty();
        }
        return Optional.of(runningTaskInfos.get(0).topActivity);
    }

}
