/*
 * Requests runtime permissions for an activity, with a one-time rule for builds whose locale
 * properties are zh and CN. On such a build, the first request for a given requestCode stores a
 * flag in shared preferences and then asks for the whole list. Every other call asks only for the
 * permissions that checkPermission reports as not granted. The flag is kept per request code, and
 * results come back through the activity's permission-result callback with the same code.
 */
package com.hihonor.assistant.function2crowd.views.location;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;

public class CompatManager {
    public static final int REQUEST_REMIND = 102;

    public static final int REQUEST_CHECK_NOFIFICATION = 121;

    public static final String TAG = "CompatManager";

    public static final int DEFAULT_PERMISSION_SIZE = 16;

    public static final String PREFERENCE_NAME_FIRST_SHOW_PERMISSION = "first_show_permission_";
    /**
     * Created lazily under the class lock; the field itself is public and not final.
     */
    public static CompatManager sInstance;

    public static synchronized CompatManager getInstance() {
        if (sInstance == null) {
            sInstance = new CompatManager();
        }
        return sInstance;
    }

    /**
     * whether the mainland version of the system
     *
     * @return true if mainland version
     */
    public static boolean isMainlandBuildVersion() {
        // Both properties default to an empty string, which never matches. The language and region
        // are compared ignoring case.
        String country = SystemPropertiesEx.get("ro.product.locale.language", "");
        String region = SystemPropertiesEx.get("ro.product.locale.region", "");
        LogUtil.debug(TAG, "got current country and region : " + country + "_" + region);
        if ("zh".equalsIgnoreCase(country) && "CN".equalsIgnoreCase(region)) {
            return true;
        }
        return false;
    }

    /**
     * Defaults to true when there is no entry, so it stays true for a code until
     * updateFirstShowPermission stores false. For example, code 102 uses the key
     * "first_show_permission_102".
     */
    public static boolean isFirstShowPermission(Context context, int requestCode) {
        SharedPreferences sharedPreferences = CommonUtils.getSharedPreferences(context);
        return sharedPreferences
                .getBoolean(PREFERENCE_NAME_FIRST_SHOW_PERMISSION + requestCode, true);
    }

    public static void updateFirstShowPermission(Context context, int requestCode) {
        CommonUtils.getSharedPreferences(context).edit()
                .putBoolean(PREFERENCE_NAME_FIRST_SHOW_PERMISSION + requestCode, false)
                .apply();
    }

    /**
     * 动态计算是何种权限对话框并调用
     *
     * @param activity    activity
     * @param permissions 权限
     * @param requestCode 请求code
     */
    public void doRequestPermission(Activity activity, String[] permissions, int requestCode) {
        if (activity == null) {
            LogUtil.debug(TAG, "doRequestPermission is not be executed because "
                    + "activity is null");
            return;
        }

        //total permissions
        if (permissions == null || permissions.length == 0) {
            LogUtil.debug(TAG, "doRequestPermission, permissions is null or size is 0");
            return;
        }

        // The flag is stored before the request, so the next call takes the filtering path even if
        // the user dismisses the dialog. On this first call, permissions that are already granted
        // are requested again as well.
        if (isMainlandBuildVersion() && isFirstShowPermission(activity, requestCode)) {
            updateFirstShowPermission(activity, requestCode);
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }

        //handle denied permissions
        ArrayList<String> deneidPermissions = new ArrayList<>(DEFAULT_PERMISSION_SIZE);
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                deneidPermissions.add(permission);
            }
        }

        //denied permissions size
        int deneidPermissionSize = deneidPermissions.size();
        // When every permission is already granted, no request is made, so no result callback
        // follows.
        if (deneidPermissionSize > 0) {
            ActivityCompat.requestPermissions(activity,
                    deneidPermissions.toArray(new String[deneidPermissionSize]), requestCode);
        }
    }

    /**
     * 判断权限
     *
     * @param context        context
     * @param permissionList 权限
     * @return result
     */
    public final boolean checkPermission(Context context, String permissionList) {
        // Only PERMISSION_GRANTED counts as granted; any denial result returns false.
        LogUtil.debug(TAG, "build version is " + Build.VERSION.SDK_INT);
        return PermissionChecker.checkSelfPermission(context, permissionList)
                == PackageManager.PERMISSION_GRANTED;
    }
}
