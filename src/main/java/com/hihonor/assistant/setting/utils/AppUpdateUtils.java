/*
 * Checks whether the system app updater and the app market allow in-app updates, asks an AI plugin
 * content provider for a newer app version, and drives plugin queries and installs through a
 * launcher content provider. Each asynchronous method wraps a blocking provider or SDK call in an
 * RxJava Single and hands the outcome to a listener on the main thread. Failures become null,
 * false or an error code rather than exceptions. Version bundles are turned into an AppUpdateBean
 * by parseAppVersionInfo, and most checks then mark whether the updater's auto-update switch still
 * blocks download and install, using isDownloadInstallEnabled. Plugin updates take two steps: a
 * query whose list comes back through a binder callback, then an install request whose progress
 * and final status come back through a second binder listener.
 */
package com.hihonor.assistant.setting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.ArrayMap;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.app.pluginmanager.IAppPluginQueryCallback;
import com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener;
import com.hihonor.android.os.Build;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ProviderClient;
import com.hihonor.assistant.manager.GlobalSettingContentObserver;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.hianalytics.DayLiveReportEventBuilder;
import com.hihonor.assistant.setting.appupdate.AppUpdateBean;
import com.hihonor.assistant.setting.appupdate.AppUpdateController;
import com.hihonor.assistant.setting.appupdate.IAppUpdateListener;
import com.hihonor.assistant.setting.appupdate.IPluginsUpdateListener;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.Callback;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app utils
 */
public class AppUpdateUtils {
    public static final String TAG = "AppUpdateUtils";
    /**
     * Package whose installed version code decides isMarketVersionSupportUpdate.
     */
    public static final String APP_MARKET_PACKAGE_NAME = "com.hihonor.appmarket";
    /**
     * Package read for its meta-data feature value and its version code in isSwitchLimitVersion.
     */
    public static final String UPDATER_PACKAGE_NAME = "com.hihonor.systemappsupdater";

    /**
     * Meta-data key on the updater package; its value is compared with UPDATER_FEATURE_INLAND, and
     * any other value turns the switch rule off.
     */
    public static final String UPDATER_APP_FEATURE_KEY = "appFeature";
    public static final String UPDATER_FEATURE_INLAND = "inland";

    /**
     * Together with APP_ADVICE, these are the plugin names sent in every plugin version query.
     */
    public static final String YOYO_CARD_STACK = "yoyocardstack";
    public static final String APP_ADVICE = "yoyo";

    /**
     * System setting read by isSwitchOn; when the setting is absent, its value falls back to
     * UPDATER_SETTING_SWITCH_OFF.
     */
    public static final String UPDATER_SETTING_KEY_AUTO_UPDATE = "sys_update_service_state";

    public static final int UPDATER_SETTING_SWITCH_OFF = 0;

    /**
     * Launcher provider that serves both plugin calls: QUERY_NEW_PLUGIN_VERSION asks which plugins
     * have updates, and QUERY_UPDATE_PLUGIN_VERSION starts their install.
     */
    public static final String LAUNCHER_PROVIDER = "content://com.hihonor.android.launcher.settings";
    public static final String QUERY_UPDATE_PLUGIN_VERSION = "queryUpdatePluginVersion";
    public static final String QUERY_NEW_PLUGIN_VERSION = "queryNewPluginVersion";
    /**
     * Install strategy value sent with every plugin install request.
     */
    public static final String INSTALL_STRATEGY = "installAndRestart";
    /**
     * Provider that answers every app version check and the download-and-install request in this
     * class.
     */
    public static final String URI_AI_PLUGIN = "content://com.hihonor.provider.aipluginengine";
    public static final String METHOD_CHECK_UPDATE = "checkUpdateFromSystemUpdater";
    public static final String METHOD_DOWNLOAD_AND_UPDATE = "downloadAndUpdate";
    public static final String SOURCE = "updateSource";
    public static final String UPDATE_TYPE = "updateType";
    public static final String RESPONSE_INFO = "appResponseInfo";
    public static final String UPDATE_TYPE_APP_MARKET = "1";
    public static final String UPDATE_TYPE_PLUGINS = "2";
    public static final String UPDATE_TYPE_BOTH = "3";

    public static final String SOURCE_CARD = "1";
    public static final String SOURCE_NOTIFICATION = "2";
    public static final String SOURCE_CHECK_UPDATE = "3";
    public static final String OPERATION_POSITIVE = "1";
    public static final String OPERATION_NEGATIVE = "0";
    /**
     * Zero is the only resultCode that parseAppVersionInfo accepts. RESULT_CODE_ERROR is what
     * rightNowInstall reports when the provider returns nothing or the call fails.
     */
    public static final int RESULT_CODE_SUCCESS = 0;
    public static final int RESULT_CODE_ERROR = -1;
    public static final int RESULT_CODE_NO_NETWORK = 4;
    /**
     * Result code from the updater SDK response that makes tryTurnOnSystemAppsUpdaterSwitch report
     * false without re-reading the switch.
     */
    public static final int RESULT_CODE_SWITCH_OFF = 6;
    /**
     * Query status meaning nothing needs updating; the query callback turns it into an empty list.
     */
    public static final int NO_PLUGINS_UPDATE = -4;
    /**
     * Code handed to install listeners when the install call itself fails or returns no usable
     * result.
     */
    public static final int PLUGINS_INSTALL_FAILED = -100;
    /**
     * Together with PLUGINS_DOWNLOAD_PAUSE and any negative status, an install status that is
     * forwarded to the listener; other statuses are dropped.
     */
    public static final int PLUGINS_INSTALL = 10;
    public static final int PLUGINS_DOWNLOAD_PAUSE = 3;
    /**
     * Provider method names used by the two market-oriented checks at the end of the class, in
     * place of METHOD_CHECK_UPDATE.
     */
    public static final String CHECK_UPDATE_AND_POP_MARKET_WINDOW = "checkUpdateAndPopMarketWindow";
    public static final String CHECK_NEW_VERSION_AVAILABLE_IN_MARKET = "checkNewVersionAvailableInMarket";
    /**
     * apkSource value that makes parseAppVersionInfo return only the needUpdate flag and skip all
     * other validation.
     */
    public static final String APP_MARKET = "appMarket";
    /**
     * Minimum MAGIC_SDK_INT for checkPluginsVersionUpdate to query plugins at all.
     */
    public static final int API_LEVEL_42 = 42;
    /**
     * Minimum updater version code from which isSwitchLimitVersion applies the switch rule; a
     * version code equal to it already counts.
     */
    public static final int SWITCH_LIMIT_VERSION = 160010300;
    /**
     * Minimum app market version code for isMarketVersionSupportUpdate to return true.
     */
    public static final int MARKET_CHECK_UPDATE_ABILITY_LIMIT_VERSION = 160028301;
    public static final String ID_881600010012 = "881600010012";
    public static final String ID_881600010013 = "881600010013";
    public static final String ID_881600010014 = "881600010014";
    public static final String ID_881600010015 = "881600010015";

    /**
     * 判断下载安装能力是否可用
     * 更新器为国内版且版本不低于限制版本时，需要开关开启
     *
     * @param context context
     * @return boolean
     */
    public static boolean isDownloadInstallEnabled(Context context) {
        // The setting only matters when the limit applies. Example: an inland updater at or above
        // SWITCH_LIMIT_VERSION gives false with the setting at 0 and true with it at 1. Any other
        // feature value, an older updater or a missing updater gives true without reading the
        // setting.
        return !isSwitchLimitVersion(context) || isSwitchOn(context);
    }

    /**
     * 更新器是否为国内版且版本不低于限制版本
     */
    public static boolean isSwitchLimitVersion(Context context) {
        // A null context or package manager counts as "limit not applicable", so
        // isDownloadInstallEnabled then returns true.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo =
                pm.getApplicationInfo(UPDATER_PACKAGE_NAME, PackageManager.GET_META_DATA);
            // When the updater has no meta-data, the feature check is skipped and only the version
            // code decides.
            if (applicationInfo != null && applicationInfo.metaData != null) {
                String feature = applicationInfo.metaData.getString(UPDATER_APP_FEATURE_KEY);
                // TextUtils.equals accepts a null feature, and that case counts as non-inland, so
                // the method returns false.
                if (!TextUtils.equals(feature, UPDATER_FEATURE_INLAND)) {
                    LogUtils.info(TAG, "current feature: " + feature);
                    return false;
                }
            }
            // The second lookup fetches the version code; meta-data alone does not carry it.
            PackageInfo packageInfo = pm.getPackageInfo(UPDATER_PACKAGE_NAME, 0);
            if (packageInfo != null && packageInfo.getLongVersionCode() >= SWITCH_LIMIT_VERSION) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "isSwitchLimitVersion error ");
        }
        return false;
    }

    /**
     * Reads the updater's auto-update setting through the application context's resolver. Any
     * positive value counts as on: 1 or 2 gives true, while 0 or an absent setting (default 0)
     * gives false.
     */
    public static boolean isSwitchOn(Context context) {
        if (context == null) {
            return false;
        }

        int switchStatus = Settings.System.getInt(
            context.getApplicationContext().getContentResolver(),
            UPDATER_SETTING_KEY_AUTO_UPDATE, UPDATER_SETTING_SWITCH_OFF);
        return switchStatus > 0;
    }

    /**
     * 是否需要自动检查应用版本
     *
     * @return 主用户、已同意协议、能力开关开启且网络已连接时返回 true
     */
    public static boolean isNeedAutoCheckAppVersion(Context context) {
        // The main-user check comes first. A secondary user or a null context returns false before
        // the agreement, the ability switch and the network are read.
        boolean isMainUser = IaUtils.isMainUser();
        if (context == null || !isMainUser) {
            LogUtil.info(TAG,
                "auto check app update fail, context == null?: %b, is main user?: %b, channel = %s", context == null,
                isMainUser, "china");
            return false;
        }
        // The agreement status must be exactly 1; any other value counts as not agreed.
        boolean isAgreed = GlobalSettingContentObserver.getAgreementStatus() == 1;
        boolean isAbilityEnabled = AbilitySwitchUtil.isAbilitySwitchOpen();
        boolean isNetworkConnected = NetworkUtil.isConnectNetwork();
        boolean isAutoCheck;
        // The channel is the fixed "china" here, so the first branch runs and the agreement, the
        // ability switch and the network must all hold.
        if (TextUtils.equals("china", "china")) {
            isAutoCheck = isAgreed && isAbilityEnabled && isNetworkConnected;
        } else {
            isAutoCheck = isAgreed && isNetworkConnected;
        }
        LogUtil.info(TAG, "auto check app update: %b, isAgreed = %b, isAbilityEnabled = %b, isNetworkConnected = %b",
            isAutoCheck, isAgreed, isAbilityEnabled, isNetworkConnected);
        return isAutoCheck;
    }

    /**
     * 是否支持应用商店检查新版本
     */
    public static boolean isMarketVersionSupportUpdate() {
        // Uses the global context, not a parameter. A missing market package is caught below and
        // gives false.
        Context context = ContextUtils.getContext();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                APP_MARKET_PACKAGE_NAME, 0);
            if (packageInfo != null) {
                long versionCode = packageInfo.getLongVersionCode();
                LogUtil.info(TAG, "check app market version = %d", versionCode);
                // Example: a market whose version code equals
                // MARKET_CHECK_UPDATE_ABILITY_LIMIT_VERSION passes, and one lower fails.
                return versionCode >= MARKET_CHECK_UPDATE_ABILITY_LIMIT_VERSION;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "check isMarketVersionSupportUpdate error ");
        }
        return false;
    }

    /**
     * autoCheckAppVersion
     *
     * @param iCheckAppUpdate 检测更新接口
     */
    public static void autoCheckAppVersion(IAppUpdateListener iCheckAppUpdate) {
        // The provider call and parsing run on the io scheduler, and the result is observed on the
        // main thread. RxJava 3 turns a null onSuccess value into an error, so a missing bundle or
        // a failed parse reaches the listener as null through onError.
        Single.<AppUpdateBean>create(emitter -> {
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Optional<Bundle> bundleOptional = providerClient.setUri(URI_AI_PLUGIN).call(METHOD_CHECK_UPDATE);
                if (!bundleOptional.isPresent()) {
                    emitter.onSuccess(null);
                    return;
                }
                AppUpdateBean appUpdateBean = parseAppVersionInfo(bundleOptional.get());
                if (appUpdateBean == null) {
                    emitter.onSuccess(null);
                    return;
                }
                // The bean carries the inverse of isDownloadInstallEnabled: true means the updater
                // switch still blocks download and install.
                appUpdateBean.setNeedTurnOnSystemAppsUpdaterSwitch(
                    !isDownloadInstallEnabled(ContextUtils.getContext()));
                emitter.onSuccess(appUpdateBean);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<AppUpdateBean>() {
                // The disposable is discarded, so the request runs to completion once started.
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull AppUpdateBean appUpdateBean) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(null);
                    }
                }
            });
    }

    /**
     * Runs the same provider call, parsing and switch flag as autoCheckAppVersion, and reports
     * through onCheckUpdateComplete in the same way; null stands for no usable update information.
     */
    public static void checkAppVersionByUser(IAppUpdateListener iCheckAppUpdate) {
        Single.<AppUpdateBean>create(emitter -> {
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Optional<Bundle> bundleOptional = providerClient.setUri(URI_AI_PLUGIN).call(METHOD_CHECK_UPDATE);
                if (!bundleOptional.isPresent()) {
                    emitter.onSuccess(null);
                    return;
                }
                AppUpdateBean appUpdateBean = parseAppVersionInfo(bundleOptional.get());
                if (appUpdateBean == null) {
                    emitter.onSuccess(null);
                    return;
                }
                appUpdateBean.setNeedTurnOnSystemAppsUpdaterSwitch(
                    !isDownloadInstallEnabled(ContextUtils.getContext()));
                emitter.onSuccess(appUpdateBean);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<AppUpdateBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull AppUpdateBean appUpdateBean) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(null);
                    }
                }
            });
    }

    /**
     * Checks the bundle in a fixed order and returns null at the first missing or bad field. A
     * bean from the normal path therefore always has its result code, size, version name and yoyo
     * version name set. A bundle from the app market source returns early with only needUpdate and
     * apkSource.
     */
    public static AppUpdateBean parseAppVersionInfo(Bundle bundle) {
        if (bundle == null) {
            LogUtil.info(TAG, "check version info: null");
            return null;
        }
        try {
            AppUpdateBean appUpdateBean = new AppUpdateBean();
            // The market branch is tested before resultCode, so a market bundle is accepted
            // whatever its resultCode, size or version fields hold.
            if (APP_MARKET.equals(bundle.getString("apkSource", ""))) {
                appUpdateBean.setNeedUpdate(bundle.getBoolean("needUpdate", false));
                appUpdateBean.setApkSource(APP_MARKET);
                return appUpdateBean;
            }
            // A missing resultCode defaults to -1 and fails this check.
            int resultCode = bundle.getInt("resultCode", -1);
            if (resultCode != RESULT_CODE_SUCCESS) {
                LogUtil.info(TAG, String.format(Locale.ROOT, "resultCode failure:%d", resultCode));
                return null;
            }
            appUpdateBean.setResultCode(String.valueOf(resultCode));
            // Example: an absent apkSize (default -1) or 0 fails. A size of 2048 passes and is
            // stored as a locale-formatted size string, not as the byte count.
            long apkSize = bundle.getLong("apkSize", -1);
            if (apkSize <= 0) {
                LogUtil.info(TAG, String.format(Locale.ROOT, "apkSize error :%d", apkSize));
                return null;
            }
            appUpdateBean.setApkSize(Formatter.formatFileSize(ContextUtils.getContext(), apkSize));
            String versionName = bundle.getString("versionName", "");
            if (TextUtils.isEmpty(versionName)) {
                LogUtil.info(TAG, "versionName is empty");
                return null;
            }
            appUpdateBean.setVersionName(versionName);
            // desc must be a JSON object string, for example
            // {"yoyoVersionName":"2.0","updateDesc":"text"}. Malformed JSON throws, and the catch
            // below returns null.
            String desc = bundle.getString("desc", "");
            if (TextUtils.isEmpty(desc)) {
                LogUtil.info(TAG, "desc is empty");
                return null;
            }
            JSONObject jsonObject = new JSONObject(desc);
            // optString returns an empty string for a missing key, so a missing yoyoVersionName is
            // caught by isEmpty. updateDesc may be empty without failing.
            String yoyoVersion = jsonObject.optString("yoyoVersionName");
            if (TextUtils.isEmpty(yoyoVersion)) {
                LogUtil.info(TAG, "yoyoVersionName is empty");
                return null;
            }
            appUpdateBean.setYoyoVersionName(yoyoVersion);
            appUpdateBean.setUpdateDesc(jsonObject.optString("updateDesc"));
            return appUpdateBean;
        } catch (JSONException e) {
            LogUtil.info(TAG, "parse version info error");
            return null;
        }
    }

    /**
     * tryTurnOnSystemAppsUpdaterSwitch
     *
     * @param activity activity
     * @param controller 控制器
     * @param iCheckAppUpdate 接口工具类
     */
    public static void tryTurnOnSystemAppsUpdaterSwitch(Activity activity, final AppUpdateController controller,
            final IAppUpdateListener iCheckAppUpdate) {
        // Runs the updater SDK's directed version check with this activity, with auto check and
        // agreement display on and loading off. The Single completes only when the SDK invokes the
        // callback.
        Single.<AppResponseInfo>create(emitter -> {
                UpdateCallAPI.checkDirectedVersion(new UpdateCallAPI.RequestParamsBuilder()
                    .setActivity(activity)
                    .setAutoCheck(true)
                    .setShowLoading(false)
                    .setShowAgreement(true)
                    .setCallback(new Callback() {
                        @Override
                        public void onCall(AppResponseInfo response) {
                            emitter.onSuccess(response);
                        }
                    })
                    .setDirectedVersion(1L)
                    .build());
                // The controller state is set right after the request is issued, before the SDK
                // callback arrives.
                if (controller != null) {
                    controller.setState(2);
                }
            })
            .subscribeOn(Schedulers.trampoline())
            .observeOn(Schedulers.io())
            .map(response -> {
                // A switch-off result gives false without further checks. Any other result
                // re-reads the real state, so even a success code yields false if the switch is
                // still off.
                if (response != null && response.getResultCode() != RESULT_CODE_SWITCH_OFF) {
                    return isDownloadInstallEnabled(ContextUtils.getContext());
                }
                LogUtil.info(TAG, "tryTurnOn response is null or switch off");
                return Boolean.FALSE;
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                    // The controller receives the disposable and can cancel the pending request
                    // with it. This is the only method in the class that keeps its disposable.
                    if (controller != null) {
                        controller.setEnableSwitchRequestDisposable(disposable);
                    }
                }

                @Override
                public void onSuccess(@NonNull Boolean isSwitch) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCompleteTurnOnSystemAppsUpdaterSwitch(isSwitch);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    // Any failure, including a null SDK response rejected by RxJava 3, reports
                    // false.
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCompleteTurnOnSystemAppsUpdaterSwitch(false);
                    }
                }
            });
    }

    /**
     * reCheckSystemAppsUpdaterSwitch
     */
    public static void reCheckSystemAppsUpdaterSwitch(IAppUpdateListener iCheckAppUpdate) {
        // Re-reads the switch state on io and reports it on the main thread. An error reports
        // false.
        Single.<Boolean>create(emitter -> {
                emitter.onSuccess(isDownloadInstallEnabled(ContextUtils.getContext()));
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Boolean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull Boolean isSwitch) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.reCheckSystemAppsUpdaterSwitch(isSwitch);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.reCheckSystemAppsUpdaterSwitch(false);
                    }
                }
            });
    }

    /**
     * right now install
     *
     * @param iCheckAppUpdate 检测更新接口
     */
    public static void rightNowInstall(IAppUpdateListener iCheckAppUpdate) {
        // Requests download and install from the provider. An absent bundle yields
        // RESULT_CODE_ERROR, and a bundle without resultCode yields -1. Otherwise the provider's
        // code, for example 0, goes to the listener unchanged.
        Single.<Integer>create(emitter -> {
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Bundle bundle =
                    providerClient.setUri(URI_AI_PLUGIN).call(METHOD_DOWNLOAD_AND_UPDATE).orElse(null);
                if (bundle == null) {
                    emitter.onSuccess(RESULT_CODE_ERROR);
                } else {
                    emitter.onSuccess(bundle.getInt("resultCode", -1));
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Integer>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull Integer integer) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.startDownloadAndInstall(integer);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    // Errors map to RESULT_CODE_ERROR, so the listener always receives a numeric
                    // code.
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.startDownloadAndInstall(RESULT_CODE_ERROR);
                    }
                }
            });
    }

    /**
     * 埋点
     */
    public static void reportAppUpdateEvent(String eventID, ArrayMap<String, String> params) {
        // A null or empty event id reports nothing.
        if (TextUtils.isEmpty(eventID)) {
            return;
        }

        DayLiveReportEventBuilder dayLiveReportEventBuilder = ReportBuilders.newDayLiveReportBuilder(eventID);
        // Each map entry becomes a string property. A null or empty map still sends the event,
        // just without properties.
        if (params != null && !params.isEmpty()) {
            params.forEach(dayLiveReportEventBuilder::putString);
        }
        dayLiveReportEventBuilder.build().report();
    }

    /**
     * 查询插件更新并安装
     * 结果不会回调给页面
     */
    public static void checkPluginsVersionUpdate() {
        // Queries plugins only when MAGIC_SDK_INT is at least API_LEVEL_42; otherwise it returns
        // at once.
        if (!TextUtils.equals("china", "china") || Build.VERSION.MAGIC_SDK_INT < API_LEVEL_42) {
            return;
        }
        queryPluginsUpdate(new IPluginsUpdateListener() {
            @Override
            public void onQueryPluginsComplete(List<AppPluginInfo> appPluginInfoList) {
                // Null marks a failed query. An empty list comes from the NO_PLUGINS_UPDATE status
                // and means nothing needs installing.
                if (appPluginInfoList == null) {
                    LogUtil.warn(TAG, "Query plugins failed: null result");
                    return;
                }
                if (appPluginInfoList.isEmpty()) {
                    LogUtil.info(TAG, "Plugins are already new version");
                    return;
                }
                // Only the plugin names returned by the query are installed. isNotification is
                // false, so no progress notification is shown.
                ArrayList<String> pluginNameList = new ArrayList<>();
                appPluginInfoList.forEach(appPluginInfo -> pluginNameList.add(appPluginInfo.pluginName));
                installNewPluginsVersion(new IPluginsUpdateListener() {
                    @Override
                    public void onInstallPluginsComplete(int code) {
                        // The install result is only logged; no caller receives it.
                        LogUtil.info(TAG, "Install result: " + code);
                    }
                }, pluginNameList, false);
            }
        });
    }

    /**
     * 查询插件是否有版本更新
     *
     * @param iCheckPluginsUpdate 监听用户检查插件版本
     */
    public static void queryPluginsUpdate(IPluginsUpdateListener iCheckPluginsUpdate) {
        // Binder callbacks arrive off the main thread, so each result is posted to the main
        // executor, matching the thread on which the provider-failure path calls the listener.
        IAppPluginQueryCallback queryCallback = new IAppPluginQueryCallback.Stub() {
            @Override
            public void onResult(int taskId, List<AppPluginInfo> pluginList) {
                ContextUtils.getContext().getMainExecutor().execute(() -> {
                    iCheckPluginsUpdate.onQueryPluginsComplete(pluginList);
                });
            }

            @Override
            public void onStatus(int taskId, int status, String message) {
                // Of all status values, only NO_PLUGINS_UPDATE reaches the listener, as an empty
                // list; other statuses are ignored here.
                if (status == NO_PLUGINS_UPDATE) {
                    ContextUtils.getContext().getMainExecutor().execute(() -> {
                        // 没有需要更新的插件，传空列表
                        iCheckPluginsUpdate.onQueryPluginsComplete(new ArrayList<>());
                    });
                }
            }
        };
        // The provider call only registers the query. The plugin list arrives later through
        // queryCallback, while the returned bundle's result only tells whether the call was
        // accepted.
        Single.<Bundle>create(emitter -> {
                Bundle bundle = new Bundle();
                ArrayList<String> pluginList = new ArrayList<>();
                pluginList.add(YOYO_CARD_STACK);
                pluginList.add(APP_ADVICE);
                bundle.putStringArrayList("plugins", pluginList);
                bundle.putBinder("listener", queryCallback.asBinder());
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Bundle resultBundle =
                    providerClient.setUri(LAUNCHER_PROVIDER).setExtras(bundle).call(QUERY_NEW_PLUGIN_VERSION).orElse(null);
                // A null result bundle is rejected by RxJava 3 and arrives in onError, so the
                // listener still receives null.
                emitter.onSuccess(resultBundle);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Bundle>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull Bundle bundle) {
                    if (bundle == null) {
                        LogUtil.warn(TAG, "Plugin version query result is null");
                        iCheckPluginsUpdate.onQueryPluginsComplete(null);
                        return;
                    }
                    // 解析 Result
                    int result = bundle.getInt("result", -1);
                    // A missing result key also defaults to -1 and reports failure. Any other
                    // value is only logged, and the list is left to the binder callback.
                    if (result == -1) {
                        LogUtil.warn(TAG, "Failed to call the plugin query interface, result code: " + result);
                        iCheckPluginsUpdate.onQueryPluginsComplete(null);
                    } else {
                        LogUtil.info(TAG, "Successfully called the plugin query interface");
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    // Each failure path reports null, which checkPluginsVersionUpdate treats as a
                    // failed query.
                    LogUtil.warn(TAG, "Plugin version query interface does not exist");
                    iCheckPluginsUpdate.onQueryPluginsComplete(null);
                }
            });
    }

    /**
     * 安装插件的最新版本
     *
     * @param iInstallPluginsUpdate 监听用户安装插件版本
     */
    public static void installNewPluginsVersion(
        IPluginsUpdateListener iInstallPluginsUpdate,
        ArrayList<String> pluginsList,
        boolean isNotification
    ) {
        // Progress updates a notification only when isNotification is true; otherwise they are
        // ignored.
        IPluginUpdateStateListener stateListener = new IPluginUpdateStateListener.Stub() {
            @Override
            public void onProgress(int taskId, int progressPercent) {
                if (isNotification) {
                    UpgradeNotificationManager.getInstance().showUpdateProgressNotification(progressPercent);
                }
            }

            @Override
            public void onStatus(int taskId, int status, String message) {
                // Example: statuses 10, 3 or -2 are forwarded to the listener on the main
                // executor, while status 5 is dropped. One install can therefore produce several
                // listener calls.
                if (status == PLUGINS_INSTALL || status == PLUGINS_DOWNLOAD_PAUSE || status < 0) {
                    ContextUtils.getContext().getMainExecutor().execute(() -> {
                        iInstallPluginsUpdate.onInstallPluginsComplete(status);
                    });
                }
            }
        };

        // The request carries the plugin names, the installAndRestart strategy and the listener
        // binder. The install outcome itself arrives through stateListener.
        Single.<Bundle>create(emitter -> {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("plugins", pluginsList);
                bundle.putString("installStrategy", INSTALL_STRATEGY);
                bundle.putBinder("listener", stateListener.asBinder());
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Bundle resultBundle =
                    providerClient.setUri(LAUNCHER_PROVIDER).setExtras(bundle).call(QUERY_UPDATE_PLUGIN_VERSION).orElse(null);
                emitter.onSuccess(resultBundle);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<Bundle>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull Bundle bundle) {
                    // A null bundle is rejected by RxJava 3 and reaches onError, which also
                    // reports PLUGINS_INSTALL_FAILED.
                    if (bundle == null) {
                        LogUtil.warn(TAG, "Plugin version install result is null");
                        iInstallPluginsUpdate.onInstallPluginsComplete(PLUGINS_INSTALL_FAILED);
                        return;
                    }
                    int result = bundle.getInt("result", -1);
                    // A result of -1 or a missing key reports PLUGINS_INSTALL_FAILED at once. Any
                    // other value is only logged, and completion then depends on stateListener.
                    if (result == -1) {
                        LogUtil.warn(TAG, "Failed to call the plugin installation interface, return code: " + result);
                        iInstallPluginsUpdate.onInstallPluginsComplete(PLUGINS_INSTALL_FAILED);
                    } else {
                        LogUtil.info(TAG, "Successfully called the plugin installation interface");
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    LogUtil.warn(TAG, "Plugin version install interface does not exist");
                    iInstallPluginsUpdate.onInstallPluginsComplete(PLUGINS_INSTALL_FAILED);
                }
            });
    }

    /**
     * Unlike the other checks, this does not set the updater switch flag. On error the
     * listener receives null.
     */
    public static void checkUpdateAndPopMarketWindow(IAppUpdateListener iCheckAppUpdate) {
        // Calls the CHECK_UPDATE_AND_POP_MARKET_WINDOW provider method and parses the answer with
        // parseAppVersionInfo. A market-source bundle becomes a bean with only needUpdate and
        // apkSource set.
        Single.<AppUpdateBean>create(emitter -> {
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Optional<Bundle> bundleOptional =
                    providerClient.setUri(URI_AI_PLUGIN).call(CHECK_UPDATE_AND_POP_MARKET_WINDOW);
                if (!bundleOptional.isPresent()) {
                    emitter.onSuccess(null);
                    return;
                }
                AppUpdateBean appUpdateBean = parseAppVersionInfo(bundleOptional.get());
                if (appUpdateBean == null) {
                    emitter.onSuccess(null);
                    return;
                }
                emitter.onSuccess(appUpdateBean);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<AppUpdateBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull AppUpdateBean appUpdateBean) {
                    // Only the success path is logged; a null or failed result goes through
                    // onError without a log.
                    LogUtil.info(TAG, "checkUpdateAndPopMarketWindow, onSuccess");
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(null);
                    }
                }
            });
    }

    /**
     * Works like autoCheckAppVersion but calls CHECK_NEW_VERSION_AVAILABLE_IN_MARKET. A null
     * bundle or a failed parse reaches the listener as null through onError.
     */
    public static void checkNewVersionAvailableInMarket(IAppUpdateListener iCheckAppUpdate) {
        Single.<AppUpdateBean>create(emitter -> {
                ProviderClient providerClient = new ProviderClient(ContextUtils.getContext());
                Optional<Bundle> bundleOptional =
                    providerClient.setUri(URI_AI_PLUGIN).call(CHECK_NEW_VERSION_AVAILABLE_IN_MARKET);
                if (!bundleOptional.isPresent()) {
                    emitter.onSuccess(null);
                    return;
                }
                AppUpdateBean appUpdateBean = parseAppVersionInfo(bundleOptional.get());
                if (appUpdateBean == null) {
                    emitter.onSuccess(null);
                    return;
                }
                // The switch flag is set on every parsed bean here, including market-source beans
                // that otherwise carry only needUpdate.
                appUpdateBean.setNeedTurnOnSystemAppsUpdaterSwitch(
                    !isDownloadInstallEnabled(ContextUtils.getContext()));
                emitter.onSuccess(appUpdateBean);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleObserver<AppUpdateBean>() {
                @Override
                public void onSubscribe(@NonNull Disposable disposable) {
                }

                @Override
                public void onSuccess(@NonNull AppUpdateBean appUpdateBean) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(appUpdateBean);
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    if (iCheckAppUpdate != null) {
                        iCheckAppUpdate.onCheckUpdateComplete(null);
                    }
                }
            });
    }
}
