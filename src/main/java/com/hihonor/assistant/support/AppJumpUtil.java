package com.hihonor.assistant.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.dialog.JumpDialogBuilder;
import com.hihonor.assistant.dialog.PermissionGuideDialogBuilder;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * app jump tool class
 *
 */
public class AppJumpUtil {

    public static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static final String APP_STORE_PACKAGENAME = GtaPkgNameConstant.GTA_PACKAGE_NAME_APPMARKET;

    private static final String APP_STORE_PACKAGENAME_RY = "com.hihonor.appmarket";

    private static final String APP_STORE_URI = "market://details?id=";

    /**
     * One shared instance; AppJump keeps no per-instance state.
     */
    private static final AppJump APP_JUMP = new AppJump();

    private static final String TAG = "AppJumpUtil";

    private AppJumpUtil() {
    }

    /**
     * jump app by the given info
     *
     * @param appInfo jump target information
     */
    public static void jumpIfInstall(JumpAppInfo appInfo) {
        // The result is dropped, so callers cannot tell whether the jump started.
        APP_JUMP.jumpAppByInfo(appInfo, null );
    }

    /**
     * jump app by the given info
     *
     * @param appInfo jump target information
     */
    public static void jumpAppByService(JumpAppInfo appInfo) {
        // Same behaviour as jumpIfInstall; the result is dropped.
        APP_JUMP.jumpAppByInfo(appInfo, null);
    }

    /**
     * 跳转快应用通用接口
     *
     * @param quickAppUrl quick app jump url
     * @return false if it fail to start.
     */
    public static boolean jumpQuickApp(String quickAppUrl) {
        JumpAppInfo appInfo = new JumpAppInfo();
        // QuickApp is an inner class, so it must be created through its owning JumpAppInfo.
        JumpAppInfo.QuickApp quickApp = appInfo.new QuickApp();
        appInfo.setQuickApp(quickApp);
        quickApp.setUrl(quickAppUrl);
        // Returns false for an empty URL or when no activity resolves it.
        return APP_JUMP.jumpAppByInfo(appInfo, null);
    }

    /**
     * jump app by sdk
     *
     * @param sdk sdk mode
     * @return true if the jump was started
     */
    public static boolean jumpAppBySdk(JumpAppInfo.Sdk sdk) {
        JumpAppInfo appInfo = new JumpAppInfo();
        appInfo.setSdk(sdk);
        return APP_JUMP.jumpAppByInfo(appInfo, null);
    }

    /**
     * jump app by deep link, returning to home
     *
     * @param deepLinkUrl deep link
     * @return true if the jump was started
     */
    public static boolean jumpAppByDeepLink(String deepLinkUrl) {
        // Defaults: return home, no package, unknown user (-1), no options.
        return jumpAppByDeepLink(deepLinkUrl, true);
    }

    /**
     * jump app by deep link
     *
     * @param deepLinkUrl        jump address applet
     * @param isReturnHome       whether to jump back home page
     * @return true if the jump was started
     */
    public static boolean jumpAppByDeepLink(String deepLinkUrl, boolean isReturnHome) {
        return jumpAppByDeepLink(deepLinkUrl, null, isReturnHome);
    }

    /**
     * jump app by deep link
     *
     * @param deepLinkUrl deep link
     * @param pkgName application name
     * @param isReturnHome whether to jump back home page
     * @return true if the jump was started
     */
    public static boolean jumpAppByDeepLink(String deepLinkUrl, String pkgName, boolean isReturnHome) {
        return jumpAppByDeepLink(deepLinkUrl, pkgName, isReturnHome, -1);
    }

    /**
     * jump app by deep link
     *
     * @param deepLinkUrl deep link
     * @param pkgName application name
     * @param isReturnHome whether to jump back home page
     * @param userId user id, -1 if unknown
     * @return true if the jump was started
     */
    public static boolean jumpAppByDeepLink(String deepLinkUrl, String pkgName, boolean isReturnHome,
                                            int userId) {
        return jumpAppByDeepLink(deepLinkUrl, pkgName, isReturnHome, userId, null);
    }

    /**
     * jump app by deep link
     *
     * @param deepLinkUrl deep link
     * @param pkgName application name
     * @param isReturnHome whether to jump back home page
     * @param userId user id, -1 if unknown
     * @param options start options, may be null
     * @return true if the jump was started
     */
    public static boolean jumpAppByDeepLink(String deepLinkUrl, String pkgName, boolean isReturnHome,
                                            int userId, Bundle options) {
        JumpAppInfo appInfo = new JumpAppInfo();
        JumpAppInfo.NativeApp nativeApp = appInfo.new NativeApp();
        appInfo.setNativeApp(nativeApp);
        appInfo.setUserId(userId);
        nativeApp.setUrl(deepLinkUrl);
        nativeApp.setPkgName(pkgName);
        // A Bundle is needed to hold the flag below. A Bundle passed in by the caller is modified
        // in place.
        if (null == options) {
            options = new Bundle();
        }

        // Not returning home forces the flags to exactly NEW_TASK. This overwrites any "flags" the
        // caller put in options and drops TASK_ON_HOME.
        if (!isReturnHome) {
            options.putInt(AppJump.KEY_OPTION_FLAGS, Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return APP_JUMP.jumpAppByInfo(appInfo, options);
    }

    /**
     * jumpApp By PackageName
     *
     * @param pkgName app package name
     * @return jump result
     */
    public static boolean jumpAppByPackage(String pkgName) {
        // Defaults: no options, unknown user (-1), so the user is looked up from recent tasks.
        return jumpAppByPackage(pkgName, null, -1);
    }

    /**
     * jumpApp By PackageName
     *
     * @param pkgName app package name
     * @param options start options, may be null
     * @param userId  user id, -1 if unknown
     * @return jump result
     */
    public static boolean jumpAppByPackage(String pkgName, @Nullable Bundle options, int userId) {
        JumpAppInfo appInfo = new JumpAppInfo();
        JumpAppInfo.AppPkg appPkg = appInfo.new AppPkg();
        appInfo.setAppPkg(appPkg);
        appInfo.setUserId(userId);
        appPkg.setPkgName(pkgName);
        return APP_JUMP.jumpAppByInfo(appInfo, options);
    }

    /**
     * open a web url
     *
     * @param url jump address
     * @return true if the jump was started
     */
    public static boolean jumpAppByWeb(String url) {
        JumpAppInfo appInfo = new JumpAppInfo();
        JumpAppInfo.Web web = appInfo.new Web();
        appInfo.setWeb(web);
        // No resolve check is done here; a missing handler is caught in AppJump and returns false.
        web.setUrl(url);
        return APP_JUMP.jumpAppByInfo(appInfo, null);
    }

    /**
     * jump wx scan qrcode!
     */
    public static void jumpWXForScan() {
        LogUtil.info(TAG,"open wechat scan!");
        Intent intent = new Intent("com.tencent.mm.action.BIZSHORTCUT");
        try {
            // On rejection the intent keeps no package and may resolve to another app.
            intent.setPackage("com.tencent.mm");
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG,"set package error!");
        }
        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TOP together with NEW_TASK drops the activities above an existing instance of the
        // target in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * showFloatCloseDialog
     *
     * @param floatTextContent float context content
     * @param businessName     business name
     * @param business         area business
     */
    @Deprecated
    public static void showFloatCloseDialog(String floatTextContent, String businessName, String business) {
        // This older variant sets no button text in the constructor and reports neither cancel nor
        // shown.
        Context context = ContextUtils.getContext();
        LogUtil.info(TAG, "showFloatCloseDialog : " + Thread.currentThread().getName());
        JumpDialogBuilder builder = new JumpDialogBuilder(context);
        builder.setJumpDialogTitle(context.getString(R.string.close_dialog_title, businessName));
        if (TextUtils.isEmpty(floatTextContent)) {
            builder.setJumpDialogDetail(context.getString(R.string.close_dialog_detail, businessName, businessName));
        } else {
            builder.setJumpDialogDetail(floatTextContent);
        }
        SpannableString positiveButtonTxt = new SpannableString(context.getString(R.string.dialog_close_btn_txt));
        positiveButtonTxt.setSpan(new ForegroundColorSpan(context.getColor(R.color.support_color_functional_red)), 0,
                positiveButtonTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setPositiveButton(positiveButtonTxt, (dialogInterface, i) -> {
            LogUtil.info(TAG, "showFloatCloseDialog close float, business:" + business);
            // close float ball business
            closeBizFloatBallSwitch(business, context);
            // Resets the counter to 0 after the switch is turned off, e.g. business "weather"
            // gives the key "float_time-weather".
            SharePreferenceUtil.putIntServicePro(String.format("%s-%s", "float_time", business), 0);
        });
        builder.showDialog();
    }

    /**
     * showFloatCloseDialog
     *
     * @param floatTextContent float context content
     * @param businessName business name
     * @param business     domain business
     * @param businessId   business ID
     */
    public static void showFloatCloseDialog(String floatTextContent, String businessName, String business,
                                            String businessId) {
        Context context = ContextUtils.getContext();
        // Read before the dialog shows, so a cancel report carries the state as it was at display
        // time.
        String floatBallState = ReportUtil.getFloatBallState();
        LogUtil.info(TAG, "showFloatCloseDialog : " + Thread.currentThread().getName());
        SpannableString positiveButtonTxt = new SpannableString(context.getString(R.string.dialog_close_btn_txt));
        positiveButtonTxt.setSpan(new ForegroundColorSpan(context.getColor(R.color.support_color_functional_red)), 0,
                positiveButtonTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Button text goes to the constructor here, unlike the deprecated variant.
        JumpDialogBuilder builder = new JumpDialogBuilder(context, positiveButtonTxt);
        builder.setJumpDialogTitle(context.getString(R.string.close_dialog_title, businessName));
        if (TextUtils.isEmpty(floatTextContent)) {
            builder.setJumpDialogDetail(context.getString(R.string.close_dialog_detail, businessName, businessName));
        } else {
            builder.setJumpDialogDetail(floatTextContent);
        }
        builder.setJumpDialogBuilderOnClickListener(new JumpDialogBuilder.JumpDialogBuilderOnClickListener() {
            @Override
            public void onPositive(DialogInterface dialogInterface, int i) {
                LogUtil.info(TAG, "showFloatCloseDialog close float, business:" + business);
                // close float ball business
                closeBizFloatBallSwitch(business, context);
                SharePreferenceUtil.putIntServicePro(String.format("%s-%s", "float_time", business), 0);
            }

            @Override
            public void onNegative(DialogInterface dialogInterface, int i) {
                ReportUtil.reportCloseDialogCancel(business, businessId, floatBallState);
            }
        });
        builder.showDialog();
        // Reported right after showDialog returns, whatever the user later picks.
        ReportUtil.reportCloseDialogShown(business, businessId);
    }

    // close float ball business setting
    private static void closeBizFloatBallSwitch(String business, Context context) {
        // Sets switch "floatwindow_<business>" through the provider call. The state is the string
        // "0", not an int.
        Bundle bundle = new Bundle();
        bundle.putString("key", "floatwindow_" + business);
        bundle.putString("state", "0");
        context.getContentResolver().call(
            Uri.parse("content://com.hihonor.assistant.switchstate"), "changeSwitchStateEvent",
            null, bundle);
    }

    /**
     * jumpAppStore
     *
     * @param packageInfo package name of the app to show in the market
     */
    public static void jumpAppStore(String packageInfo) {
        LogUtil.info(TAG, "jumpAppStore");
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_STORE_URI + packageInfo));
        appStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Prefers APP_STORE_PACKAGENAME_RY when it is installed, otherwise
            // APP_STORE_PACKAGENAME. Either way the intent is pinned to one store package.
            if(CommonLibTools.isInstallApp(APP_STORE_PACKAGENAME_RY, 0L)){
                appStoreIntent.setPackage(APP_STORE_PACKAGENAME_RY);
                LogUtil.info(TAG,"now jump to honor market");
            }else{
                appStoreIntent.setPackage(APP_STORE_PACKAGENAME);
                LogUtil.info(TAG,"now dont jump to honor market");
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG,"set package error!");
        }
        Context ctx = ContextUtils.getContext();
        // If the chosen store cannot handle the URI, nothing starts and nothing is logged.
        if (appStoreIntent.resolveActivity(ctx.getPackageManager()) != null) {
            ActivityUtil.safeStartActivity(ctx, appStoreIntent);
        }
    }

    /**
     * jumpLauncherHome
     *
     * @param activity activity used to start the home screen
     */
    public static void jumpLauncherHome(Activity activity) {
        if (activity == null) {
            LogUtil.warn(TAG, "jumpLauncherHome activity is null");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Started from the given activity, which is why no NEW_TASK flag is set.
        ActivityUtil.safeStartActivity(activity, intent);
    }

    /**
     * jumpAppByDeepLinkOrPackageName
     *
     * @param pckName     package name
     * @param deeplinkUrl deep link
     */
    public static void jumpAppByDeepLinkOrPackageName(String pckName, String deeplinkUrl) {
        jumpAppByDeepLinkOrPackageName(pckName, deeplinkUrl, -1);
    }

    /**
     * jumpAppByDeepLinkOrPackageName, falls back to launching the package if the deep link fails
     *
     * @param pckName     package name
     * @param deeplinkUrl deep link
     * @param userId      user id, -1 if unknown
     */
    public static void jumpAppByDeepLinkOrPackageName(String pckName, String deeplinkUrl, int userId) {
        LogUtil.info(TAG, "jumpAppByDeepLinkOrPackageName");
        // An empty package name aborts before any deep link attempt, even when the URL alone could
        // resolve.
        if (TextUtils.isEmpty(pckName)) {
            LogUtil.error(TAG, "pckName is null");
            return;
        }

        // False only when the URL is empty or nothing resolves. A start failure after this returns
        // does not trigger the package fallback.
        if (jumpAppByDeepLink(deeplinkUrl, pckName, true, userId)) {
            return;
        }

        LogUtil.info(TAG, "DeepLink is error");
        // create package name intent
        Bundle bundle = new Bundle();
        // These flags replace the package launch default of NEW_TASK alone, so NEW_TASK must stay
        // in the list.
        bundle.putInt(AppJump.KEY_OPTION_FLAGS, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_FROM_BACKGROUND);
        jumpAppByPackage(pckName, bundle, userId);
    }

    /**
     * 蓝牙权限引导弹窗
     *
     * @param activity    activity showing the dialog
     * @param requestCode request code for the settings page result
     */
    public static void showBluetoothGuideDialog(final Activity activity, int requestCode) {
        // Opens this app's details page in system settings; the result returns to activity with
        // requestCode.
        PermissionGuideDialogBuilder binder = new PermissionGuideDialogBuilder(activity);
        binder.setTitle(activity.getString(R.string.bt_guide_dialog_title));
        binder.setMessage(activity.getString(R.string.bt_guide_dialog_msg));
        binder.setNegativeText(activity.getString(R.string.navigation_bar_back));
        binder.setPositiveButton(activity.getString(R.string.guide_dialog_switch),
            (dialogInterface, i) -> {
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingsIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(settingsIntent, requestCode);
            });
        Dialog dialog = binder.create();
        // Not cancelable, so Back or a tap outside cannot dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
