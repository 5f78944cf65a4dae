/*
 * Opens a navigation route to a destination in one of three map apps, chosen by package name.
 * tryShowNavigationDialog drops the candidates that are not installed. Depending on how many
 * remain, it shows a toast, opens the only installed app, opens the app remembered in shared
 * preferences, or shows a chooser. The chooser dialog is built lazily through a provider, and the
 * listeners set in setDialogClick share the static sIndexApp: the check listener writes it and the
 * button listeners read it. Confirming stores the picked package under DEL_OPEN_APP so later calls
 * skip the chooser, and each path ends in jumpDeepLink.
 */
package com.hihonor.assistant.globalreach.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.globalreach.dialog.GlobalChooseDialogBuilder;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * map dialog helper
 *
 */
public class GlobalReachDialogHelper {
    public static final String TAG = "GlobalReachDialogHelper";

    public static final String DEL_OPEN_APP = "default_app";

    public static final int APP_COUNT_1 = 1;

    public static final int APP_COUNT_2 = 2;

    public static final int APP_COUNT_3 = 3;

    public static final int VIEW_INDEX_2 = 2;

    public static final int VIEW_INDEX_1 = 1;

    public static final int VIEW_INDEX_0 = 0;

    /**
     * Index into the package list of the app currently selected in the chooser; being static, it
     * is shared across choosers and reset to 0 each time one is shown.
     */
    public static int sIndexApp = 0;

    /**
     * Try to open a navigation app. If multiple apps are available, let the user choose one
     *
     * @param param destination name
     * @param latitude latitude
     * @param longitude longitude
     */
    public static void tryShowNavigationDialog(String param, double latitude, double longitude) {
        // The order here sets the row order in the chooser, and so decides which app sits at index
        // 0, the default selection.
        List<String> packages = new ArrayList<>();
        packages.add("com.baidu.BaiduMap");
        packages.add("com.autonavi.minimap");
        packages.add("com.tencent.map");

        // Get the package name of the navigation app previously chosen by the user
        String openApp = SharePreferenceUtil.getString(ContextUtils.getContext(),
                "globalReach_business", DEL_OPEN_APP,
                "service_process", "");
        // Uninstalled packages are collected separately because removing from packages inside this
        // for-each loop would throw ConcurrentModificationException.
        List<String> uninstall = new ArrayList<>();
        for (String pkg : packages) {
            if (CommonLibTools.isInstallApp(pkg, 0L)) {
                continue;
            }
            uninstall.add(pkg);
            if (TextUtils.isEmpty(openApp)) {
                continue;
            }
            // A remembered app that is no longer installed is cleared both in preferences and
            // locally, so the switch below falls back to the chooser instead of linking to a
            // missing app.
            if (TextUtils.equals(openApp, pkg)) {
                SharePreferenceUtil.putString(ContextUtils.getContext(),
                        "globalReach_business", DEL_OPEN_APP, "",
                        "service_process");
                openApp = "";
            }
        }
        packages.removeAll(uninstall);
        // The list starts with three entries and only shrinks, so its size is 0 to 3 and the
        // default branch is not reached; for example, with two apps installed and no stored
        // choice, the chooser shows two rows.
        switch (packages.size()) {
            case APP_COUNT_3:
            case APP_COUNT_2:
                String dialogTitle = ContextUtils.getContext().getString(2131821282);
                if (!TextUtils.isEmpty(openApp)) {
                    jumpDeepLink(openApp, param, latitude, longitude);
                } else {
                    showAppChooseDialog(dialogTitle, packages, param, latitude, longitude);
                }
                break;
            case APP_COUNT_1:
                // With a single installed app it is opened directly, and nothing is stored as the
                // remembered choice.
                jumpDeepLink(packages.get(0), param, latitude, longitude);
                break;
            case 0:
                ToastUtils.show(ContextUtils.getContext(), 2131821280);
                break;
            default:
                break;
        }
    }

    public static void jumpDeepLink(String packageName, String param, double latitude, double longitude) {
        // An unknown package yields an empty link, which is logged and dropped here rather than
        // handed to AppJumpUtil.
        String deepLink = getDeepLink(packageName, param, latitude, longitude);
        if (TextUtils.isEmpty(deepLink)) {
            LogUtil.error(TAG, "jumpDeepLink deeplink is null");
            return;
        }
        AppJumpUtil.jumpAppByDeepLink(deepLink);
    }

    public static String getDeepLink(String packageName, String param, double latitude, double longitude) {
        // Each app takes the destination in its own form: a name plus a "lat,lng" pair, a combined
        // "name:...|latlng:..." value marked as WGS84, or separate dlat and dlon values; for
        // latitude 39.9 and longitude 116.4 the pair text is "39.9,116.4", since doubles are
        // joined in their default string form.
        switch (packageName) {
            case "com.tencent.map":
                return "qqmap://map/routeplan?type=drive"
                        + String.format(Locale.ENGLISH, "&to=%s&tocoord=%s&referer=LH_rongyao_yoyocard",
                        param, latitude + "," + longitude);
            case "com.baidu.BaiduMap":
                String tempSrc = "name:" + param + "|latlng:" + latitude + "," + longitude;
                return "baidumap://map/direction?src=andr.hihonor.assistant"
                        + String.format(Locale.ENGLISH, "&destination=%s&dname=%s&coord_type=wgs84", tempSrc, param);
            case "com.autonavi.minimap":
                return "amapuri://route/plan/?sourceApplication=com.hihonor.assistant.function2crowd"
                        + String.format(Locale.ENGLISH, "&dlat=%s&dlon=%s&dev=0&dname=%s", latitude, longitude, param);
            default:
                return "";
        }
    }

    public static void showAppChooseDialog(String dialogTitle, List<String> packageNames,
                                            String param, double latitude, double longitude) {
        LogUtil.info(TAG, "showAppChooseDialog");
        // Resets the shared selection so that a dialog whose radio group is never touched confirms
        // the first app.
        sIndexApp = VIEW_INDEX_0;

        // The dialog is only built when the hosting activity calls createdDialog, so the anonymous
        // provider holds packageNames and the coordinates until then.
        DialogActivityBuilder.getSingle().setActivityCreateListener(
                new DialogActivityBuilder.DialogProvider() {
                    @Override
                    public Dialog createdDialog(FragmentActivity activity) {
                        GlobalChooseDialogBuilder builder = new GlobalChooseDialogBuilder(activity, packageNames.size(), false);
                        builder.setDialogTitle(dialogTitle);
                        // Row i gets the name and icon of packageNames.get(i), which keeps dialog
                        // rows and list indices aligned.
                        for (int i = VIEW_INDEX_0; i < packageNames.size(); i++) {
                            builder.setAppName(PackageUtil.getAppName(packageNames.get(i)), i);
                            builder.setIconUrl(i, packageNames.get(i));
                        }
                        builder.setConfirmText(2131821287);
                        setDialogClick(builder, packageNames, param, latitude, longitude);
                        return builder.create();
                    }

                    @Nullable
                    @Override
                    public Bundle requestConfig() {
                        return null;
                    }
                }).show();
    }

    public static void setDialogClick(GlobalChooseDialogBuilder builder, List<String> packageNames,
                                       String param, double latitude, double longitude) {
        // checkId values are the radio button ids of the app choices
        builder.setOnCheckedListener((group, checkId) -> {
            if (checkId == VIEW_INDEX_0 || checkId == 2131297203) {
                sIndexApp = VIEW_INDEX_0;
            } else if (checkId == 2131297204) {
                sIndexApp = VIEW_INDEX_1;
            } else if (checkId == 2131297202) {
                sIndexApp = VIEW_INDEX_2;
            } else {
                sIndexApp = VIEW_INDEX_0;
                LogUtil.warn(TAG, "invalid check id");
            }
        });

        builder.setPositiveListener((dialog, which) -> {
            // Rejects an index that no row matches, such as 2 when only two apps are listed.
            if (sIndexApp < 0 || sIndexApp >= packageNames.size()) {
                LogUtil.error(TAG, "setDialogClick index out of index");
                return;
            }
            LogUtil.info(TAG, "setDialogClick : setPositiveListener " + sIndexApp);
            // Storing the package makes later tryShowNavigationDialog calls open this app without
            // the chooser, until it is uninstalled.
            SharePreferenceUtil.putString(ContextUtils.getContext(),
                    "globalReach_business", DEL_OPEN_APP,
                    packageNames.get(sIndexApp), "service_process");
            jumpDeepLink(packageNames.get(sIndexApp), param, latitude, longitude);
        });

        builder.setNegativeListener((dialog, which) -> {
            // The negative button still opens the selected app but, unlike confirm, does not
            // remember it.
            LogUtil.info(TAG, "setDialogClick : setNegativeListener " + sIndexApp);
            jumpDeepLink(packageNames.get(sIndexApp), param, latitude, longitude);
        });
    }
}
