/*
 * Static helpers that answer split-screen questions: whether given task IDs are among the recent
 * or top tasks, whether the device or a rule-engine bundle allows the float ball, whether two apps
 * may share a split, and device facts such as the flip feature, the desktop mode setting and the
 * short model name. The task checks query the activity manager extension again on each call. The
 * app check first turns each app into a package name through getAppPackage, then asks the
 * split-screen config manager. No state is kept between calls, and every member is static.
 */
package com.hihonor.assistant.splitscreen.support;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.splitscreen.util.SplitScreenConfigManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Optional;

/**
 * 分屏工具类
 */
public class SplitUtil {
    public static final String TAG = "SplitUtil";

    /**
     * 支付宝版本号
     */
    public static final long ALIPAY_VERSIONCODE = 626L;

    /**
     * is task exist
     *
     * @param firstTaskId  firstTaskId
     * @param secondTaskId secondTaskId
     * @return true or false
     */
    public static boolean isTaskExist(int firstTaskId, int secondTaskId) {
        // Both IDs must appear among the four most recent tasks. For tasks [12, 7, 30] with IDs 12
        // and 30 the count is 2 and the method returns true; with only 12 present the count is 1
        // and it returns false.
        int result = 0;
        List<ActivityManager.RunningTaskInfo> taskList =
                (List<ActivityManager.RunningTaskInfo>) (List) ActivityManagerEx.getTasks(4);
        // 统计两个任务栈在最近任务中出现的次数
        result += (int) taskList.stream()
                .filter(info -> info.taskId == firstTaskId || info.taskId == secondTaskId)
                .count();
        if (result >= 2) {
            LogUtil.info(TAG, "isTaskExist true");
            return true;
        }
        LogUtil.info(TAG, "isTaskExist false");
        return false;
    }

    /**
     * is task in foreground
     *
     * @param taskId taskId
     * @return true or false
     */
    public static boolean isTaskForeGround(int taskId) {
        List<ActivityManager.RunningTaskInfo> taskList =
                (List<ActivityManager.RunningTaskInfo>) (List) ActivityManagerEx.getTasks(1);
        // Only the single top task is fetched, so true means the given ID is the foreground task;
        // a null or empty list gives false.
        return taskList != null && taskList.size() > 0 && taskList.get(0).taskId == taskId;
    }

    /**
     * 悬浮球是否支持：双支持
     *
     * @param bundle 规则引擎返回字段
     * @return 是否支持
     */
    public static boolean isSupportFloatBall(Bundle bundle) {
        // With a bundle, either display split support or the rule engine's first-app-info key is
        // enough; without a bundle, only display support counts.
        if (bundle != null) {
            return CommonLibTools.isDisplaySupportSplit() || bundle.containsKey(SplitScreenConstants.SPLIT_SCREEN_FIRST_APP_INFO);
        }
        return CommonLibTools.isDisplaySupportSplit();
    }

    /**
     * 服务分屏判断两个应用是否支持分屏
     *
     * @param firstApp  firstApp
     * @param secondApp secondApp
     * @return boolean
     */
    public static boolean isAppSupportSplit(Optional<AppInfo> firstApp, Optional<AppInfo> secondApp) {
        // Package names come from getAppPackage, so an absent Optional, or an app with no SDK or
        // native package, becomes an empty string before the pair is compared.
        return isAppSupportSplit(getAppPackage(firstApp), getAppPackage(secondApp));
    }

    /**
     * 服务分屏判断两个应用是否支持分屏
     *
     * @param firstApp  firstApp
     * @param secondApp secondApp
     * @return boolean
     */
    public static boolean isAppSupportSplit(String firstApp, String secondApp) {
        // Two different packages are always allowed. Only when both names are equal, including two
        // apps whose packages could not be resolved, does the config manager decide whether that
        // one package may fill both panes.
        if (TextUtils.equals(firstApp, secondApp)) {
            return SplitScreenConfigManager.getInstance().isPackageSupport(firstApp);
        }
        return true;
    }

    /**
     * 是否支持分屏
     *
     * @return boolean
     */
    public static boolean isSupportSplit() {
        return CommonLibTools.isSupportFold() || CommonLibTools.isDisplaySupportSplit();
    }

    /**
     * 获取应用版本号
     *
     * @param context     context
     * @param packageName packageName
     * @return 版本号
     */
    public static Long getVersionCode(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Stays 0 when the package is not installed, so callers get 0 instead of an exception.
        long versionCode = 0;
        try {
            PackageInfo pInfo = pm.getPackageInfo(packageName, 0);
            versionCode = pInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            com.hihonor.assistant.utils.LogUtil.error(TAG, "can't find " + packageName);
        }
        return versionCode;
    }

    /**
     * get app package
     *
     * @param appInfoOptional appInfoOptional
     * @return package
     */
    public static String getAppPackage(Optional<AppInfo> appInfoOptional) {
        JumpAppInfo body = appInfoOptional.map(AppInfo::getBody).orElse(null);
        if (body == null) {
            return "";
        }
        JumpAppInfo.Sdk sdk = body.getSdk();
        // The SDK package wins over the native app package, and each is used only when non-empty;
        // an empty string is returned when neither is set.
        if (sdk != null && !TextUtils.isEmpty(sdk.getPkgName())) {
            return sdk.getPkgName();
        }
        JumpAppInfo.NativeApp nativeApp = body.getNativeApp();
        if (nativeApp != null && !TextUtils.isEmpty(nativeApp.getPkgName())) {
            return nativeApp.getPkgName();
        }
        return "";
    }

    /**
     * 是否是翻折设备
     *
     * @return boolean
     */
    public static boolean isHonorFlipFoldableDevice() {
        Context context = ContextUtils.getContext();
        // Both the case-insensitive manufacturer match and the flip sensor system feature are
        // required.
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) && context.getPackageManager() != null
                && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.flip");
    }

    /**
     * 能否进入自由模式
     *
     * @param context context
     * @return boolean
     */
    public static boolean isHnDesktopMode(Context context) {
        if (null == context) {
            return false;
        }
        // A missing setting reads as the closed value 0, so only an explicit 1 turns desktop mode
        // on.
        int freeMode = Settings.Global.getInt(context.getContentResolver(),
                KEY_IS_HN_DESKTOP_MODE, HN_CLOSE_DESKTOP_MODE);
        LogUtil.info(TAG, " freeMode = " + freeMode);
        return freeMode == HN_OPEN_DESKTOP_MODE;
    }

    /**
     * 截取机种型号前半部分HLK-AL00T
     *
     * @return 短机种型号
     */
    public static String getShortDevModel() {
        final String splitSymbol = "-";
        final String model = Build.MODEL;
        // For "HLK-AL00T" the split gives ["HLK", "AL00T"] and "HLK" is returned; a model with no
        // hyphen returns an empty string.
        if (TextUtils.isEmpty(model) || !model.contains(splitSymbol)) {
            LogUtil.warn(TAG, "model is error");
            return "";
        }
        String[] models = model.split(splitSymbol);
        // A model that is only "-" splits into an empty array, because Java drops trailing empty
        // strings, so this guard prevents an index error.
        if (models.length <= 0) {
            LogUtil.warn(TAG, "model length error");
            return "";
        }
        return models[0];
    }

    /**
     * Global setting key read by isHnDesktopMode; the two constants below are its default (0) and
     * its enabled value (1).
     */
    public static final String KEY_IS_HN_DESKTOP_MODE = "is_hn_desktop_mode";

    public static final int HN_CLOSE_DESKTOP_MODE = 0;

    public static final int HN_OPEN_DESKTOP_MODE = 1;
}
