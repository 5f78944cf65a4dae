/*
 * Walks the user through installing Alipay and then opens it. guideToDownload checks the network,
 * then shows a confirmation dialog on the main thread and reports each button press. A press on
 * the download button opens the app store on a pool thread, stores the current time in shared
 * preferences and registers an install fence for the Alipay package. handleInstalledEvent opens an
 * Alipay deep link only if some activity can handle it. downloadToAlipayAuth forwards a request to
 * a content provider by method name.
 */
package com.hihonor.assistant.scene.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.scene.fence.AlipayFenceManager;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Locale;

public class AlipayAppJumpUtil {
    public static final String SCENE_URI = "content://com.hihonor.assistant.business";
    public static final String TAG = "AlipayAppJumpUtil";

    /**
     * Preference key for the time of the last app-store jump; jumpToAppStoreDownLoadAlipay writes
     * it with System.currentTimeMillis().
     */
    public static final String ALIPAY_INSTALL_FENCE_REGISTER_TIME = "alipayInstallFenceRegisterTime";

    public static void guideToDownload() {
        LogUtil.info(TAG, "guide to download");
        // Without a network no dialog is shown; the user gets a short toast instead and nothing is
        // reported.
        if (!NetworkUtil.isNetworkEnable()) {
            LogUtil.warn(TAG, "click on network not enable");
            showShortToast(R.string.no_network);
            return;
        }
        // The dialog is built on the main thread. The positive listener reports ("2","3") and then
        // hands the app-store jump to the thread pool so the click does not block. The negative
        // listener only reports ("2","4").
        ThreadPoolUtils.runInMainThread(() ->
            jumpDownloadAlipayDialog((dialog, which) -> {
                SceneReportUtil.reportAlipayParkingAssistantPointInfo("2",
                    "3", "click");
                ThreadPoolUtils.execute(AlipayAppJumpUtil::jumpToAppStoreDownLoadAlipay, TAG);
            }, (dialog, which) ->
                SceneReportUtil.reportAlipayParkingAssistantPointInfo("2",
                    "4", "click"))
        );
    }

    public static void showShortToast(int resId) {
        // The context is read on the calling thread; only the toast itself is created and shown on
        // the main thread.
        Context context = ContextUtils.getContext();
        ThreadPoolUtils.runInMainThread(() ->
                Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show());
    }

    /**
     * The provider is registered on the singleton DialogActivityBuilder, which calls createdDialog
     * with its FragmentActivity when it shows. Both listeners are passed to the buttons unchanged,
     * so the caller decides what each press does.
     */
    public static void jumpDownloadAlipayDialog(DialogInterface.OnClickListener positiveListener,
                                                 DialogInterface.OnClickListener negativeListener) {
        LogUtil.info(TAG, "showAppJumpDialog");
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(@NonNull FragmentActivity activity) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity, 33948078);
                builder.setTitle(activity.getString(R.string.start_assistant_ability_alert));
                builder.setMessage(activity.getString(R.string.start_assistant_ability_alert_content));
                builder.setPositiveButton(R.string.dialog_download, positiveListener);
                builder.setNegativeButton(R.string.agreement_cancel, negativeListener);
                Dialog dialog = builder.create();
                // Touching outside the dialog does not dismiss it, so any dismissal the user makes
                // on purpose goes through a button.
                dialog.setCanceledOnTouchOutside(false);
                LogUtil.info(TAG, "createDialog finish");
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                Bundle dialogConfig = new Bundle();
                // The config Bundle sets REQUEST_DISMISS_KEYGUARD to true so the builder can use
                // it when it shows the dialog.
                dialogConfig.putBoolean("REQUEST_DISMISS_KEYGUARD", true);
                return dialogConfig;
            }
        }).show();
    }

    /**
     * 下载并发起鉴权
     */
    public static void downloadToAlipayAuth() {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s", "start download and auth"));
        Context context = ContextUtils.getContext();
        ContentResolver contentResolver = context.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", "scene");
        bundle.putString("methodName", "alipayShowDownloadDialog");
        // The method name goes both in the call() argument and in the bundle, along with the
        // module name "scene". The returned Bundle is ignored.
        contentResolver.call(Uri.parse(SCENE_URI), "alipayShowDownloadDialog", null, bundle);
    }

    public static void jumpToAppStoreDownLoadAlipay() {
        LogUtil.info(TAG, "jumpToAppStoreDownLoadUmp");
        // Order: the store is opened first, then the timestamp is saved in the "common_service_sp"
        // preferences, then the install fence is registered for the same package name.
        AppJumpUtil.jumpAppStore("com.eg.android.AlipayGphone");
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
            ALIPAY_INSTALL_FENCE_REGISTER_TIME, System.currentTimeMillis(), "service_process");
        // 注册安装围栏
        AlipayFenceManager.getInstance().registerApkInstallFence("com.eg.android.AlipayGphone");
    }

    /**
     * 处理安装事件
     */
    @SuppressLint("QueryPermissionsNeeded")
    public static void handleInstalledEvent() {
        LogUtil.info(TAG, "handleInstalledEvent");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startapp?appId=20002047&stepJumpUrl="
                        + "alipays%3A%2F%2Fplatformapi%2Fstartapp%3FappId%3D2021001102642986%26page%3Dpages%2Fparking"
                        + "-message%2Findex%3FchInfo%3Dqudao_32%26stopover%3D1%26chInfo%3Dqudao_32%26halfscreenMode"
                        + "%3Dlive&scene=carLife&stepJumpUrlHalfScreen=true&jmp_scene=carLife&source="
                        + "carOwnerRecommend_zhushoubanping_qudao_32&jmp_url=alipays%3A%2F%2Fplatformapi%2Fstartapp"
                        + "%3FappId%3D2021001102642986%26page%3Dpages%252Fparking-message%252Findex&stopover=1&"
                        + "serviceCode=W100001598234409451"));
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that may not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no installed app handles the alipays scheme, resolveActivity returns null and the
        // method ends silently without starting anything.
        if (intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null) {
            ContextUtils.getContext().startActivity(intent);
        }
    }
}
