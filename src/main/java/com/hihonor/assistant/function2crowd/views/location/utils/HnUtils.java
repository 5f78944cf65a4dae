/*
 * Checks whether the installed calendar provider has an upgradeToVersion1220(SQLiteDatabase)
 * method. It loads the provider's code through a package context, reflects on the provider's
 * database helper class, and caches a positive answer in a static flag. The check runs once when
 * the class loads, using the application context from Utils, and callers can run it again.
 * getConnectivityService fetches the connectivity system service from the application context.
 */
package com.hihonor.assistant.function2crowd.views.location.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Method;

/**
 * 应用中常用工具类
 *
 */
public class HnUtils {

    public static final String TAG = "HnUtils";

    /**
     * calendar provider
     */
    public static final String PROVIDER_PACKAGE_NAME = "com.android.providers.calendar";

    /**
     * provider class
     */
    public static final String PROVIDER_CLASS_NAME =
            "com.android.providers.calendar.CalendarDatabaseHelper";

    /**
     * provider method
     */
    public static final String PROVIDER_MEDTHOD_1220_NAME = "upgradeToVersion1220";

    /**
     * Only ever set to true; a failed check leaves it false, so a later call tries again.
     */
    public static boolean IS_SUPPORT_COUNTDOWN_SHOW_AGE;

    static {
        // If the app context is not yet available here, the check returns false and the flag stays
        // false until a later explicit call.
        isSupportCountdownShowAge(Utils.getAppContext());
    }

    /**
     * 判断日历provider是否提供upgradeToVersion1220方法
     *
     * @param context 上下文
     * @return 如果支持，则返回true；否则返回false
     */
    public static boolean isSupportCountdownShowAge(Context context) {
        if (IS_SUPPORT_COUNTDOWN_SHOW_AGE) {
            return true;
        }

        if (context == null) {
            LogUtil.info(TAG, "isSupportCountdownShowAge context == null");
            return false;
        }

        try {
            // CONTEXT_INCLUDE_CODE lets the returned context's class loader load the provider's
            // classes, and CONTEXT_IGNORE_SECURITY allows that for another package's code.
            Context c = context.createPackageContext(
                    PROVIDER_PACKAGE_NAME,
                    Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);

            ClassLoader classLoader = c.getClassLoader();
            Class<?> cls = classLoader.loadClass(PROVIDER_CLASS_NAME);
            Method method = cls.getDeclaredMethod(
                    PROVIDER_MEDTHOD_1220_NAME,
                    SQLiteDatabase.class);
            if (method != null) {
                IS_SUPPORT_COUNTDOWN_SHOW_AGE = true;
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException
                | NoSuchMethodException e) {
            // A missing package, class or method ends here and leaves the flag false, so the
            // method returns false.
            LogUtil.warn(TAG, " isSupportCountdownShowAge exception: " + e.getMessage());
        }

        return IS_SUPPORT_COUNTDOWN_SHOW_AGE;
    }

    /**
     * 获取网络服务
     *
     * @param context 上下文
     * @return 返回ConnectivityManager
     */
    @Nullable
    public static ConnectivityManager getConnectivityService(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null when the service is not a ConnectivityManager, so callers must handle null
        // in that case as well as for a null context.
        Object obj = context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager connectivityManager = null;
        if (obj instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) obj;
        }
        return connectivityManager;
    }
}
