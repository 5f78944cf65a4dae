/*
 * Static helpers for the attendance feature: one opens the app described by the first entry of an
 * AppInfo's info list, jumping only when that package is installed at or above the listed minimum
 * version, and the other reports whether the device is a SIM device.
 */
package com.hihonor.assistant.retail.business.attendance;

import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.List;

/**
 * 工具类
 */
public class AttendanceUtil {
    public static final String TAG = "AttendanceUtil";

    /**
     * 打开应用
     *
     * @param mAppInfo AppInfo
     */
    public static void jumpApp(AppInfo mAppInfo) {
        // Assumes mAppInfo itself is non-null; an empty or null info list, a null first entry or a
        // null body each log a warning and return.
        List<AppInfo> appInfoList = mAppInfo.getInfos();
        if ((appInfoList == null) || (appInfoList.isEmpty())) {
            LogUtil.warn(TAG, "jumpApp: appInfoList is null");
            return;
        }
        // Only the first entry is used; any further entries are ignored.
        AppInfo appInfo = appInfoList.get(0);
        if (appInfo == null) {
            LogUtil.warn(TAG, "jumpApp: appInfo is null");
            return;
        }
        String pkgName = AppUtil.getPackageName(appInfo);
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if (jumpAppInfo == null) {
            LogUtil.warn(TAG, "jumpApp body is null");
            return;
        }
        // The jump happens only when the package is installed at the minimum version taken from
        // the same entry; otherwise it just logs.
        if (CommonLibTools.isInstallApp(pkgName, AppUtil.getAppMinVersion(appInfo))) {
            AppJumpUtil.jumpIfInstall(jumpAppInfo);
        } else {
            LogUtil.info(TAG, "jumpApp app not install");
        }
    }

    /**
     * SIM 设备检测
     *
     * @return true 是 SIM 设备 false 不是
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }
}
