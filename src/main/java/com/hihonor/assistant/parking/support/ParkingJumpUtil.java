/*
 * Opens the target app for a parking card and reports each step. An installed app that meets its
 * minimum version is launched directly; otherwise its quick app URL is used; otherwise a dialog
 * leads to the app store. jumpAppsWithDialog narrows a candidate list by how many candidates are
 * installed, then launches one, uses the saved commute app, or shows a two-choice dialog built by
 * showAppChooseDialog and wired by setDialogClick. The choice in that dialog lives in the static
 * sIndexApp, which showAppChooseDialog resets to 0 and the radio listener updates, so only one
 * choose dialog should be open at a time. notifyBrain and notifyCardRemove send connection data
 * and card dismissal through BrainMessageSender.
 */
package com.hihonor.assistant.parking.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.assistant.parking.report.CommonReporter;
import com.hihonor.assistant.parking.report.ParkingReportUtil;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.parking.view.ChooseDialogBuilder;
import com.hihonor.assistant.parking.view.DownloadDialogBuilder;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The type 跳转工具.
 *
 */
public class ParkingJumpUtil {
    public static final String TAG = "ParkingJumpUtil";

    /**
     * Index of the candidate picked in the choose dialog: 0 for the first radio button, 1 for the
     * second. Shared by every listener set in setDialogClick and reset by showAppChooseDialog.
     */
    public static int sIndexApp = 0;

    /**
     * 统一的打开 App or 应用市场（如果没有安装该应用）
     *
     * @param appInfo          应用信息
     * @param businessId       业务
     * @param entity           entity
     * @param callingPackage   调用者包名
     */
    public static void jumpAppOrAppStore(AppInfo appInfo, String businessId,
            String callingPackage, BrainDataEntity entity) {
        if (appInfo == null) {
            LogUtil.err(TAG, "jumpAppOrAppStore: appInfo is null");
            return;
        }

        // The package and minimum version decide whether the app counts as installed, so an older
        // installed version is treated as not installed.
        String currentPackage = AppUtil.getPackageName(appInfo);
        JumpAppInfo jumpAppInfo = appInfo.getBody();

        if (jumpAppInfo == null) {
            LogUtil.err(TAG, "jumpAppOrAppStore body is null");
            return;
        }

        final long minVersion = AppUtil.getAppMinVersion(appInfo);
        // Report order is click, jump, card click, then go-app with 0 as the last value. The store
        // path in showAppStoreDialog reports go-app with 1 after the install.
        if (CommonLibTools.isInstallApp(currentPackage, minVersion)) {
            ParkingReportUtil.reportClick(currentPackage);
            AppJumpUtil.jumpIfInstall(jumpAppInfo);
            CommonReporter.reportCardClick(entity, currentPackage);
            ParkingReportUtil.reportGoApp(businessId, AppUtil.getPackageName(appInfo), 0);
            ParkingReportUtil.reportCommercialGoApp(AppUtil.getPackageName(appInfo), callingPackage);
        } else {
            // When the app is not installed, a quick app with a URL is opened instead and reported
            // like a direct launch, skipping the store dialog.
            if (jumpAppInfo.getQuickApp() != null && jumpAppInfo.getQuickApp().getUrl() != null) {
                ParkingReportUtil.reportClick(currentPackage);
                AppJumpUtil.jumpQuickApp((jumpAppInfo.getQuickApp().getUrl()));
                CommonReporter.reportCardClick(entity, currentPackage);
                ParkingReportUtil.reportGoApp(businessId, AppUtil.getPackageName(appInfo), 0);
                ParkingReportUtil.reportCommercialGoApp(AppUtil.getPackageName(appInfo), callingPackage);
                return;
            }

            // Last resort: a dialog offering a download from the app store, with a message naming
            // the app.
            String title = ContextUtils.getContext().getString(R.string.parking_app_store_title);
            String message = String.format(Locale.ENGLISH,
                    ContextUtils.getContext().getString(R.string.parking_use_app_detail),
                    AppUtil.getAppName(appInfo));

            showAppStoreDialog(currentPackage, title, message, appInfo, businessId,
                    callingPackage, entity);
        }
    }

    /**
     * 解析多个跳转应用
     *
     * @param appInfo          应用信息
     * @param businessId       业务Id
     * @param callingPackage   调用方包名
     * @param brainDataEntity  本地数据
     */
    public static void jumpAppsWithDialog(AppInfo appInfo, String businessId,
            String callingPackage, BrainDataEntity brainDataEntity) {
        // appInfo must be non-null here. Its infos list holds the candidates, and a null or empty
        // list does nothing.
        List<AppInfo> appInfos = appInfo.getInfos();
        if (appInfos == null || appInfos.isEmpty()) {
            LogUtil.err(TAG, "jumpAppsWithDialog: appInfos is null");
            return;
        }

        LogUtil.info(TAG, "jumpAppsWithDialog: appInfos.size() = [ " + appInfos.size() + " ]");

        // A single candidate skips the install count and goes straight to jumpAppOrAppStore, which
        // handles an uninstalled app itself.
        if (appInfos.size() == 1) {
            jumpAppOrAppStore(appInfos.get(0), businessId, callingPackage, brainDataEntity);
            return;
        }

        // LinkedHashMap keeps the candidate order, and a package listed twice keeps its last
        // AppInfo. installInfos collects only the candidates that pass the version check.
        Map<String, AppInfo> packageMap = new LinkedHashMap<>();
        List<AppInfo> installInfos = new ArrayList<>();
        for (AppInfo info : appInfos) {
            String packageName = AppUtil.getPackageName(info);
            packageMap.put(packageName, info);

            final long minVersion = AppUtil.getAppMinVersion(info);
            if (CommonLibTools.isInstallApp(packageName, minVersion)) {
                installInfos.add(info);
            }
        }
        int installCount = installInfos.size();
        LogUtil.info(TAG, "jumpAppsWithDialog: count = " + installCount);

        // With zero installed, the choose dialog opens in download mode. With one, that app is
        // launched. With two, the saved commute app is used if it is a candidate, or else the
        // choose dialog opens. Any other count, such as three installed, reaches default and opens
        // nothing.
        switch (installCount) {
            case 1:
                // 去唯一安装好的App
                jumpAppOrAppStore(installInfos.get(0), businessId, callingPackage, brainDataEntity);
                break;
            case 2:
                String commuteApp = ParkingDataHelper.getCommuteApp();
                // The commute app is checked against all candidates, not only the installed ones.
                // With three candidates and two installed, the saved app may be the uninstalled
                // one, and jumpAppOrAppStore then shows the store dialog.
                if (TextUtils.isEmpty(commuteApp) || !packageMap.containsKey(commuteApp)) {
                    // 对话框弹出2个已安装的App
                    String title = ContextUtils.getContext()
                            .getString(R.string.parking_apps_choose);
                    showAppChooseDialog(title, appInfo, false, businessId, callingPackage,
                            brainDataEntity);
                } else {
                    // 打开偏好设置的通勤应用
                    jumpAppOrAppStore(packageMap.get(commuteApp), businessId, callingPackage,
                            brainDataEntity);
                }
                break;
            case 0:
                String title = ContextUtils.getContext().getString(R.string.parking_app_store_title);
                showAppChooseDialog(title, appInfo, true, businessId, callingPackage, brainDataEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Show app store dialog.
     *
     * @param packageName      the package name
     * @param dialogTitle      the dialog title
     * @param dialogDetail     the dialog detail
     * @param appInfo          the app info
     * @param businessId       the business id
     * @param callingPackage   the calling package
     * @param brainDataEntity  brain data entity
     */
    public static void showAppStoreDialog(String packageName, String dialogTitle, String dialogDetail,
            AppInfo appInfo, String businessId, String callingPackage, BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "showAppStoreDialog : " + packageName);
        // createdDialog runs when DialogActivityBuilder hosts the dialog in its activity, so the
        // values captured here are read later, not during this call.
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity ctx) {
                        DownloadDialogBuilder builder = new DownloadDialogBuilder(ctx);
                        builder.setDialogTitle(dialogTitle);
                        builder.setContent(dialogDetail);
                        builder.setConfirmText(R.string.parking_app_download);
                        builder.setSafeTips("");
                        builder.setConfirmListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                LogUtil.info(TAG, "showAppStoreDialog : onClick "
                                        + dialogTitle);
                                // Opening the store does not launch the app by itself. The
                                // receiver registered next launches it once a package matching
                                // appInfo is reported installed, and reports go-app with 1.
                                AppJumpUtil.jumpAppStore(packageName);
                                // 应用市场执行安装动作后跳转应用
                                InstallBroadcastReceiver.registerReceiver(appInfo, packageName1 -> {
                                    // Install events with an empty name or another package are
                                    // ignored.
                                    if (!TextUtils.isEmpty(packageName1) && appInfo != null
                                            && packageName1.equals(AppUtil.getPackageName(appInfo))) {
                                        ParkingReportUtil.reportClick("com.hihonor.appmarket");
                                        AppJumpUtil.jumpIfInstall(appInfo.getBody());
                                        CommonReporter.reportCardClick(brainDataEntity, packageName);
                                        ParkingReportUtil.reportGoApp(businessId, packageName1, 1);
                                        ParkingReportUtil.reportCommercialGoApp(packageName1, callingPackage);
                                    }
                                });
                                // Confirm reports (1, 0), while cancel below reports (1, 1).
                                ParkingReportUtil.reportDialogClick(businessId, 1, 0);
                                ParkingReportUtil.reportAppStore(packageName, businessId);
                            }
                        });
                        builder.setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                    ParkingReportUtil.reportDialogClick(businessId, 1, 1);
                            }
                        });
                        return builder.create();
                    }

                    @Nullable
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }
                }).show();
        // Display is reported as soon as show() is requested, with 1 as the second value, the same
        // as the choose dialog in download mode.
        ParkingReportUtil.reportDialogDisplay(businessId, 1);
    }

    /**
     * Show app choose dialog.
     *
     * @param dialogTitle          the dialog title
     * @param appInfo              the app info
     * @param downloadMode         是否下载模式
     * @param businessId           the business id
     * @param callingPackage       the calling package
     * @param brainDataEntity      brain data entity
     */
    public static void showAppChooseDialog(String dialogTitle, AppInfo appInfo, boolean downloadMode,
            String businessId, String callingPackage, BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "showAppChooseDialog");
        // Reset so that a confirm with no radio change picks the first candidate instead of a
        // choice left from an earlier dialog.
        sIndexApp = 0;
        DialogActivityBuilder.getSingle()
                .setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity ctx) {
                        ChooseDialogBuilder builder = new ChooseDialogBuilder(ctx, downloadMode);
                        builder.setDialogTitle(dialogTitle);

                        // Uses the full candidate list, not only the installed apps. Slots 0 and 1
                        // supply the two names in the content text.
                        List<AppInfo> installInfos = appInfo.getInfos();
                        String appName1 = "";
                        String appName2 = "";
                        for (int i = 0; i < installInfos.size(); i++) {
                            AppInfo info = installInfos.get(i);
                            builder.setIconUrl(AppUtil.getIconUrl(info), i, AppUtil.getPackageName(info));

                            String appName = "";
                            final String packageName = AppUtil.getPackageName(info);
                            // Only these two packages get a display name from resources; any other
                            // package shows an empty name.
                            if ("com.autonavi.minimap".equals(packageName)) {
                                appName = ContextUtils.getContext().getString(R.string.parking_amap_name);
                            } else if ("com.baidu.BaiduMap".equals(packageName)) {
                                appName = ContextUtils.getContext().getString(R.string.parking_map_cloud_name);
                            }
                            builder.setAppName(appName, i);
                            if (i == 0) {
                                appName1 = appName;
                            } else if (i == 1) {
                                appName2 = appName;
                            }
                        }

                        // The text format takes the first two names, and with fewer than two
                        // candidates the missing name stays "".
                        String content = String.format(Locale.getDefault(),
                                ContextUtils.getContext().getString(R.string.parking_apps_detail),
                                appName1, appName2);
                        builder.setContent(content);
                        builder.setConfirmText(R.string.parking_app_download);

                        setDialogClick(appInfo, builder, installInfos, businessId, callingPackage, brainDataEntity);

                        return builder.create();
                    }

                    @Nullable
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }
                }).show();
        // Reports 1 in download mode and 0 in choose mode.
        ParkingReportUtil.reportDialogDisplay(businessId, downloadMode ? 1 : 0);
    }

    /**
     * Sets  dialog click.
     *
     * @param appInfo          the app info
     * @param builder          the builder
     * @param appInfos         the infos
     * @param businessId       the business id
     * @param callingPackage   the calling package
     * @param brainDataEntity  brain data entity
     */
    public static void setDialogClick(AppInfo appInfo, ChooseDialogBuilder builder, List<AppInfo> appInfos,
            String businessId, String callingPackage, BrainDataEntity brainDataEntity) {
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.info(TAG, "setDialogClick : Confirm " + sIndexApp);
                // 调用应用市场
                AppInfo info = appInfo.getInfos().get(sIndexApp);
                ParkingReportUtil.reportClick("com.hihonor.appmarket");
                AppJumpUtil.jumpAppStore(AppUtil.getPackageName(info));
                CommonReporter.reportGuideInstall(brainDataEntity, AppUtil.getPackageName(info));
                ParkingReportUtil.reportDialogClick(businessId, 1, 0);
                ParkingReportUtil.reportAppStore(AppUtil.getPackageName(info), businessId);
            }
        });
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingReportUtil.reportDialogClick(businessId, 1,1);
            }
        });
        // Maps the two radio ids to indexes 0 and 1; any other id leaves the index unchanged.
        builder.setOnCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_bt_amap) {
                    sIndexApp = 0;
                } else if (checkedId == R.id.rb_bt_map_cloud) {
                    sIndexApp = 1;
                }
            }
        });
        // "Always" launches the selected app and saves its package as the commute app. The next
        // time two candidates are installed, jumpAppsWithDialog opens that app without the dialog.
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info(TAG, "setDialogClick : setPositiveListener " + sIndexApp);
                // 始终跳转
                jumpAppOrAppStore(appInfos.get(sIndexApp), businessId, callingPackage,
                        brainDataEntity);
                // 偏好设置
                ParkingDataHelper.setCommuteApp(AppUtil.getPackageName(appInfos.get(sIndexApp)));
                // Choose-mode buttons report 0 as the first value; the second value is 0 here and
                // 1 for the negative button.
                ParkingReportUtil.reportDialogClick(businessId, 0, 0);
            }
        });
        // "This time only" launches the selected app without saving a preference.
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.info(TAG, "setDialogClick : setNegativeListener " + sIndexApp);
                // 仅本次跳转，不保存偏好
                jumpAppOrAppStore(appInfos.get(sIndexApp), businessId, callingPackage,
                        brainDataEntity);
                ParkingReportUtil.reportDialogClick(businessId, 0, 1);
            }
        });
    }

    /**
     * 通知脑区
     */
    public static void notifyBrain() {
        LogUtil.info(TAG, "notifyBrain");
        // Sends the connected device addresses and the blacklist as JSON string arrays under
        // "bluetooth" and "blacklist". Each cached connect item must carry car info with an
        // address.
        Map<String, Object> params = new HashMap<>();
        Collection<CarConnectItem> connectList = ParkingLocalCache.getConnectList();
        List<String> blacklist = ParkingLocalCache.getBlacklist();
        String connectJson =
                JsonUtil.stringListToJson(connectList.stream().map(item -> item.getCarInfo()
                        .getAddress()).collect(Collectors.toList()));
        String blackJson = JsonUtil.stringListToJson(blacklist);
        params.put("bluetooth", connectJson);
        params.put("blacklist", blackJson);
        BrainMessageSender.getInstance().send("com.hihonor.assistant.bluetooth",
                "ParkingAsm", params, null);
    }

    /**
     * 通知停车卡消失
     *
     * @param businessId the business id
     */
    public static void notifyCardRemove(String businessId) {
        LogUtil.info(TAG, "notifyCardRemove: businessId = [" + businessId + "]");
        Map<String, Object> params = new HashMap<>();
        params.put("businessId", businessId);
        // Tells the brain the card for businessId was dismissed, then posts a local event-bus
        // message for subscribers inside the app.
        BrainMessageSender.getInstance().send("com.hihonor.assistant.PARKING_CARD_IGNORE", "ParkingAsm",
                params, null);
        ParkingHelper.sendEvent("parking_disappear_card_message");
    }
}
