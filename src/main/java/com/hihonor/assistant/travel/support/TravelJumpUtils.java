/*
 * Sends the user from a travel card to a navigation app. It first filters the candidate apps
 * through a priority list and counts how many are installed. Depending on that count, it opens an
 * installed app, opens a quick app, or shows a download or choose dialog. Dialogs are built lazily
 * through a DialogActivityBuilder provider. Their confirm buttons open the app store and register
 * an install receiver that launches the app once it is installed. Each jump is reported through
 * reportTravelClick with a type code: 1 for an installed app, 3 for a quick app, 5 for the app
 * store.
 */
package com.hihonor.assistant.travel.support;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.dialog.DownloadDialogBuilder;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.travel.model.TravelJumpData;
import com.hihonor.assistant.travel.report.TravelAiReportUtil;
import com.hihonor.assistant.travel.report.TravelReportUtil;
import com.hihonor.assistant.travel.view.ChooseDialogBuilder;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.secretutil.KeyStoreManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * TravelJumpUtils
 */
public class TravelJumpUtils {
    public static final String TAG = "TravelJumpUtils";

    /**
     * Index into the choose dialog's app list of the currently selected app. It is static, so
     * every choose dialog shares it. createdDialog resets it to 0, the radio listener sets it to 0
     * or 1, and the confirm, positive and negative listeners read it.
     */
    public static int sIndexApp;

    /**
     * jumpAppsWithDialog
     *
     * @param appInfo app info
     * @param callingPackage calling package
     * @param entity entity
     * @param source source
     */
    public static void jumpAppsWithDialog(AppInfo appInfo, String callingPackage, BrainDataEntity entity,
        String source) {
        // The filtered, priority-ordered list is written back into appInfo because
        // showAppChooseDialog and the confirm listener in setDialogClick read appInfo.getInfos().
        // They must see the same list that sIndexApp indexes into.
        List<AppInfo> appInfos = getRealAppinfos(appInfo.getInfos());
        appInfo.setInfos(appInfos);
        int infoSize = appInfos.size();
        LogUtil.info(TAG, "appInfos size:" + infoSize);
        // Nothing is shown when no candidate survives filtering, including when the incoming list
        // is null.
        if (infoSize < 1) {
            return;
        }
        // With a single candidate, jumpAppStoreWithDialog itself decides between opening the app,
        // opening a quick app, or showing a download dialog.
        if (infoSize == 1) {
            jumpAppStoreWithDialog(appInfos.get(0), callingPackage, entity, source);
            return;
        }

        // Maps package name to AppInfo so that case 2 can look up the saved commute app by
        // package.
        LinkedHashMap<String, AppInfo> map = new LinkedHashMap<>();
        int count = 0;
        AppInfo installAppInfo = null;
        for (AppInfo info : appInfos) {
            String packageName = AppUtil.getPackageName(info);
            map.put(packageName, info);
            // The minimum version comes from the outer appInfo, not from each entry.
            // installAppInfo ends up holding the last installed entry, which is the only one when
            // count is 1.
            if (CommonLibTools.isInstallApp(packageName, AppUtil.getAppMinVersion(appInfo))) {
                count++;
                installAppInfo = info;
            }
        }
        LogUtil.info(TAG, "install App count == " + count);
        // If 0 apps are installed, the choose dialog opens in "down" mode. If 1 is installed, it
        // is opened directly. If 2 are installed, the saved commute preference decides, or the
        // user is asked. A count of 3 or more reaches default and returns without any jump.
        switch (count) {
            case 0:
                String title = ContextUtils.getContext().getString(R.string.travel_download_detail);
                showAppChooseDialog(new TravelJumpData("", title, callingPackage, source), appInfo, "down", entity);
                return;
            case 1:
                jumpAppStoreWithDialog(installAppInfo, callingPackage, entity, source);
                return;
            case 2:
                // This preference is written by the positive button in setDialogClick under the
                // key "commuteMap", so after one positive choice later calls skip the dialog.
                String travelAppPackage = TravelCardContentGetper.getCommuteApp();
                if (TextUtils.isEmpty(travelAppPackage)) {
                    String detail = ContextUtils.getContext().getString(R.string.travel_choose_detail);
                    TravelJumpData travelJumpData = new TravelJumpData("", detail, callingPackage, source);
                    showAppChooseDialog(travelJumpData, appInfo, "open", entity);
                } else {
                    // If the saved package is not among the current candidates, map.get returns
                    // null and jumpAppStoreWithDialog returns early, so nothing happens.
                    jumpAppStoreWithDialog(map.get(travelAppPackage), callingPackage, entity, source);
                }
                return;
            default:
                break;
        }
    }

    /**
     * jumpAppStoreWithDialog
     *
     * @param appInfo appInfo
     * @param callingPackage callingPackage
     * @param entity entity
     * @param source source
     */
    public static void jumpAppStoreWithDialog(AppInfo appInfo, String callingPackage, BrainDataEntity entity,
        String source) {
        // A null here, for example from the map lookup in jumpAppsWithDialog, ends the call
        // silently.
        if (appInfo == null) {
            return;
        }

        String packageName = AppUtil.getPackageName(appInfo);
        JumpAppInfo deepLinkInfo = appInfo.getBody();
        if (deepLinkInfo == null) {
            LogUtil.info(TAG, "jumpAppStoreWithDialog body is null");
            return;
        }

        // The deep-link body is serialised to JSON and only written to the log in encrypted form.
        String objStr = JsonUtil.beanToJson(deepLinkInfo);
        LogUtil.info(TAG, "deepLinkInfo = "
            + KeyStoreManager.getInstance().encrypt(objStr));

        // The branches are checked in a fixed order: installed (type 1) beats quick app (type 3),
        // which beats the download dialog. An installed app is opened even when a quick-app URL is
        // also present.
        if (CommonLibTools.isInstallApp(packageName, AppUtil.getAppMinVersion(appInfo))) {
            AppJumpUtil.jumpIfInstall(deepLinkInfo);
            // 商业化、AI Report 上报
            reportTravelClick(callingPackage, packageName, 1, entity, source, appInfo);
        } else if (deepLinkInfo.getQuickApp() != null && deepLinkInfo.getQuickApp().getUrl() != null) {
            AppJumpUtil.jumpQuickApp(deepLinkInfo.getQuickApp().getUrl());
            reportTravelClick(callingPackage, packageName, 3, entity, source, appInfo);
        } else {
            LogUtil.info(TAG, "show jumpAppStoreWithDialog");
            String title = ContextUtils.getContext().getString(R.string.travel_download_detail);
            TravelJumpData travelJumpData = new TravelJumpData(packageName, title, callingPackage, source);
            // The download message is formatted with the app's display name.
            String detail = String.format(Locale.ENGLISH,
                ContextUtils.getContext().getString(R.string.travel_download_app_detail), AppUtil.getAppName(appInfo));
            // The download guide is reported as soon as the dialog is about to show, before the
            // user clicks anything.
            TravelAiReportUtil.reportDownloadGuide(entity, callingPackage);
            showAppJumpDialog(travelJumpData, detail, appInfo, entity);
        }
    }

    /**
     * travel reportTravelClick
     *
     * @param callingPackage calling package
     * @param packageName package name
     * @param type type
     * @param source source
     * @param entity entity
     * @param appInfo app info
     */
    public static void reportTravelClick(String callingPackage, String packageName, int type, BrainDataEntity entity,
        String source, AppInfo appInfo) {
        // The AI report is sent first and unconditionally, even when the other fields are missing.
        aiReportTravelClick(callingPackage, packageName, type, entity, appInfo);
        // The commercial report needs only callingPackage.
        if (!TextUtils.isEmpty(callingPackage)) {
            // 起飞商业化上报
            TravelReportUtil.reportTravelJumpInCommercial(type, callingPackage, packageName);
        }
        // The detailed click report needs all three of entity, callingPackage and source; if any
        // is missing, only the earlier reports are sent.
        if (entity == null || TextUtils.isEmpty(callingPackage) || TextUtils.isEmpty(source)) {
            LogUtil.info(TAG, "reportTravelClick incomplete information");
            return;
        }
        TravelReportUtil.reportTravelClick(entity, source, packageName, callingPackage);
    }

    /**
     * Routes a click type code to the matching AI report: 1 and 3 report an app jump, and 5
     * reports an app-store jump. Any other code is only logged.
     */
    public static void aiReportTravelClick(String callingPackage, String packageName, int type, BrainDataEntity entity,
        AppInfo appInfo) {
        LogUtil.info(TAG, "aiReportTravelClick in");
        // 1: opened installed app, 3: opened quick app, 5: jumped to app store
        switch (type) {
            case 1:
            case 3:
                TravelAiReportUtil.reportJumpAPP(entity, callingPackage, appInfo, packageName);
                break;
            case 5:
                TravelAiReportUtil.reportJumpAppStore(entity, callingPackage, packageName, appInfo);
                break;
            default:
                LogUtil.info(TAG, "aiReportTravelClick unknown type");
                break;
        }
    }

    /**
     * Shows a single-app download dialog. The provider builds it when the dialog activity is
     * created. Confirm opens the store page for travelJumpData's package and reports type 5. It
     * then waits for that app's install and, once it arrives, launches it through its body and
     * reports type 1.
     */
    public static void showAppJumpDialog(TravelJumpData travelJumpData, String content, final AppInfo appInfo,
        BrainDataEntity entity) {
        LogUtil.info(TAG, "showAppJumpDialog : " + travelJumpData.getPackageName());
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity context) {
                DownloadDialogBuilder builder = new DownloadDialogBuilder(context);
                builder.setDialogTitle(travelJumpData.getTitle());
                builder.setContent(content);
                builder.setConfirmText(R.string.action_download);
                // The safety-tips text is set to empty.
                builder.setSafeTips("");
                builder.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.info(TAG, "showAppJumpDialog : onClick " + travelJumpData.getTitle());
                        AppJumpUtil.jumpAppStore(travelJumpData.getPackageName());
                        reportTravelClick(travelJumpData.getCallingPackage(), travelJumpData.getPackageName(),
                            5, entity, travelJumpData.getSource(), appInfo);
                        InstallBroadcastReceiver.registerReceiver(appInfo, new PackageInstalledCallback() {
                            @Override
                            public void packageInstalledCallBack(String packageName) {
                                // Installs of any other package are ignored, and so is a null
                                // appInfo, so only the requested app is launched.
                                if (!TextUtils.isEmpty(packageName) && appInfo != null
                                    && packageName.equals(AppUtil.getPackageName(appInfo))) {
                                    // 安装好了吊起
                                    AppJumpUtil.jumpIfInstall(appInfo.getBody());
                                    // 上报吊起APP
                                    reportTravelClick(travelJumpData.getCallingPackage(), travelJumpData.getPackageName(),
                                        1, entity, travelJumpData.getSource(), appInfo);
                                }
                            }
                        });
                    }
                });
                Dialog dialog = builder.create();
                // Touches outside the dialog do not dismiss it; the user must use its buttons.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                // No extra configuration is passed to the dialog activity.
                return null;
            }
        }).show();
    }

    /**
     * Shows a radio-style choice between candidate apps. The type "down" or "open" is passed to
     * ChooseDialogBuilder. Button handling is wired in setDialogClick, and a null travelJumpData
     * shows nothing.
     */
    public static void showAppChooseDialog(TravelJumpData travelJumpData, AppInfo appInfo, String type,
        BrainDataEntity entity) {
        if (travelJumpData == null) {
            LogUtil.info(TAG, "showAppChooseDialog no data provided");
            return;
        }
        LogUtil.info(TAG, "showAppChooseDialog : " + travelJumpData.getTitle());
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity context) {
                // Resetting the shared index here stops a choice made in an earlier dialog from
                // carrying over, so a new dialog starts on the first app.
                sIndexApp = 0;
                ChooseDialogBuilder builder = new ChooseDialogBuilder(context, type);
                builder.setDialogTitle(travelJumpData.getTitle());
                String name1 = "";
                String name2 = "";
                List<AppInfo> list = appInfo.getInfos();
                Context mContext = ContextUtils.getContext();
                // Every entry gets an icon, but only the two known map packages get a name; any
                // other package gets an empty name. name1 and name2 keep the first two names for
                // the content text.
                for (int i = 0; i < list.size(); i++) {
                    AppInfo variableApp = list.get(i);
                    builder.setIconUrl(AppUtil.getIconUrl(variableApp), i, AppUtil.getPackageName(variableApp));
                    String packageName = AppUtil.getPackageName(variableApp);
                    String name = "";
                    if ("com.autonavi.minimap".equals(packageName)) {
                        name = ContextUtils.getContext().getString(R.string.travel_map_gaode);
                    } else if ("com.baidu.BaiduMap".equals(packageName)) {
                        name = mContext.getString(R.string.travel_map_baidu);
                    }
                    builder.setAppName(name, i);
                    if (i == 0) {
                        name1 = name;
                    } else if (i == 1) {
                        name2 = name;
                    }
                }
                // The content is formatted with the first two names. With a one-entry list, name2
                // stays empty.
                builder.setContent(String
                    .format(Locale.ENGLISH, ContextUtils.getContext().getString(R.string.travel_choose_app_detail),
                        name1, name2));
                // The confirm button is labelled as a download action, whatever the dialog type.
                builder.setConfirmText(R.string.action_download);
                setDialogClick(appInfo, builder, list, travelJumpData, entity);
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();
        // The report runs right after show() is requested, independent of what the user later
        // picks.
        TravelAiReportUtil.reportDownloadGuide(entity, travelJumpData.getCallingPackage());
    }

    /**
     * Keeps only the candidates whose package appears in the priority array and orders them by
     * that array, not by input order. For each array item, only the first matching candidate is
     * taken. For example, candidates [B, A, C] with priority [A, B] give [A, B]. Null or empty
     * input yields a new empty list.
     */
    public static List<AppInfo> getRealAppinfos(List<AppInfo> infos) {
        List<AppInfo> realAppinfos = new ArrayList<>();
        if (infos == null || infos.isEmpty()) {
            LogUtil.info(TAG, "appInfos is null");
            return realAppinfos;
        }
        List<String> items = Arrays.asList(
            ContextUtils.getContext().getResources().getStringArray(R.array.travel_app_packagename_priority));
        String infoPackage;
        for (String item : items) {
            for (AppInfo info : infos) {
                infoPackage = AppUtil.getPackageName(info);
                if (infoPackage.equals(item)) {
                    realAppinfos.add(info);
                    break;
                }
            }
        }
        return realAppinfos;
    }

    /**
     * Wires the choose dialog's controls to the shared sIndexApp. Radio changes set the index, and
     * each button acts on the entry at that index.
     */
    public static void setDialogClick(final AppInfo appInfo, ChooseDialogBuilder builder,
        List<AppInfo> list, final TravelJumpData travelJumpData, BrainDataEntity entity) {
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.info(TAG, "setDialogClick : Confirm " + sIndexApp);
                // This reads appInfo.getInfos(), which is the same list showAppChooseDialog passed
                // in as list, so sIndexApp must be below its size.
                AppInfo inAppInfo = appInfo.getInfos().get(sIndexApp);

                // The user is sent to the store first, then a type 5 click is reported, and then
                // the receiver waits for the install.
                AppJumpUtil.jumpAppStore(AppUtil.getPackageName(inAppInfo));
                reportTravelClick(travelJumpData.getCallingPackage(), AppUtil.getPackageName(inAppInfo),
                    5, entity, travelJumpData.getSource(), inAppInfo);
                InstallBroadcastReceiver.registerReceiver(inAppInfo, new PackageInstalledCallback() {
                    @Override
                    public void packageInstalledCallBack(String packageName) {
                        // Only the install of the chosen package triggers the launch and the type
                        // 1 report.
                        if (!TextUtils.isEmpty(packageName) && inAppInfo != null && packageName.equals(AppUtil
                            .getPackageName(inAppInfo))) {
                            AppJumpUtil.jumpIfInstall(inAppInfo.getBody());
                            //上报吊起APP
                            reportTravelClick(travelJumpData.getCallingPackage(), AppUtil.getPackageName(inAppInfo),
                                1, entity, travelJumpData.getSource(), inAppInfo);
                        }
                    }
                });
            }
        });
        builder.setOnCheckedListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                LogUtil.info(TAG, "setDialogClick : onCheckedChanged " + sIndexApp);
                // The two radio ids map to fixed indexes 0 and 1. Any other id leaves sIndexApp
                // unchanged.
                if (checkedId == R.id.rb_mapgaode) {
                    sIndexApp = 0;
                } else if (checkedId == R.id.rb_mapbaidu) {
                    sIndexApp = 1;
                }
            }
        });
        // The positive button runs the normal jump for the selected app and also saves it as the
        // commute app. Later calls that find two apps installed then use it without asking.
        builder.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LogUtil.info(TAG, "setDialogClick : setPositiveListener " + sIndexApp);
                jumpAppStoreWithDialog(list.get(sIndexApp), travelJumpData.getCallingPackage(), entity,
                    travelJumpData.getSource());
                TravelCardContentGetper.setCommuteApp("commuteMap",
                    AppUtil.getPackageName(list.get(sIndexApp)));
            }
        });
        // The negative button runs the same jump for the selected app but does not save the
        // preference.
        builder.setNegativeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                LogUtil.info(TAG, "setDialogClick : setNegativeListener " + sIndexApp);
                jumpAppStoreWithDialog(list.get(sIndexApp), travelJumpData.getCallingPackage(), entity,
                    travelJumpData.getSource());
            }
        });
    }

}
