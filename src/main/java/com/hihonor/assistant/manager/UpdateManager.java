/*
 * Tracks the app's own version across starts, decides when to ask the market for a newer version,
 * and shows or withdraws update reminders by sending BrainDataEntity lists to
 * BusinessServiceManager. The periodic path runs from autoRegularCheckUpdate to checkUpdateInfo,
 * which sends or cancels the reminders. The click path runs from onReminderClicked to
 * checkUpdateAndPopMarketWindow. When the app itself has no update, that path goes on to
 * onlyPluginsVersionUpdate, showPluginsUpdateDialog, checkInstallCondition, an optional
 * mobile-data confirmation, and finally readyToDownloadAndInstallPlugins. These steps share
 * instance state: the plugin names and size text must be filled by the query and the plugin dialog
 * before the install step or the data dialog reads them.
 */
package com.hihonor.assistant.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.JsonObject;
import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.service.BusinessServiceManager;
import com.hihonor.assistant.setting.appupdate.AppUpdateBean;
import com.hihonor.assistant.setting.appupdate.IAppUpdateListener;
import com.hihonor.assistant.setting.appupdate.IPluginsUpdateListener;
import com.hihonor.assistant.setting.utils.AppUpdateUtils;
import com.hihonor.assistant.setting.utils.PluginsUpdateDialog;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 升级信息管理
 *
 */
public class UpdateManager {

    private static final String TAG = "UpdateManager";

    /**
     * Key for the version code stored at the last start; comparing it with the installed code
     * detects an upgrade since then.
     */
    private static final String KEY_LAST_VERSIONCODE = "last_version_code";

    private static final String KEY_LAST_AUTO_CHECK_UPDATE_TIME = "last_auto_check_update_time";

    private static final String KEY_LAST_UPDATE_TIME = "last_update_time";

    /**
     * Default update cycle in days, used when the stored "update_cycle" value is zero or negative.
     */
    private static int UPDATE_REMIND_UPDATE_CYCLE = 60;

    /**
     * Default detection cycle in days, used when the stored "detection_cycle" value is zero or
     * negative.
     */
    private static int UPDATE_REMIND_DETECTION_CYCLE = 15;

    private static final String KEY_NEED_UPDATE = "needUpdate";
    /**
     * One hour, 60 * 60 * 1000 = 3,600,000 ms, after which a set isUpdating flag is treated as
     * stale and cleared.
     */
    private static final long UPDATE_TIMEOUT_MS = 60 * 60 * 1000;

    /**
     * Set when this process saw the version code rise over a positive stored value; reminder
     * clicks then only toast and withdraw the reminders.
     */
    private boolean isThisStartUpdated = false;

    /**
     * Guards against starting a second plugin query while an install started by
     * readyToDownloadAndInstallPlugins has not called back.
     */
    private boolean isUpdating = false;

    private long lastInstallTime;

    /**
     * Plugin names from the latest non-empty query, handed to the install call; refilled before
     * each plugin dialog.
     */
    private final ArrayList<String> installPlugins = new ArrayList<>();

    private AlertDialog mTipsDialog;

    private AlertDialog mPluginUpdateDialog;

    /**
     * Size text built in showPluginsUpdateDialog and inserted into the mobile-data confirmation
     * message.
     */
    private String mApkSize;

    private UpdateManager() {
    }

    /**
     * Holder idiom: the instance is created when UpdateManagerHolder is first loaded, and class
     * initialization makes that happen once.
     */
    public static UpdateManager getInstance() {
        return UpdateManagerHolder.INSTANCE;
    }

    /**
     * First records an app upgrade, then goes through gates (auto-check allowed, market supports
     * it, remind switch on) and both day cycles before querying the market.
     */
    public void autoRegularCheckUpdate() {

        //检查应用是否升级
        long lastVersion = CommMmKvManager.getInstance().decodeLong(KEY_LAST_VERSIONCODE);
        long curVersion = PackageUtil.getAppLongVersionCode(ContextUtils.getContext(), "com.hihonor.assistant");
        // This one timestamp marks an upgrade now and is later persisted as the auto-check time
        // once the market check completes.
        long lastCheckTime = System.currentTimeMillis();
        LogUtil.info(TAG, "lastVersion = %d, curVersion = %d", lastVersion, curVersion);
        if (curVersion > lastVersion) {
            CommMmKvManager.getInstance().encode(KEY_LAST_UPDATE_TIME, lastCheckTime);
            CommMmKvManager.getInstance().encode(KEY_LAST_VERSIONCODE, curVersion);
            // A stored version of zero or less means there was no earlier record, so the version
            // is only recorded and no upgrade is flagged.
            if (lastVersion > 0) {
                isThisStartUpdated = true;
                LogUtil.info(TAG, "in autoRegularCheckUpdate : apk updated!");
                cancelUpdateRemind();
            }
        }

        //检查应用商店中是否有新版本
        if (!AppUpdateUtils.isNeedAutoCheckAppVersion(ContextUtils.getContext())) {
            return;
        }

        if (!AppUpdateUtils.isMarketVersionSupportUpdate()) {
            return;
        }

        // A zero or negative "remind_switch" turns off the market check and its reminders.
        int remindswitch = CommMmKvManager.getInstance().decodeInt("remind_switch");
        if (remindswitch <= 0) {
            LogUtil.info(TAG, "remindswitch = %d", remindswitch);
            return;
        }

        int detectionCycle = CommMmKvManager.getInstance().decodeInt("detection_cycle");
        if (detectionCycle <= 0) {
            detectionCycle = UPDATE_REMIND_DETECTION_CYCLE;
        }
        int updateCycle = CommMmKvManager.getInstance().decodeInt("update_cycle");
        if (updateCycle <= 0) {
            updateCycle = UPDATE_REMIND_UPDATE_CYCLE;
        }
        LogUtil.info(TAG, "detectionCycle = %d, updateCycle = %d", detectionCycle, updateCycle);

        long lastAutoCheckUpdateTime = CommMmKvManager.getInstance()
            .decodeLong(KEY_LAST_AUTO_CHECK_UPDATE_TIME);
        long lasteUpdateTime = CommMmKvManager.getInstance().decodeLong(KEY_LAST_UPDATE_TIME);

        // These dates are built only for the log line below.
        Date lastCheckDate = new Date();
        Date lastUpdateDate = new Date();
        lastCheckDate.setTime(lastAutoCheckUpdateTime);
        lastUpdateDate.setTime(lasteUpdateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        LogUtil.info(TAG, "lastAutoCheckDate = %s, lastUpdateDate = %s",
            sdf.format(lastCheckDate), sdf.format(lastUpdateDate));

        // 每次检测最新版本的间隔--默认15天
        if (lastCheckTime - lastAutoCheckUpdateTime > Long.valueOf(detectionCycle) * 24 * 60 * 60 * 1000) {
            // Also requires the update cycle to have passed since the last recorded app upgrade,
            // so a recent upgrade delays checks even when the detection cycle has passed.
            if (lastCheckTime - lasteUpdateTime > Long.valueOf(updateCycle) * 24 * 60 * 60 * 1000) {
                LogUtil.info(TAG, "checking update info ...");
                checkUpdateInfo(lastCheckTime);
            } else {
                LogUtil.info(TAG, "less than update cycle");
            }
        } else {
            LogUtil.info(TAG, "less than update check cycle");
        }
    }

    /**
     * Shows the reminder as cards and as a notification; cancelUpdateRemind withdraws both in the
     * same way.
     */
    public void sendUpdateRemind() {
        operateYOYOUpdateRemind("display", "cardstack");
        operateYOYOUpdateRemind("display", "notification");
    }

    public void cancelUpdateRemind() {
        operateYOYOUpdateRemind("disappear", "cardstack");
        operateYOYOUpdateRemind("disappear", "notification");
    }

    /**
     * An upgrade already done in this process takes precedence over jumpToAppStore.
     */
    public void onReminderClicked(boolean jumpToAppStore, boolean isFromYOYOCard) {
        if (isThisStartUpdated) {
            LogUtil.info(TAG, "onReminderClicked, apk updated!");
            ToastUtils.show(ContextUtils.getContext(), 2131820642);
            cancelUpdateRemind();
            return;
        }

        if (jumpToAppStore) {
            checkUpdateAndPopMarketWindow(isFromYOYOCard);
        }
    }

    /**
     * The check time is stored only inside the callback, so a check that never calls back is tried
     * again on the next auto run.
     */
    public void checkUpdateInfo(long lastCheckTime) {
        AppUpdateUtils.checkNewVersionAvailableInMarket(new IAppUpdateListener() {
            @Override
            public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                LogUtil.info(TAG, "on auto check update complete");
                CommMmKvManager.getInstance()
                    .encode(KEY_LAST_AUTO_CHECK_UPDATE_TIME, lastCheckTime);

                // No new app version: plugins are checked instead, and any reminder still showing
                // is withdrawn.
                if (appUpdateBean == null || !appUpdateBean.isNeedUpdate()) {
                    AppUpdateUtils.checkPluginsVersionUpdate();
                    cancelUpdateRemind();
                    LogUtil.info(TAG, "no new version available");
                    return;
                }

                if (appUpdateBean.isNeedUpdate()) {
                    LogUtil.info(TAG, "onCheckUpdateComplete, new version available");
                    sendUpdateRemind();
                }
            }
        });
    }

    public void checkUpdateAndPopMarketWindow(boolean isFromYOYOCard) {
        AppUpdateUtils.checkUpdateAndPopMarketWindow(new IAppUpdateListener() {
            @Override
            public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                // Without an app update this falls through to the plugin-only path; otherwise it
                // reports the event and also checks plugins.
                if (appUpdateBean == null || !appUpdateBean.isNeedUpdate()) {
                    onlyPluginsVersionUpdate(isFromYOYOCard);
                    cancelUpdateRemind();
                } else {
                    ArrayMap<String, String> eventParams = new ArrayMap<>();
                    // Update source is "1" when started from the YOYO card and "2" otherwise; the
                    // later event maps use the same scheme.
                    eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
                    eventParams.put("updateType", "3");
                    AppUpdateUtils.reportAppUpdateEvent("881600010012", eventParams);
                    // 去应用商店更新时，顺便检查plugin是否需要升级
                    AppUpdateUtils.checkPluginsVersionUpdate();
                    LogUtil.info(TAG, "on checkUpdateAndPopMarketWindow, new version available");
                }
            }
        });
    }

    private void onlyPluginsVersionUpdate(boolean isFromYOYOCard) {
        // On a MAGIC_SDK_INT below 42 the plugin path ends with a toast.
        if (!TextUtils.equals("china", "china")
            || com.hihonor.android.os.Build.VERSION.MAGIC_SDK_INT < 42) {
            ToastUtils.show(ContextUtils.getContext(), 2131820642);
            return;
        }
        if (isUpdating) {
            // An install older than UPDATE_TIMEOUT_MS without a callback no longer blocks; a newer
            // one makes this call return silently.
            if (System.currentTimeMillis() - lastInstallTime > UPDATE_TIMEOUT_MS) {
                isUpdating = false;
            } else {
                return;
            }
        }
        AppUpdateUtils.queryPluginsUpdate(new IPluginsUpdateListener() {
            @Override
            public void onQueryPluginsComplete(List<AppPluginInfo> pluginsUpdateInfo) {
                // A null list means the query failed, and an empty list means every plugin is
                // current; both end with a toast and no dialog.
                if (pluginsUpdateInfo == null) {
                    LogUtil.warn(TAG, "Query plugins failed: null result");
                    ToastUtils.show(ContextUtils.getContext(), 2131820642);
                    return;
                }
                if (pluginsUpdateInfo.isEmpty()) {
                    LogUtil.info(TAG, "Plugins are already new version");
                    ToastUtils.show(ContextUtils.getContext(), 2131820642);
                    return;
                }
                // Cleared first so that names from an earlier query are not installed again.
                installPlugins.clear();
                pluginsUpdateInfo.forEach(appPluginInfo -> installPlugins.add(appPluginInfo.pluginName));
                showPluginsUpdateDialog(pluginsUpdateInfo, isFromYOYOCard);
            }
        });
    }

    private void showPluginsUpdateDialog(List<AppPluginInfo> pluginsUpdateInfo, boolean isFromYOYOCard) {
        if (pluginsUpdateInfo == null) {
            return;
        }
        // Dismisses any earlier plugin dialog so that only one is showing.
        if (mPluginUpdateDialog != null) {
            mPluginUpdateDialog.dismiss();
        }
        Context context = ContextUtils.getContext();
        AlertDialog.Builder builder = PluginsUpdateDialog.getPluginsUpdateDialog(pluginsUpdateInfo, context);

        // The size shown is the first entry's size; with exactly two entries both are summed, e.g.
        // 3,145,728 + 2,097,152 bytes gives "5.00 MB".
        mApkSize = String.format(
            Locale.ROOT, "%s MB", getPackageSizeInMB(pluginsUpdateInfo.get(0).packageSize));
        if (pluginsUpdateInfo.size() == 2) {
            mApkSize = String.format(Locale.ROOT, "%s MB",
                getPackageSizeInMB(pluginsUpdateInfo.get(0).packageSize + pluginsUpdateInfo.get(1).packageSize));
        }

        // 内置插件升级弹窗上报埋点
        builder.setPositiveButton(context.getString(2131822202), (dlg, v) -> {
            // Confirm: reports operation "1", closes the dialog, then chooses the install route by
            // network type.
            ArrayMap<String, String> eventParams = new ArrayMap<>();
            eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
            eventParams.put("updateType", "2");
            eventParams.put("operation", "1");
            AppUpdateUtils.reportAppUpdateEvent("881600010013", eventParams);
            mPluginUpdateDialog.dismiss();
            checkInstallCondition(isFromYOYOCard);
        })
            .setNegativeButton(context.getString(2131820619), (dlg, v) -> {
                // Cancel reports operation "0" and only closes the dialog.
                ArrayMap<String, String> eventParams = new ArrayMap<>();
                eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
                eventParams.put("updateType", "2");
                eventParams.put("operation", "0");
                AppUpdateUtils.reportAppUpdateEvent("881600010013", eventParams);
                mPluginUpdateDialog.dismiss();
            });
        mPluginUpdateDialog = builder.create();
        Window win = mPluginUpdateDialog.getWindow();
        if (win != null) {
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Touches outside the dialog do not close it, so it closes only through its two buttons.
        mPluginUpdateDialog.setCanceledOnTouchOutside(false);
        mPluginUpdateDialog.show();

        // The display event is reported after show(), separately from the button events.
        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
        eventParams.put("updateType", "2");
        AppUpdateUtils.reportAppUpdateEvent("881600010012", eventParams);
    }

    private void checkInstallCondition(boolean isFromYOYOCard) {
        // On mobile data the user must confirm the download size first; on other connections
        // installation starts at once.
        if (NetworkUtil.isMobileConnected()) {
            showMobileNetWorkDialog(isFromYOYOCard);
        } else {
            readyToDownloadAndInstallPlugins();
        }
    }

    private void showMobileNetWorkDialog(boolean isFromYOYOCard) {
        // Replaces any earlier confirmation dialog rather than stacking a second one.
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        Context context = ContextUtils.getContext();
        View layout = LayoutInflater.from(context).inflate(2131493038, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(
            context, 33948078).setView(layout);
        HwTextView message = layout.findViewById(2131298910);
        // Uses the mApkSize text set by the plugin dialog that led here.
        message.setText(String.format(Locale.getDefault(), context.getString(2131820686), mApkSize));

        // 内置插件下载确认弹窗上报埋点
        builder.setPositiveButton(context.getString(2131822201), (dlg, v) -> {
            ArrayMap<String, String> eventParams = new ArrayMap<>();
            eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
            eventParams.put("updateType", "2");
            eventParams.put("operation", "1");
            AppUpdateUtils.reportAppUpdateEvent("881600010015", eventParams);
            mTipsDialog.dismiss();
            readyToDownloadAndInstallPlugins();
        }).setNegativeButton(context.getString(2131820619), (dlg, v) -> {
            ArrayMap<String, String> eventParams = new ArrayMap<>();
            eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
            eventParams.put("updateType", "2");
            eventParams.put("operation", "0");
            AppUpdateUtils.reportAppUpdateEvent("881600010015", eventParams);
            mTipsDialog.dismiss();
        });
        mTipsDialog = builder.create();
        Window win = mTipsDialog.getWindow();
        if (win != null) {
            win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mTipsDialog.setCanceledOnTouchOutside(false);
        mTipsDialog.show();

        ArrayMap<String, String> eventParams = new ArrayMap<>();
        eventParams.put("updateSource", isFromYOYOCard ? "1" : "2");
        eventParams.put("updateType", "2");
        AppUpdateUtils.reportAppUpdateEvent("881600010014", eventParams);
    }

    /**
     * The flag and timestamp are set before the install call so that a concurrent
     * onlyPluginsVersionUpdate returns early until the callback or the one-hour timeout.
     */
    private void readyToDownloadAndInstallPlugins() {
        isUpdating = true;
        lastInstallTime = System.currentTimeMillis();
        AppUpdateUtils.installNewPluginsVersion(new IPluginsUpdateListener() {
            @Override
            public void onInstallPluginsComplete(int result) {
                // Cleared on every result, success or failure, and the progress notification is
                // removed either way.
                isUpdating = false;
                UpgradeNotificationManager.getInstance().disappearUpdateProgressNotification();
                // Only result 10 counts as success; result 3 selects its own failure message, and
                // any other value selects the general one.
                if (result != 10) {
                    LogUtil.warn(TAG, "Install plugins failed, result: " + result);
                    int resId = (result == 3)
                        ? 2131820685
                        : 2131820684;
                    ToastUtils.show(ContextUtils.getContext(), resId);
                } else {
                    LogUtil.info(TAG, "Install plugins success");
                    ToastUtils.show(ContextUtils.getContext(), 2131823730);
                }
            }
        }, installPlugins, true);
    }

    /**
     * Bytes to megabytes with two decimals, e.g. 5,242,880 / 1,048,576 gives "5.00".
     */
    private String getPackageSizeInMB(long size) {
        return String.format(Locale.ROOT, "%.2f", size / (1024.0 * 1024.0));
    }

    /**
     * Builds a one-element list. The businessId combines mode and card, so each card and the
     * notification are tracked apart; other modes leave it unset.
     */
    private List<BrainDataEntity> makeYOYOUpdateRemind(String actionStr, String displayMode, String whichCard) {
        List<BrainDataEntity> brainDataEntityList = new ArrayList<>();
        BrainDataEntity brainDataEntity = new BrainDataEntity();
        brainDataEntity.setSessionId("yoyo_update");
        if ("notification".equals(displayMode)) {
            brainDataEntity.setBusinessId("yoyo_update_" + displayMode);
        } else if ("cardstack".equals(displayMode)) {
            brainDataEntity.setBusinessId("yoyo_update_" + displayMode + "_" + whichCard);
        }
        brainDataEntity.setBusiness("permission");
        brainDataEntity.setType("yoyoUpdate");
        brainDataEntity.setDetailType("");
        brainDataEntity.setAction(actionStr);
        // The entity expires 24 hours (86,400,000 ms) after it is created.
        brainDataEntity.setEndTime(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        brainDataEntity.setReceiveTime(System.currentTimeMillis());
        brainDataEntity.setDisplayMode(displayMode);
        brainDataEntity.setExtras1(whichCard);
        brainDataEntity.setExtras2("");
        brainDataEntity.setExtras3("");
        JsonObject data = new JsonObject();
        brainDataEntity.setData(data);

        brainDataEntityList.add(brainDataEntity);
        return brainDataEntityList;
    }

    public void operateYOYOUpdateRemind(String actionStr, String displayMode) {
        // Only "display" and "disappear" are forwarded; any other action is logged and dropped.
        if (!TextUtils.equals("display", actionStr) && !TextUtils.equals("disappear", actionStr)) {
            LogUtil.info(TAG, "action is undone : " + actionStr);
            return;
        }

        // A card stack sends two entities, one for "launcher" and one for "hiboard"; a
        // notification sends one with an empty card name; other modes send nothing but still log.
        if ("cardstack".equals(displayMode)) {
            BusinessServiceManager.getInstance().handleBrainDataList(
                makeYOYOUpdateRemind(actionStr, displayMode, "launcher"));
            BusinessServiceManager.getInstance().handleBrainDataList(
                makeYOYOUpdateRemind(actionStr, displayMode, "hiboard"));
        } else if ("notification".equals(displayMode)) {
            BusinessServiceManager.getInstance().handleBrainDataList(
                makeYOYOUpdateRemind(actionStr, displayMode, ""));
        }
        LogUtil.info(TAG, "send data to BusinessServiceManager, action = %s, displaymode = %s",
            actionStr, displayMode);
    }

    public static final class UpdateManagerHolder {
        private static final UpdateManager INSTANCE = new UpdateManager();

        private UpdateManagerHolder() {
        }
    }
}
