/*
 * Opens a third-party app from card data. If the target package is installed it is launched
 * through the best available route; otherwise a quick app is opened or a dialog offers to go to
 * the app store. The dialog is built lazily by a provider registered on the dialog activity
 * builder. Its confirm button opens the store and sends two click reports using the session id,
 * cache data and source passed down from jumpAppOrStore.
 */
package com.hihonor.assistant.qrcode.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.qrcode.constant.AiReportConstant;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

/**
 * 跳转工具类
 *
 */
public class MetroJumpUtils {
    public static final String TAG = "MetroJumpUtils";
    /**
     * Passed as the version argument of the install check for every target package.
     */
    public static final long VERSION_CODE = 0L;

    /**
     * 如果安装了相关app直接跳转app，未安装则跳转应用商店
     *
     * @param appInfo   跳转信息
     * @param cacheData 缓存数据
     */
    public static void jumpAppOrStore(String sessionId, AppInfo appInfo, BrainDataEntity cacheData, String source) {
        String packageName = AppUtil.getPackageName(appInfo);
        JumpAppInfo appJumpInfo = appInfo.getBody();
        // Without a jump body there is no route, so nothing happens and no dialog is shown.
        if (appJumpInfo == null) {
            LogUtil.info(TAG, "jumpAppOrStore body is null");
            return;
        }
        // 如果手机安装了相关app则直接现在相关app
        if (CommonLibTools.isInstallApp(packageName, VERSION_CODE)) {
            jumpAppOrStoreLog(appJumpInfo);
            jumpAPP(appJumpInfo);
            return;
        }
        // When the app is not installed, a quick app URL, if present, is opened instead of asking
        // the user to visit the store.
        if (appJumpInfo.getQuickApp() != null && appJumpInfo.getQuickApp().getUrl() != null) {
            LogUtil.info(TAG, "jumpAppOrStore quickApp");
            AppJumpUtil.jumpQuickApp(appJumpInfo.getQuickApp().getUrl());
        } else {
            LogUtil.info(TAG, "jumpAppStoreWithDialog : " + appInfo.toString());
            String dialogTitle = ContextUtils.getContext().getString(2131820675);
            // The detail text is a format string filled with the app name. Locale.ENGLISH fixes
            // number formatting whatever the device locale is.
            String dialogDetail = String.format(
                    Locale.ENGLISH,
                    ContextUtils.getContext().getString(2131820674),
                    AppUtil.getAppName(appInfo));
            showAppJumpDialog(packageName, dialogTitle, dialogDetail, sessionId, cacheData, source);
        }
    }

    /**
     * 跳转对应的app
     * @param appJumpInfo appJumpInfo
     */
    public static void jumpAPP(JumpAppInfo appJumpInfo) {
        // Routes are tried in a fixed order: SDK launch when it names a package, then native deep
        // link, then quick app. The first usable route wins and the rest are ignored.
        if (appJumpInfo.getSdk() != null && appJumpInfo.getSdk().getPkgName() != null) {
            //使用sdk跳转
            AppJumpUtil.jumpAppBySdk(appJumpInfo.getSdk());
        } else if (appJumpInfo.getNativeApp() != null
                && appJumpInfo.getNativeApp().getUrl() != null) {
            //原生应用跳转直接
            JumpAppInfo.NativeApp nativeApp = appJumpInfo.getNativeApp();
            String url = nativeApp.getUrl();
            String pkName = nativeApp.getPkgName();
            // If the deep link cannot be opened, the app is launched by its package name with an
            // empty link instead.
            if (!AppJumpUtil.jumpAppByDeepLink(url, pkName, true, AppJump.USER_OWNER)) {
                AppJumpUtil.jumpAppByDeepLinkOrPackageName(pkName, "", AppJump.USER_OWNER);
            }
        } else if (appJumpInfo.getQuickApp() != null && appJumpInfo.getQuickApp().getUrl() != null) {
            //快应用跳转
            AppJumpUtil.jumpQuickApp(appJumpInfo.getQuickApp().getUrl());
        } else {
            LogUtil.error(TAG, "unsupport jump type");
        }
    }

    /**
     * 打印日志
     * @param appJumpInfo appJumpInfo
     */
    public static void jumpAppOrStoreLog(JumpAppInfo appJumpInfo) {
        // Logs the same route that jumpAPP will choose; native URLs are logged only in debuggable
        // builds.
        if (appJumpInfo.getSdk() != null && appJumpInfo.getSdk().getPkgName() != null) {
            LogUtil.info(TAG, "jumpAppOrStore Parameters: " + appJumpInfo.getSdk().getParameters());
        } else if (appJumpInfo.getNativeApp() != null
                && appJumpInfo.getNativeApp().getUrl() != null && LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "jumpAppOrStore Url: " + appJumpInfo.getNativeApp().getUrl());
        }
    }

    /**
     * Registers a provider that builds the store dialog when the dialog activity is created, then
     * shows it. cacheData must be non-null by the time the user confirms, because the click report
     * reads its business fields.
     */
    public static void showAppJumpDialog(String packageName, final String dialogTitle, final String dialogDetail, String sessionId, BrainDataEntity cacheData, String source) {
        LogUtil.info(TAG, "showAppJumpDialog : " + packageName);
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, 33948078);
                builder.setTitle(dialogTitle);
                builder.setMessage(dialogDetail);
                builder.setNegativeButton(
                        ContextUtils.getContext().getString(2131822708), (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton(
                        ContextUtils.getContext().getString(2131821287), (dialog, which) -> {
                            dialog.dismiss();
                            LogUtil.info(TAG, "showAppJumpDialog : ");
                            AppJumpUtil.jumpAppStore(packageName);
                            MetroReportUtil.reportJumpAppStore(sessionId, packageName);
                            MetroAiReportUtils.aiReportCardClick(991692007, cacheData.getBusinessId(), cacheData.getBusiness(), source, AiReportConstant.getChannelId(source), packageName, MetroReportUtil.getServiceId(cacheData), MetroAiReportUtils.getSourceType(cacheData));
                        });
                Dialog dialog = builder.create();
                // Touches outside the dialog do not dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                // No extra configuration bundle is supplied to the dialog activity.
                return null;
            }
        }).show();
    }

    /**
     * 获取点击区域信息
     * @param clickViewId clickViewId
     * @return String
     */
    public static String getClickArea(int clickViewId) {
        // A click on the services container counts as "hot"; any other view id, including unknown
        // ones, gives "common".
        return clickViewId == R.id.services_container ? "hot" : "common";
    }
}
