/*
 * Opens the app a card points to, or offers it for download. If the package is installed at or
 * above the card's minimum version code, it jumps straight into it. Otherwise it launches the
 * quick app when a quick-app URL exists. Failing that, it shows a download dialog whose confirm
 * button opens the app store for that package. showAppJumpDialog registers a DialogProvider on the
 * DialogActivityBuilder singleton and then calls show(), and the dialog is built in createdDialog
 * with the activity that is passed in.
 */
package com.hihonor.assistant.retail.business.qrcode.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.dialog.DownloadDialogBuilder;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.retail.R;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Locale;

public class MetroJumpUtils {
    public static final String TAG = "MetroJumpUtils";

    /**
     * 跳转应用或应用商店
     *
     * @param scene   场景值
     * @param appInfo appInfo
     */
    public static void jumpAppOrStore(String scene, AppInfo appInfo) {
        // The package name is read before the body check, so appInfo itself must not be null.
        String pkgName = AppUtil.getPackageName(appInfo);
        JumpAppInfo jumpAppInfo = appInfo.getBody();
        if (jumpAppInfo == null) {
            LogUtil.info(TAG, "jumpAppOrStore body is null");
            return;
        }
        long minVersionCode = AppUtil.getAppMinVersion(appInfo);
        // The installed check also compares against the minimum version code, so an older
        // installed build counts as not installed and takes the quick-app or store path.
        boolean isInstallApp = CommonLibTools.isInstallApp(pkgName, minVersionCode);
        if (isInstallApp) {
            jumpAppOrStoreLog(jumpAppInfo);
            AppJumpUtil.jumpIfInstall(jumpAppInfo);
        } else { // 未安装则优先调起quickapp否则引导去应用市场
            // The quick app is used only when both the quick-app entry and its URL are present. An
            // entry without a URL goes to the store dialog.
            if (jumpAppInfo.getQuickApp() != null && jumpAppInfo.getQuickApp().getUrl() != null) {
                LogUtil.info(TAG, "jumpAppOrStore quickApp");
                AppJumpUtil.jumpQuickApp(jumpAppInfo.getQuickApp().getUrl());
            } else {
                LogUtil.info(TAG, "jumpAppStoreWithDialog : " + appInfo.toString());
                Context context = ContextUtils.getContext();
                // Locale.ENGLISH fixes how the format string is filled whatever the device locale
                // is. The app name is the only format argument.
                showAppJumpDialog(pkgName, context.getString(R.string.retail_title_contact_customer),
                        String.format(Locale.ENGLISH, context.getString(R.string.retail_go_to_app_store),
                                AppUtil.getAppName(appInfo)), scene);
            }
        }
    }

    public static void jumpAppOrStoreLog(JumpAppInfo jumpAppInfo) {
        // This only logs: SDK parameters when an SDK entry with a package name exists, otherwise
        // the native URL. If neither is present, nothing is logged.
        if (jumpAppInfo.getSdk() != null && jumpAppInfo.getSdk().getPkgName() != null) {
            LogUtil.info(TAG, "jumpAppOrStore Parameters: " + jumpAppInfo.getSdk().getParameters());
        } else if (jumpAppInfo.getNativeApp() != null && jumpAppInfo.getNativeApp().getUrl() != null) {
            LogUtil.info(TAG, "jumpAppOrStore Url: " + jumpAppInfo.getNativeApp().getUrl());
        }
    }

    /**
     * 弹窗引导跳转应用市场
     */
    public static void showAppJumpDialog(String appPkg, String dialogTitle, String dialogDetail, String scene) {
        LogUtil.info(TAG, "showAppJumpDialog : " + appPkg);
        // The provider is installed on the shared builder before show(), so the builder calls
        // createdDialog later with the activity it creates.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activity) {
                DownloadDialogBuilder builder = new DownloadDialogBuilder(activity);
                builder.setDialogTitle(dialogTitle);
                builder.setContent(dialogDetail);
                builder.setConfirmText(R.string.retail_download);
                // An empty safe tip is set, so no tip text appears under the content.
                builder.setSafeTips("");
                builder.setConfirmListener(view -> {
                    LogUtil.info(TAG, "showAppJumpDialog : ");
                    // The captured package name is sent to the store, not the app name shown in
                    // the text.
                    AppJumpUtil.jumpAppStore(appPkg);
                });
                Dialog dialog = builder.create();
                // Touches outside the dialog do not dismiss it, so only its own buttons close it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                // No extra configuration bundle is given to the dialog activity.
                return null;
            }
        }).show();
    }

}
