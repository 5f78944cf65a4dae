/*
 * Static helpers that decide where a click on an unauthorized card leads. getAppVersion reads
 * installed version codes. The two config-version getters read the required minimums, falling back
 * to 383. interceptAppSupportClick compares installed versions against those minimums. It then
 * either opens the app store for the pro package or starts authorization (both return true), or
 * returns false so the caller shows the download dialog. handleUnAuthClickEvent is the entry
 * point: it checks the network, then delegates to UmeDownloadClient.
 */
package com.hihonor.assistant.flight.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.hihonor.assistant.flight.JumpHelperActivity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.model.UmeConfig;
import com.hihonor.assistant.flight.model.UmePackageInfo;
import com.hihonor.assistant.flight.report.FlightReportUtil;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.UUID;

/**
 * 统一处理卡片的点击事件
 *
 */
public class UnAuthClickHandler {
    public static final String TAG = "UnAuthClickHandler";

    public static final String UME_PACKAGE_NAME = "com.norsabex.android.msky.app";
    public static final String UME_PRO_PACKAGE_NAME = "com.norsabex.android.msky.huawei";
    /**
     * Fallback minimums used when the config is null or reports version 0.
     */
    public static final long UME_SUPPORT_SMALLEST_VERSION = 383;
    public static final long UME_PRO_SUPPORT_SMALLEST_VERSION = 383;

    /**
     * Returns 0 for a package that is not installed, so callers treat 0 as absent;
     * getLongVersionCode needs API level 28 or higher.
     */
    public static long getAppVersion(String pkgName) {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_CONFIGURATIONS);
            return packageInfo.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "packageInfo not exist:" + pkgName);
            return 0;
        }
    }

    /**
     * The network is checked here and again inside the config callback of
     * UmeDownloadClient.guideToDownload(sdk).
     */
    public static void handleUnAuthClickEvent(JumpAppInfo.Sdk sdk, boolean fromSetting) {
        LogUtil.info(TAG, "handleUnAuthClickEvent");
        // 没有网络给用户提示
        if (!NetworkUtil.isNetworkEnable()) {
            LogUtil.warn(TAG, "guideToDownload network not enable");
            showShortToast(2131823302);
            return;
        }
        // 其他情况需要引导安装或授权
        UmeDownloadClient.getInstance().guideToDownload(sdk, fromSetting);
    }

    /**
     * 判断是否需要应用商店下载
     *
     * @param umeConfig 联件config
     * @param sessionId brain session
     * @param traceUId brain traceUId
     * @return 是否拦截
     */
    public static boolean interceptAppSupportClick(
            UmeConfig umeConfig, String sessionId, String traceUId) {
        // Get 联代 and 联件 versionCode
        long proVersionCode = getAppVersion(UME_PRO_PACKAGE_NAME);
        long umeVersionCode = getAppVersion(UME_PACKAGE_NAME);
        LogUtil.info(TAG, "proVersionCode:" + proVersionCode + " umeVersionCode:" + umeVersionCode);

        long umeConfigVersion = getUmeConfigVersion(umeConfig);
        long umeProConfigVersion = getUmeProConfigVersion(umeConfig);
        LogUtil.info(TAG, "config proVersionCode:" + umeProConfigVersion + " umeVersionCode:" + umeConfigVersion);
        // 联代和联件版本都低于配置要求
        if (proVersionCode < umeProConfigVersion && umeVersionCode < umeConfigVersion) {
            // 已安装联代则去应用商店升级联代，否则走老的引导下载
            if (proVersionCode > 0) {
                AppJumpUtil.jumpAppStore(UME_PRO_PACKAGE_NAME);
                return true;
            }
            return false;
        }
        // 不拦截，就打开机票
        FlightManager.getInstance().notifyClickUnAuthCard();
        // funnel
        FlightReportUtil.reportGuideAuth(
                sessionId == null ? "flight_" + UUID.randomUUID().toString().replace("-", "") : sessionId,
                traceUId == null ? UUID.randomUUID().toString().replace("-", "") : traceUId,
                UME_PACKAGE_NAME,
                1);
        JumpHelperActivity.startActivity("start_ume_auth");
        // funnel
        FlightReportUtil.reportEnterBindActivity("2");
        FlightReportUtil.reportFlightBind("setting", UME_PACKAGE_NAME);
        return true;
    }

    public static long getUmeConfigVersion(UmeConfig umeConfig) {
        if (umeConfig == null) {
            return UME_SUPPORT_SMALLEST_VERSION;
        }
        // A missing app info entry or a versionCode of 0 both yield 383; a config reporting 500
        // yields 500.
        return umeConfig.getNorsabexAppInfo().map(UmePackageInfo::getVersionCode).filter(version -> version != 0).orElse(UME_SUPPORT_SMALLEST_VERSION);
    }

    public static long getUmeProConfigVersion(UmeConfig umeProConfig) {
        if (umeProConfig == null) {
            return UME_PRO_SUPPORT_SMALLEST_VERSION;
        }
        // Same fallback as getUmeConfigVersion, but for the pro package entry and its own minimum.
        return umeProConfig.getNorsabexProAppInfo().map(UmePackageInfo::getVersionCode).filter(version -> version != 0).orElse(UME_PRO_SUPPORT_SMALLEST_VERSION);
    }

    public static void showShortToast(int resId) {
        Context context = ContextUtils.getContext();
        // Posts the toast to the main thread, so callers on any thread can use it.
        ThreadPoolUtils.runInMainThread(() -> Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show());
    }
}
