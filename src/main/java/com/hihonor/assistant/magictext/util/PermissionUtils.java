/*
 * Answers two runtime-permission questions for a named permission: whether it is already granted
 * to a given context, and whether a permission rationale should be shown. The second answer comes
 * from calling the PackageManager of ContextUtils.getContext() through reflection.
 */
package com.hihonor.assistant.magictext.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 权限工具类
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    /**
     * 权限是否允许
     */
    public static boolean permissionGranted(String permission, Context context) {
        // Empty permission names and a null context are reported as not granted instead of being
        // passed to checkSelfPermission.
        if (TextUtils.isEmpty(permission) || context == null) {
            LogUtil.warn(TAG, "permissionGranted->permission is empty or context is null");
            return false;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 判断是否有展示permission
     */
    public static boolean shouldShowRequestPermissionRationale(String permission) {
        if (TextUtils.isEmpty(permission)) {
            LogUtil.warn(TAG, "permission is empty or context is null");
            return false;
        }
        boolean isShouldShowRequest = false;
        Context context = ContextUtils.getContext();
        PackageManager manager = context.getPackageManager();
        try {
            // getMethod resolves only public methods on the runtime PackageManager class, so a
            // class without this method lands in NoSuchMethodException and the result stays false.
            Method method = manager.getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            Object invoke = method.invoke(manager, permission);
            // A null or non-Boolean result counts as no rationale.
            if (!(invoke instanceof Boolean)) {
                return false;
            }
            LogUtil.info(TAG, "invoke: " + invoke);
            isShouldShowRequest = (Boolean) invoke;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "NoSuchMethodException : " + e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(TAG, "IllegalAccessException : " + e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(TAG, "InvocationTargetException : " + e.getMessage());
        }
        // Each reflection failure is only logged and falls through to the initial false.
        return isShouldShowRequest;
    }
}
