/*
 * Restores preinstalled apps from their packaged APK files, shows the confirmation dialogs for
 * that, and works out which restore type a settings profile needs. getAllPreInstalledPath has to
 * run first. It fills the shared static preInstalledMap, and every path lookup and restoreApp call
 * reads that map. handleRestoreApp turns a restore type and a clicked button into a list of
 * packages and shows a loading dialog. It then installs the packages on a worker thread and
 * reports the outcome, after which it either adds launcher cards or shows a failure toast on the
 * main thread. getRestoreType derives the restore type from a profile's business channel types.
 */
package com.hihonor.assistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.R;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestoreAppUtil {
    private static final String TAG = "RestoreAppUtil";

    /**
     * Pause in milliseconds, taken on the worker thread between a fully successful restore and the
     * request to add launcher cards.
     */
    private static final long DELAY_TIME = 300L;

    /**
     * Holds the last dialog built by showRestoreAppTip; because it is static, a second call
     * replaces the reference and dismissDialog only reaches the latest dialog.
     */
    private static AlertDialog mDialog;

    /**
     * Maps a package name to its APK path and is rebuilt by getAllPreInstalledPath; it stays empty
     * until that runs, so lookups return null before then.
     */
    private static Map<String, String> preInstalledMap = new HashMap<>();

    /**
     * Only packages in this list are recorded during the scan; handleRestoreApp draws its package
     * names from these same three.
     */
    private static final List<String> APP_PACKAGE_NAME_LIST = new ArrayList<>(Arrays.asList(
            "com.dorbebex.yoyoappsug",
            "com.hihonor.android.totemweather",
            "com.dorbebex.yoyocards"));

    /**
     * 获取预置应用的安装包路径
     *
     * @param appPackageName app包名
     * @return 应用安装包路径
     */
    public static String getPreInstalledPath(String appPackageName) {
        // Returns null when the last scan did not find the package or no scan has run yet.
        return preInstalledMap.get(appPackageName);
    }

    /**
     * Keeps the input order and length; a package with no known path adds a null entry rather than
     * being skipped.
     */
    public static List<String> getPreInstalledPath(List<String> appPackageName) {
        List<String> filePaths = new ArrayList<>();
        for (String pkg : appPackageName) {
            filePaths.add(preInstalledMap.get(pkg));
        }
        return filePaths;
    }

    public static void getAllPreInstalledPath() {
        List<String> list = PackageManagerEx.getScanInstallList();
        // An empty or missing scan list clears the cache, so no stale paths survive a rescan.
        if (list == null || list.isEmpty()) {
            preInstalledMap.clear();
            return;
        }
        // Builds into a local map and copies it in at the end, so preInstalledMap is only changed
        // after the whole list has been parsed.
        Map<String, String> scanInstallMap = new HashMap<>();
        for (String apkPath : list) {
            // Reads the package name from the APK file itself with no flags; a file that cannot be
            // parsed gives null and is skipped.
            PackageInfo packageInfo = ContextUtils.getContext().getPackageManager().getPackageArchiveInfo(apkPath, 0);
            if (packageInfo != null) {
                String packageName = packageInfo.packageName;
                if (APP_PACKAGE_NAME_LIST.contains(packageName)) {
                    // When two APKs carry the same package name, the one later in the scan list
                    // wins.
                    scanInstallMap.put(packageName, apkPath);
                }
            }
        }
        preInstalledMap.clear();
        preInstalledMap.putAll(scanInstallMap);
    }

    /**
     * 根据包名恢复独立的桌面卡片/应用建议app
     *
     * @param appPackageName 应用包名
     * @return 恢复的结果
     */
    public static boolean restoreApp(String appPackageName) {
        // Passes the cached path, which is null for a package the scan did not find, and returns
        // the scan-install result unchanged.
        return PackageManagerEx.scanInstallApk(getPreInstalledPath(appPackageName));
    }

    /**
     * 展示弹窗
     *
     * @param cardType 恢复类型
     * @param listener 点击事件
     * @param context  上下文环境
     */
    public static void showRestoreAppTip(int cardType, DialogInterface.OnClickListener listener,
                                         Context context) {
        int title;
        int message;
        // Each type from 1 to 7 picks its own pair of title and message resources; any other type
        // only logs and shows nothing.
        if (cardType == 2) {
            title = 2131822179;
            message = 2131822172;
        } else if (cardType == 1) {
            title = 2131822182;
            message = 2131822174;
        } else if (cardType == 3) {
            title = 2131822180;
            message = 2131822175;
        } else if (cardType == 4) {
            title = 2131822183;
            message = 2131822176;
        } else if (cardType == 5) {
            title = 2131822178;
            message = 2131822171;
        } else if (cardType == 6) {
            title = 2131822184;
            message = 2131822177;
        } else if (cardType == 7) {
            title = 2131822181;
            message = 2131822173;
        } else {
            LogUtil.info(TAG, "showRestoreAppTip restoreType is " + cardType);
            return;
        }
        // Both buttons share one listener, so that listener must tell them apart by the which
        // value it receives.
        mDialog =
                new CommonDialogBuilder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(
                                context.getString(2131820778), listener)
                        .setPositiveButton(
                                context.getString(2131822170),
                                listener)
                        .create();
        mDialog.show();
    }

    /**
     * 隐藏弹窗
     */
    public static void dismissDialog() {
        // The reference is cleared only while the dialog is showing; a dialog dismissed some other
        // way stays referenced.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 判断是否为快捷服务-桌面卡片类型的系统开关
     */
    public static boolean isCardSwitch(String businessSystemId) {
        // True when the id contains "launcher" plus either "card_set" or "card_sub"; for example
        // "launcher_card_set" matches, while "card_set" alone does not. A null id throws
        // NullPointerException.
        return (businessSystemId.contains("card_set") || businessSystemId.contains(
                "card_sub")) && businessSystemId.contains(
                "launcher");
    }

    /**
     * 判断是否为快捷服务-应用建议类型的系统开关
     */
    public static boolean isAppSugSwitch(String businessSystemId) {
        // Plain substring test; a null id throws NullPointerException.
        return businessSystemId.contains("app_suggestion");
    }

    /**
     * Closes the tip dialog and reports the click for every button; a negative click stops there.
     * Only types 1 to 4 map to packages, so types 5 to 7 return after the report even though
     * showRestoreAppTip has texts for them.
     */
    public static void handleRestoreApp(int restoreType, int which, DialogInterface dialog,
                                        Activity activity) {
        dialog.dismiss();
        SettingReportUtil.reportOperateDialog(restoreType, which, "service_setting");
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            LogUtil.info(TAG, "showTip is error");
            dialog.dismiss();
            return;
        }

        // Types 1 and 2 restore one package each, and types 3 and 4 restore two; the order added
        // is the order in which they are installed and reported.
        final List<String> packageNameList = new ArrayList<>();
        if (restoreType == 2) {
            packageNameList.add("com.dorbebex.yoyoappsug");
        } else if (restoreType == 1) {
            packageNameList.add("com.dorbebex.yoyocards");
        } else if (restoreType == 4) {
            packageNameList.add("com.hihonor.android.totemweather");
            packageNameList.add("com.dorbebex.yoyocards");
        } else if (restoreType == 3) {
            packageNameList.add("com.dorbebex.yoyoappsug");
            packageNameList.add("com.dorbebex.yoyocards");
        } else {
            LogUtil.info(TAG, "showTip packageName is null return");
            return;
        }

        // Inflated with the application context and no parent; the view becomes the body of a
        // loading dialog built on the activity.
        View view = LayoutInflater.from(ContextUtils.getContext()).inflate(2131493483,
                null);
        final AlertDialog orderCardsTriggerDialog =
                new CommonDialogBuilder(activity).setView(view).create();
        String message = ContextUtils.getContext()
                .getString(2131822186);
        HwTextView textView = view.findViewById(R.id.loading_tip_text);
        // Appends three dots to the loading message, so a message "X" shows as "X...".
        textView.setText(String.format("%s...", message));
        orderCardsTriggerDialog.show();
        // Installs off the main thread, and the loading dialog is always dismissed through the
        // main thread, whatever the result.
        ThreadPoolUtils.execute(() -> {
            // The list overload tries every package, even after an earlier one has failed.
            boolean restoreResult = restoreApp(packageNameList, restoreType);
            ThreadPoolUtils.runInMainThread(orderCardsTriggerDialog::dismiss);
            if (restoreResult) {
                // Type 2 adds APP_SUGGESTION_2X2, type 3 adds CARD_SET and then
                // APP_SUGGESTION_2X2, and types 1 and 4 add CARD_SET.
                List<String> cardCodeList = new ArrayList<>();
                if (restoreType == 2) {
                    cardCodeList.add("APP_SUGGESTION_2X2");
                } else if (restoreType == 3) {
                    cardCodeList.add("CARD_SET");
                    cardCodeList.add("APP_SUGGESTION_2X2");
                } else {
                    cardCodeList.add("CARD_SET");
                }
                try {
                    // An interrupt is only logged, and the cards are then added without finishing
                    // the wait.
                    Thread.sleep(DELAY_TIME);
                } catch (InterruptedException ie) {
                    LogUtil.info(TAG, "restore error");
                }
                AssistantCardController assistantCardController = new AssistantCardController();
                // Runs on the worker thread, not the main thread.
                assistantCardController.addContainer2LauncherByType(cardCodeList);
            } else {
                // Any single failed package lands here; no cards are added, even for the packages
                // that did install.
                ThreadPoolUtils.runInMainThread(() -> {
                    LogUtil.info(TAG, "showTip restoreResult is false");
                    ToastUtils.show(activity, ContextUtils.getContext().getString(2131822185));
                });
            }
        }, "restoreApp");
    }

    /**
     * Installs each package in turn, records one JSON entry per package with its name and boolean
     * result, and reports the batch with a status code. It returns true only when no install
     * failed.
     */
    private static boolean restoreApp(List<String> packageNameList, int restoreType) {
        int successCount = packageNameList.size();
        JsonArray jsonArray = new JsonArray();
        boolean result = true;
        for (String appPackageName : packageNameList) {
            boolean resultCode = restoreApp(appPackageName);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appPackageName", appPackageName);
            jsonObject.addProperty("resultCode", resultCode);
            jsonArray.add(jsonObject);
            if (!resultCode) {
                result = false;
                successCount--;
            }
        }
        String resultCode;
        // Gives "2" when none succeeded, "0" when all did and "1" for a partial result; for
        // example two packages with one failure leave successCount at 1 and give "1".
        if (successCount == 0) {
            resultCode = "2";
        } else if (successCount == packageNameList.size()) {
            resultCode = "0";
        } else {
            resultCode = "1";
        }
        SettingReportUtil.reportAddContainerResult(jsonArray.toString(), restoreType, resultCode,
                "service_setting");
        return result;
    }

    /**
     * 获取恢复类型
     *
     * @param settingProfile SettingProfileInterface
     * @return restoreType
     */
    public static int getRestoreType(SettingProfileInterface settingProfile) {
        // A null profile or a null channel list gives 0.
        if (settingProfile == null || settingProfile.getBusinessChannelType() == null) {
            return 0;
        }
        List<String> businessChannelTypeList = settingProfile.getBusinessChannelType();
        int size = businessChannelTypeList.size();
        boolean containsLauncherCard =
                businessChannelTypeList.contains("launcherCard");
        boolean containsAppSuggestion =
                businessChannelTypeList.contains("appSuggestion");
        // Exact lists come first: ["launcherCard"] gives 1, ["appSuggestion"] gives 2, and a
        // two-item list holding both gives 3.
        if (size == 1) {
            if (containsLauncherCard) {
                return 1;
            } else if (containsAppSuggestion) {
                return 2;
            }
        } else if (size == 2 && containsLauncherCard && containsAppSuggestion) {
            return 3;
        }

        // Every other list falls through here. Both values present gives 9, only launcherCard
        // gives 11, only appSuggestion gives 10 and neither gives 0. For example
        // ["launcherCard","other"] returns 11, and a one-item list of any other value returns 0.
        if ((!containsLauncherCard) && (!containsAppSuggestion)) {
            return 0;
        } else if (containsLauncherCard && containsAppSuggestion) {
            return 9;
        } else if (containsLauncherCard) {
            return 11;
        } else if (containsAppSuggestion) {
            return 10;
        }

        return 0;
    }
}
