/*
 * Fetches this app's latest version record from either the app market or the system updater,
 * caches it, and then uses it to decide whether to show an update dialog. requestAppMarketInfo and
 * requestSystemUpdaterInfo first check the context, that the source is present and that the
 * network is up. They then hand the network request to ExecutorHelper, store the first returned
 * record in a static field and report an AppResponseInfo. The two handleUpdateWith methods read
 * the matching field, so the matching request must finish first or they end with code 3005. Each
 * failed check shows a toast when asked and ends the interaction with its own code.
 */
package com.dorbebex.updater.upsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.bean.AppInfo2;
import com.dorbebex.updater.upsdk.bean.AppInfoData;
import com.dorbebex.updater.upsdk.request.AppMarketDetailRequest;
import com.dorbebex.updater.upsdk.request.UpdaterAppDetailRequest;
import com.dorbebex.updater.upsdk.util.AppInfoHelper;
import com.dorbebex.updater.upsdk.util.CommonUtil2;
import com.dorbebex.updater.upsdk.util.DialogManager2;
import com.dorbebex.updater.upsdk.util.ExecutorHelper;
import com.dorbebex.updater.upsdk.util.Logger2;
import com.dorbebex.updater.upsdk.util.NetworkUtil2;
import com.dorbebex.updater.upsdk.util.PackageUtils;
import com.dorbebex.updater.upsdk.util.ToastHelper;
import com.dorbebex.updater.upsdk.util.UiThread;

/**
 * UpdateSdk主线操作逻辑
 */
public class UpdateHandler {
    private static final String TAG = "UpdateSDKImpl";

    /**
     * Record last returned by the system updater request, or null after an empty response; read
     * only by handleUpdateWithSystemUpdater.
     */
    private static AppInfo2 systemUpdaterInfo;

    /**
     * Record last returned by the app market request, or null after an empty response; read only
     * by handleUpdateWithAppMarket.
     */
    private static AppInfo2 appMarketInfo;

    /**
     * 使用应用商店升级
     *
     * @param activity activity
     * @param showToast showToast
     * @param remindResponseInfo 远端响应的升级信息
     * @param callback callback
     */
    public static void handleUpdateWithAppMarket(Activity activity, boolean showToast,
            AppResponseInfo remindResponseInfo, InteractionCallback callback) {
        Logger2.info(TAG, "handleUpdateWithAppMarket");
        // Passes a null UpdateListener, so the dialog gets no download-status listener on the app
        // market path.
        handleUpdateResponse(activity, showToast, remindResponseInfo, appMarketInfo, callback,
                null);
    }

    public static void handleUpdateWithSystemUpdater(Activity activity, boolean showToast,
            AppResponseInfo remindResponseInfo, InteractionCallback callback,
            UpdateListener listener) {
        Logger2.info(TAG, "handleUpdateWithSystemUpdater");
        // Uses the cached updater record and forwards the caller's listener to the dialog.
        handleUpdateResponse(activity, showToast, remindResponseInfo, systemUpdaterInfo, callback,
                listener);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: 3001 no live activity, 3002 no
     * response, 3003 result code 4, 3004 any other nonzero result, 3005 no cached record or
     * package name, 3006 cached version not newer. Only when every check passes is the dialog
     * posted.
     */
    private static void handleUpdateResponse(Activity activity, boolean showToast,
            AppResponseInfo remindResponseInfo, AppInfo2 appInfo, InteractionCallback callback,
            UpdateListener listener) {
        // Checked first because the application context and the dialog both need a live activity;
        // no toast is shown for this case.
        if (activity == null || activity.isFinishing()) {
            Logger2.error(TAG, "activity is null or finishing");
            notifyInteractionEnd(callback, 3001);
            return;
        }
        Context context = activity.getApplicationContext();
        if (remindResponseInfo == null) {
            Logger2.warn(TAG, "responseInfo is invalid");
            String toastStr = context.getString(R.string.hms_update_msg);
            showInteractionToast(context, toastStr, showToast, callback);
            notifyInteractionEnd(callback, 3002);
            return;
        }
        int rtnCode = remindResponseInfo.getResultCode();
        if (rtnCode != 0) {
            // Code 4 is what both request methods report when the network is unavailable, so it
            // gets the connection-failure text.
            if (rtnCode == 4) { // 4: 网络不可用
                Logger2.warn(TAG, "network is not available");
                String toastStr = context.getString(R.string.connect_server_failed_prompt);
                showInteractionToast(context, toastStr, showToast, callback);
                notifyInteractionEnd(callback, 3003);
                return;
            } else {
                // Other nonzero codes from the request methods, such as 1 for empty data, 2 for a
                // bad context and 10 for a missing source, all end here with 3004.
                String toastStr = context.getString(R.string.app_message_null);
                showInteractionToast(context, toastStr, showToast, callback);
                notifyInteractionEnd(callback, 3004);
                return;
            }
        }
        // 检查响应的升级信息是否有效
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPkgName())) {
            Logger2.warn(TAG, "appInfo is invalid");
            String toastStr = context.getString(R.string.app_message_null);
            showInteractionToast(context, toastStr, showToast, callback);
            notifyInteractionEnd(callback, 3005);
            return;
        }
        // Both version strings are parsed before comparing. For example, installed 105 with cached
        // 105 stops with 3006, while cached 106 goes on to the dialog.
        long versionCode = PackageUtils.parseVersionCode(PackageUtils.getVersionCode(
                PackageUtils.getPackageInfo(context, context.getPackageName())));
        long cacheVerCode = PackageUtils.parseVersionCode(appInfo.getVersionCode());
        // 缓存中升级信息版本号<=安装的版本号
        if (versionCode >= cacheVerCode) {
            Logger2.warn(TAG, "currentVerCode=" + versionCode
                    + " cacheVerCode=" + cacheVerCode);
            String toastStr = context.getString(R.string.app_message_null);
            showInteractionToast(context, toastStr, showToast, callback);
            notifyInteractionEnd(callback, 3006);
            return;
        }
        // The dialog is built on the UI thread from a clone of the cached record. An error while
        // showing it is only logged, so the callback gets no end code in that case.
        UiThread.post(() -> {
            try {
                DialogManager2.showUpdateDialog(activity, appInfo.clone(), showToast, callback,
                        listener);
            } catch (Throwable throwable) {
                Logger2.errorWithThrowable(TAG, "showRemind error", throwable);
            }
        });
    }

    /**
     * request AppMarket
     *
     * @param context Application
     */
    @SuppressLint("MissingPermission")
    public static void requestAppMarketInfo(Context context, Callback callback) {
        // Each early failure calls back at once, on the caller's thread: 2 for a bad context, 10
        // when the market is not installed, 4 with no network. The cached market record is left
        // unchanged in these cases.
        if (context == null || context.getApplicationContext() == null) {
            Logger2.warn(TAG, "context is invalid");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(2);
                callback.onCall(responseInfo);
            }
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (!CommonUtil2.isAppMarketInstalled(applicationContext)) {
            Logger2.warn(TAG, "app market is not installed");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(10);
                callback.onCall(responseInfo);
            }
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(applicationContext)) {
            Logger2.warn(TAG, "network is not available");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(4);
                callback.onCall(responseInfo);
            }
            return;
        }
        // The network request is handed to ExecutorHelper, so this method returns before the
        // callback for a fetched or empty result is made.
        ExecutorHelper.execute(() -> {
            Logger2.info(TAG, "request app info form app market");
            AppInfoData appInfoData = AppMarketDetailRequest.requestAppInfo(applicationContext,
                    applicationContext.getPackageName());
            // A missing or empty list clears the cache, so a later handleUpdateWithAppMarket ends
            // with 3005. It reports code 1 with the server's code and message.
            if (appInfoData.getData() == null || appInfoData.getData().size() == 0) {
                appMarketInfo = null;
                if (callback != null) {
                    AppResponseInfo responseInfo = new AppResponseInfo(
                            1, "respondCode:"
                            + appInfoData.getCode() + ", msg:" + appInfoData.getMessage());
                    callback.onCall(responseInfo);
                }
                return;
            }
            // Only the first entry is used, and the update counts as forced only when the field
            // equals exactly "Y".
            AppInfo2 appInfo = appInfoData.getData().get(0);
            AppResponseInfo responseInfo =
                    new AppResponseInfo(0, "",
                            appInfo.getVersionCode(), appInfo.getVersionName(),
                            AppInfoHelper.getExtraInfo(appInfo), // extra
                            appInfo.getDesc(), "Y".equals(appInfo.getForced()));
            // The cache is set before the callback runs, so a handleUpdateWithAppMarket call made
            // from inside the callback already sees this record.
            appMarketInfo = appInfo;
            if (callback != null) {
                callback.onCall(responseInfo);
            }
        });
    }

    /**
     * The callback's toast hook is posted to the UI thread, while the system toast, when asked
     * for, is shown directly. Both fire when both are requested.
     */
    public static void showInteractionToast(Context context, String toastStr, boolean showToast,
            InteractionCallback callback) {
        if (callback != null) {
            UiThread.post(() -> callback.onToastShow(toastStr));
        }
        if (showToast) {
            ToastHelper.showToast(context, toastStr);
        }
    }

    /**
     * Runs on the current thread, unlike the toast hook, which is posted.
     */
    public static void notifyInteractionEnd(InteractionCallback callback, int errorCode) {
        Logger2.info(TAG, "onInteractionEnd code=" + errorCode);
        if (callback != null) {
            callback.onInteractionEnd(errorCode);
        }
    }

    /**
     * request SystemUpdater
     *
     * @param context Application
     */
    @SuppressLint("MissingPermission")
    public static void requestSystemUpdaterInfo(Context context, Callback callback) {
        // Same flow as requestAppMarketInfo, but code 10 here means the system updater is not
        // supported, and results go to systemUpdaterInfo.
        if (context == null || context.getApplicationContext() == null) {
            Logger2.warn(TAG, "context is invalid");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(2);
                callback.onCall(responseInfo);
            }
            return;
        }
        Context applicationContext = context.getApplicationContext();
        if (!CommonUtil2.isUpdaterSupported(applicationContext)) {
            Logger2.warn(TAG, "updater version is not support");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(10);
                callback.onCall(responseInfo);
            }
            return;
        }
        if (!NetworkUtil2.isNetworkAvailable(applicationContext)) {
            Logger2.warn(TAG, "network is not available");
            if (callback != null) {
                AppResponseInfo responseInfo = new AppResponseInfo(4);
                callback.onCall(responseInfo);
            }
            return;
        }
        ExecutorHelper.execute(() -> {
            Logger2.info(TAG, "request app info form system updater");
            AppInfoData appInfoData =
                    UpdaterAppDetailRequest.requestAppInfo(applicationContext,
                            applicationContext.getPackageName());
            // Empty data clears systemUpdaterInfo, so a later handleUpdateWithSystemUpdater ends
            // with 3005.
            if (appInfoData.getData() == null || appInfoData.getData().size() == 0) {
                systemUpdaterInfo = null;
                if (callback != null) {
                    AppResponseInfo responseInfo = new AppResponseInfo(
                            1, "respondCode:"
                            + appInfoData.getCode() + ", msg:" + appInfoData.getMessage());
                    callback.onCall(responseInfo);
                }
                return;
            }
            AppInfo2 appInfo = appInfoData.getData().get(0);
            AppResponseInfo responseInfo =
                    new AppResponseInfo(0, "",
                            appInfo.getVersionCode(), appInfo.getVersionName(),
                            AppInfoHelper.getExtraInfo(appInfo), // extra
                            appInfo.getDesc(), "Y".equals(appInfo.getForced()));
            // Stored before the callback, so handling started from inside the callback uses this
            // entry.
            systemUpdaterInfo = appInfo;
            if (callback != null) {
                callback.onCall(responseInfo);
            }
        });
    }
}
