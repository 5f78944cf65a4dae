/*
 * Helpers for the flight card's app-jump flow: a prompt dialog offering to download or upgrade a
 * companion app or to authorize through an external app, an install check for two app packages, a
 * business-switch check, and construction of a jump payload carrying a user's openId. The dialog
 * is not shown directly; a DialogProvider is registered with the DialogActivityBuilder singleton,
 * which calls createdDialog with a FragmentActivity and reads requestConfig for launch options.
 * generateDefaultWxJumpInfo returns a JumpAppInfo.Sdk, the same type jumpDownloadUmeDialog takes
 * to choose its authorize layout.
 */
package com.hihonor.assistant.flight.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.flight.R;
import com.hihonor.assistant.flight.model.FileDownloadInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SwitchDataManager;

/**
 * 航班信息App跳转工具类
 */
public class FlightAppJumpUtil {
    public static final String NORSABEX_PACKAGE_NAME = "com.norsabex.android.msky.app";
    public static final String NORSABEX_PRO_PACKAGE_NAME = "com.norsabex.android.msky.huawei";
    public static final String TAG = "FlightAppJumpUtil";
    public static final String USER_NAME = "gh_266737106011";
    public static final String PATH = "/pages/profile/allAuth/index?" +
        "authSource=honor_sq_card&authParams=%7B%22openId%22%3A%22";
    public static final String QUERY_BUSINESS_SWITCH =
        "content://com.hihonor.assistant.switchstate";

    /**
     * 显示下载或升级Umetrip的对话框
     *
     * @param fileDownloadInfo 下载信息
     * @param sdk dialogInfo
     * @param posListener 确定按钮监听器
     * @param negListener 第三个按钮事件监听器
     * @param neuListener 取消按钮监听器
     */
    public static void jumpDownloadUmeDialog(final FileDownloadInfo fileDownloadInfo,
        final JumpAppInfo.Sdk sdk,
        final DialogInterface.OnClickListener posListener,
        final DialogInterface.OnClickListener negListener,
        final DialogInterface.OnClickListener neuListener) {
        LogUtil.info(TAG, "showAppJumpDialog ");
        // The provider captures every argument, and the dialog is only built when the builder
        // calls createdDialog with its activity.
        DialogActivityBuilder.getSingle().setActivityCreateListener(
            new DialogActivityBuilder.DialogProvider() {
                @Override
                public Dialog createdDialog(FragmentActivity activityContext) {
                    final boolean isUpgrade = fileDownloadInfo.isUpgrade();
                    // The authorize layout is used only for a fresh download rather than an
                    // upgrade, with a non-null sdk, and when the package com.tencent.mm is
                    // installed; any other case gets the download or upgrade layout.
                    final boolean isSupportWxAuthorize = !isUpgrade
                        && sdk != null &&
                        CommonLibTools.isInstallApp("com.tencent.mm", 0L);
                    LogUtil.info(TAG, "support wx authorize : " + isSupportWxAuthorize);
                    // 系统对话框主题资源
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                        activityContext, 33948078);
                    if (isSupportWxAuthorize) {
                        builder.setTitle(activityContext.getString(R.string.flight_wx_bind_authorize_title));
                        builder.setMessage(activityContext.getString(R.string.flight_wx_bind_authorize_message));
                        // 确定、取消按钮文案资源
                        builder.setPositiveButton(2131820903, posListener);
                        // In this layout neuListener is attached to the negative button and
                        // negListener to the neutral button.
                        builder.setNegativeButton(2131821293, neuListener);
                        builder.setNeutralButton(R.string.assistant_flight_download_back_home, negListener);
                    } else {
                        // isUpgrade selects each string between its upgrade and download form;
                        // only negative and positive buttons exist here, taking negListener and
                        // posListener.
                        builder.setTitle(activityContext.getString(isUpgrade
                            ? R.string.download_upgrade_ume_dialog_title : R.string.download_ume_dialog_title));
                        builder.setMessage(activityContext.getString(isUpgrade
                            ? R.string.download_upgrade_ume_dialog_msg
                            : R.string.download_ume_dialog_msg));
                        builder.setNegativeButton(R.string.assistant_flight_download_back_home, negListener);
                        builder.setPositiveButton(isUpgrade
                            ? R.string.download_upgrade_ume_dialog_pos
                            : R.string.download_ume_dialog_pos, posListener);
                    }
                    Dialog dialog = builder.create();
                    // A touch outside does not close the dialog, so it has to end through a button
                    // or back navigation.
                    dialog.setCanceledOnTouchOutside(false);
                    return dialog;
                }

                // Launch options for the hosting activity, with REQUEST_DISMISS_KEYGUARD set to
                // true.
                @Override
                public Bundle requestConfig() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                    return bundle;
                }
            }).show();
    }

    /**
     * 判断Umetrip和Umetrip Pro是否已安装
     *
     * @return true:已安装 false:未安装
     */
    public static boolean hasInstallNorsaBexOrNorsaBexPro() {
        // True if either package is installed; the second check runs only when the first returns
        // false.
        return CommonLibTools.isInstallApp(NORSABEX_PACKAGE_NAME, 0L)
                || CommonLibTools.isInstallApp(NORSABEX_PRO_PACKAGE_NAME, 0L);
    }

    /**
     * 查询业务开关
     * 如有用户选择了关闭业务，需及时反馈给各个生成助手卡片的业务组件
     *
     * @return 是否拦截
     */
    public static boolean isInterceptByBusinessSwitch() {
        // Intercepts (returns true) when the switch stored under the "flight" business key reads
        // false.
        return !SwitchDataManager.getInstance().queryBusinessByKey(CommonFields.BUSINESS);
    }

    /**
     * 生成默认的微信跳转类
     *
     * @param openId openId
     * @return sdk
     */
    @Nullable
    public static JumpAppInfo.Sdk generateDefaultWxJumpInfo(String openId) {
        // The openId is logged only in debuggable builds.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "openId: " + openId);
        }
        if (TextUtils.isEmpty(openId)) {
            LogUtil.info(TAG, "openId empty");
            return null;
        }
        JumpAppInfo jumpAppInfo = new JumpAppInfo();
        // Sdk is an inner class, so it must be created through a JumpAppInfo instance.
        JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
        sdk.setPkgName("com.tencent.mm");
        JsonObject parameters = new JsonObject();
        parameters.addProperty("userName", USER_NAME);
        // openId goes between PATH and a fixed encoded suffix, appended as given with no further
        // encoding; the parameters serialize to a JSON string with userName and path keys.
        parameters.addProperty("path", PATH + openId + "%22%7D");
        sdk.setParameters(parameters.toString());
        return sdk;
    }
}
