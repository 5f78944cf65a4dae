/*
 * Force-stops a third-party app by package name. killOther walks the running processes, keeps
 * those whose package is not a plain system app, and passes an exact package-name match to
 * forceStopPackage. forceStopPackage calls ActivityManager's forceStopPackage through reflection.
 * It can also be called directly, and it does nothing while NetDiskManager.isBaidu() is true.
 */
package com.hihonor.assistant.magictext.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 进程工具类
 */
public class ProcessesUtils {
    private static final String TAG = "ProcessesUtils";

    /**
     * 杀死三方app进程
     *
     * @param context 上下文
     * @param pkgName 包名
     */
    public static void killOther(Context context, String pkgName) {
        LogUtil.debug(TAG, "killOther pkgName: " + pkgName);
        PackageManager pm = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            LogUtil.error(TAG, "ActivityManager is null");
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningApps) {
            try {
                String processName = appProcessInfo.processName;
                // Each process name is looked up as a package name; a name that is not an
                // installed package throws NameNotFoundException, which is only logged, and the
                // loop moves on to the next process.
                ApplicationInfo applicationInfo = pm.getPackageInfo(processName, 0).applicationInfo;
                if (!filterApp(applicationInfo)) {
                    continue;
                }
                LogUtil.debug(TAG, "killOther processName: " + processName);
                // Only a process whose name equals pkgName exactly is stopped, so processes of the
                // same app running under other names are not matched here.
                if (TextUtils.equals(processName, pkgName)) {
                    forceStopPackage(context, processName);
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(TAG, "PackageManager.NameNotFoundException: " + e.getMessage());
            }
        }
    }

    /**
     * 杀死后台进程
     *
     * @param context 上下文
     * @param pkgName 包名
     */
    public static void forceStopPackage(Context context, String pkgName) {
        // While NetDiskManager.isBaidu() is true no package is stopped, whether the call comes
        // from killOther or from elsewhere.
        if (NetDiskManager.getInstance().isBaidu()) {
            LogUtil.info(TAG, "current select baidu, not kill auto");
            return;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            LogUtil.error(TAG, "ActivityManager is null");
            return;
        }
        LogUtil.debug(TAG, "forceStopPackage pkgName: " + pkgName);
        try {
            // The method is looked up by name at runtime; an exception thrown inside it arrives
            // wrapped in InvocationTargetException and is only logged, so callers never see it.
            Class<?> amClass = Class.forName("android.app.ActivityManager");
            Method forceStopPackageMethod = amClass.getMethod("forceStopPackage", String.class);
            forceStopPackageMethod.invoke(activityManager, pkgName);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "ClassNotFoundException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException: " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "InvocationTargetException: " + e.getMessage());
        }
    }

    /**
     * 过滤app进程
     */
    private static boolean filterApp(ApplicationInfo info) {
        // Keeps updated system apps and every app without FLAG_SYSTEM; for example FLAG_SYSTEM
        // together with FLAG_UPDATED_SYSTEM_APP gives true, FLAG_SYSTEM alone gives false, and no
        // system flag gives true.
        if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return true;
        } else return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }
}
