/*
 * Finds the plugin entries that the current config makes visible, reads each installed split's
 * version code, and runs plugin install and uninstall through OucPluginUpdateManager, reporting to
 * an IPluginPkgNotificationCallback. The static ENTRY_MAP and INSTALLED_NAMES are filled once by
 * getInstalledSplitName and then reused by getPluginEntryMap and PluginEntryManager. Installs run
 * one message at a time: startInstallPlugin takes the first, and each status callback goes through
 * installSuccess or onFailure to the next, retrying a failed plugin once. When no messages remain,
 * installFinished reports a single result and resets the counters, then killApp ends the app
 * processes after a delay. Uninstall sends the whole list in one call and handles the result on
 * the main thread.
 */
package com.hihonor.assistant.pdk.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.NotificationResult;
import com.hihonor.aipluginengine.pdk.update.plugin.install.OucPluginUpdateManager;
import com.hihonor.android.app.pluginmanager.IPluginUpdateStateListener;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginVersionManager {

    private static final String TAG = "PluginVersionManager";
    private static final Object LOCK = new Object();
    /**
     * Maps a business id (the fourth dot-separated part of the entry's class name) to its plugin
     * entry; only getInstalledSplitName fills it.
     */
    private static final Map<String, YoYoPluginEntry> ENTRY_MAP = new ConcurrentHashMap<>();
    /**
     * Business ids in the order the first scan found them; read and written only under LOCK.
     */
    private static final List<String> INSTALLED_NAMES = new ArrayList<>();
    /**
     * Extra attempts after a plugin's first failure, so each plugin is tried at most twice.
     */
    private static final int FAIL_RETRY_COUNT = 1;
    /**
     * Milliseconds between the last killApp call and the processes being ended.
     */
    private static final int KILL_APP_DELAY = 1000;
    /**
     * Business id to split version code; getPluginCacheMap fills it lazily and reset clears it;
     * onFailure uses it to tag failure entries.
     */
    private final ConcurrentHashMap<String, Integer> mPluginCacheMap = new ConcurrentHashMap<>();
    /**
     * Failure text per plugin, keyed as name-v<version>, sent as JSON when an install run ends
     * with failures.
     */
    private final Map<String, String> mFailedMsgMap = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OucPluginUpdateManager mApkInstall;
    /**
     * Messages still waiting to install; startInstallPlugin swaps in the caller's list, which is
     * then consumed with poll.
     */
    private LinkedList<LocalPluginPkgNotification.NotificationMessage> mPluginUpdateList = new LinkedList<>();
    /**
     * mTasksNum counts every message in the run and mSuccessTasksNum counts those that reported
     * status 0; the run is a full success only if the two are equal at the end.
     */
    private int mTasksNum = 0;
    private int mSuccessTasksNum = 0;

    private PluginVersionManager() {

    }

    public static PluginVersionManager getInstance() {
        return Holder.INSTANCE;
    }

    @NonNull
    public static String[] getInstalledSplitName() {
        // LOCK stops concurrent first scans from filling ENTRY_MAP twice. Once the map is
        // non-empty, the names found by the first scan are returned in scan order without
        // rescanning.
        synchronized (LOCK) {
            List<String> installedPlugin = new ArrayList<>();
            if (!ENTRY_MAP.isEmpty()) {
                installedPlugin.addAll(INSTALLED_NAMES);
            } else {
                INSTALLED_NAMES.clear();
                List<String> cfgVisible = AssistantConfigManager.getInstance().getCfgVisible();
                SpiServiceLoader.loadSpiServices(YoYoPluginEntry.class).ifPresent(pluginEntries ->
                        pluginEntries.forEach(pluginEntry -> {
                            // Example: an entry class a.b.c.foo.Entry yields business foo; class
                            // names with three or fewer parts are skipped.
                            String[] modules = pluginEntry.getClass().getName().split("\\.");
                            if (modules.length > 3) {
                                String business = modules[3];
                                // The entry is kept if any visible config id matches it; findAny
                                // adds it only once even when several ids match.
                                cfgVisible.stream()
                                        .filter(business1 -> getInstance().isSupportBusiness(business1, business,
                                                pluginEntry.getSettingProfileBusiness()))
                                        .findAny().ifPresent(business1 -> {
                                            ENTRY_MAP.put(business, pluginEntry);
                                            installedPlugin.add(business);
                                            INSTALLED_NAMES.add(business);
                                        });
                            }
                        }));

                LogUtil.info(TAG, "getInstalledSplitName:[%s]", TextUtils.join(",", installedPlugin));
            }
            return installedPlugin.toArray(new String[0]);
        }
    }

    /**
     * 判断业务是否支持business
     *
     * @param business             中的一个场景id
     * @param pluginBusiness       插件id
     * @param settingProfileSplits 配置文件id
     * @return true: 支持
     */
    private boolean isSupportBusiness(String business, String pluginBusiness, String settingProfileSplits) {
        if (business.equalsIgnoreCase(pluginBusiness)) {
            return true;
        }
        if (business.equalsIgnoreCase(settingProfileSplits)) {
            return true;
        }
        // This list check is exact and case-sensitive, unlike the two checks above; for example, a
        // profile value of "a,b" matches business b but not B.
        String[] splits = settingProfileSplits.split(",");
        if (splits.length > 0) {
            return Arrays.asList(splits).contains(business);
        }
        return false;
    }

    public static Map<String, YoYoPluginEntry> getPluginEntryMap() {
        // The scan runs on first use; if no plugin matched, the map stays empty and every call
        // scans again.
        if (ENTRY_MAP.isEmpty()) {
            getInstalledSplitName();
        }
        return ENTRY_MAP;
    }

    @NonNull
    private static int[] getInstalledSplitVersion() {
        Context context = ContextUtils.getContext();
        ApplicationInfo appInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            appInfo = packageManager
                    .getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "getInstalledSplit fail");
        }
        int[] splitVersion = new int[0];
        if (appInfo == null) {
            LogUtil.error(TAG, "getApplicationInfo is null");
            return splitVersion;
        }
        try {
            Class<? extends ApplicationInfo> appInfoClass = appInfo.getClass();
            // Reads the splitVersionCodes field by reflection; any failure leaves an empty array,
            // which getPluginCacheMap treats as a length mismatch unless no names were found
            // either.
            Field splitVersionFiled = appInfoClass.getDeclaredField("splitVersionCodes");
            splitVersionFiled.setAccessible(true);
            splitVersion = (int[]) splitVersionFiled.get(appInfo);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            LogUtil.debug(TAG, "getInstalledSplitVersion fail");
        }
        return splitVersion == null ? new int[0] : splitVersion;
    }

    public Map<String, Integer> getPluginCacheMap() {
        // A non-empty map means the versions were already read; reset empties it so the next call
        // reads them again.
        if (mPluginCacheMap.size() > 0) { // already get splits version;
            return mPluginCacheMap;
        }
        String[] splitNames = getInstalledSplitName();
        int[] splitVersions = getInstalledSplitVersion();
        // Names and versions are paired by position, so a length mismatch leaves the map empty
        // instead of filling it; since it stays empty, the next call reads both again.
        if (splitNames.length != splitVersions.length) {
            LogUtil.warn(TAG, "splitName is not same length with splitVersionCode");
            mPluginCacheMap.clear();
            return mPluginCacheMap;
        }
        for (int i = 0; i < splitNames.length; i++) {
            String name = splitNames[i];
            int version = splitVersions[i];
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "name \uff1a" + name + "; version code : " + version);
            }
            if (TextUtils.isEmpty(name)) {
                LogUtil.warn(TAG, "splitName is null, version code : " + version);
            } else {
                mPluginCacheMap.put(name, version);
            }
        }
        return mPluginCacheMap;
    }

    /**
     * Runs after every finished install run and at the start of each uninstall; the static entry
     * map and mApkInstall are kept.
     */
    public void reset() {
        mSuccessTasksNum = 0;
        mTasksNum = 0;
        mPluginCacheMap.clear();
        mPluginUpdateList.clear();
        mFailedMsgMap.clear();
    }

    public void startInstallPlugin(
            @NonNull LinkedList<LocalPluginPkgNotification.NotificationMessage> notificationMessageList,
            @NonNull IPluginPkgNotificationCallback installerCallback, boolean isNeedWifiNet) {
        LogUtil.info(TAG, "startInstallPlugin");
        // An empty list reports success at once without scheduling killApp.
        if (notificationMessageList.isEmpty()) {
            installFinished(NotificationResult.CodeType.SUCCESS, "already installed success", installerCallback);
            return;
        }
        if (mApkInstall == null) {
            mApkInstall = new OucPluginUpdateManager(ContextUtils.getContext());
        }
        // The caller's list is kept and consumed in place, and mTasksNum is taken before the first
        // poll so the first message is counted too.
        mPluginUpdateList = notificationMessageList;
        mTasksNum = notificationMessageList.size();
        LocalPluginPkgNotification.NotificationMessage message = notificationMessageList.poll();
        if (message == null) {
            LogUtil.warn(TAG, "message is null");
            return;
        }
        // Only the first install starts on the thread pool; later ones start from the listener
        // callbacks.
        ThreadPoolUtils.execute(() -> realInstallPlugin(FAIL_RETRY_COUNT, message, installerCallback, isNeedWifiNet),
                TAG);
    }

    private void installFinished(NotificationResult.CodeType status, @NonNull String msg,
            @NonNull IPluginPkgNotificationCallback installerCallback) {
        LogUtil.info(TAG, "installFinished : " + status);
        try {
            LogUtil.info(TAG, "install callback:" + msg);
            // A failed callback is only logged, and reset runs either way, so state is cleared
            // even when the result could not be delivered.
            installerCallback.onResult(new NotificationResult(status.getCode(), msg));
        } catch (RemoteException e) {
            LogUtil.error(TAG, "install callback error");
        }
        reset();
    }

    /**
     * Kills the app processes asynchronously after a delay.
     */
    private void killApp() {
        // Clearing all pending callbacks on this handler means repeated calls leave one kill, set
        // KILL_APP_DELAY ms after the latest call.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // The two sub-processes are ended before the main process.
            killProcess("com.hihonor.assistant:service");
            killProcess("com.hihonor.assistant:cardmgr");
            killProcess("com.hihonor.assistant");
        }, KILL_APP_DELAY);
    }

    private void realInstallPlugin(int retryCount,
            @NonNull LocalPluginPkgNotification.NotificationMessage notificationMessage,
            @NonNull IPluginPkgNotificationCallback installerCallback, boolean isNeedWifiNet) {
        LogUtil.info(TAG, "realInstallPlugin retryCount:" + retryCount + " name:" + notificationMessage.getName());
        // Each call installs a single plugin; the listener treats a status below zero as failure,
        // zero as success, and above zero as a log line only.
        mApkInstall.startInstall(Collections.singletonList(notificationMessage.getName()),
                new IPluginUpdateStateListener.Stub() {
                    @Override
                    public void onProgress(int taskId, int percent) throws RemoteException {
                        LogUtil.info(TAG,
                                String.format(Locale.ENGLISH, "onProgress %d %d", taskId, percent));
                    }

                    @Override
                    public void onStatus(int taskId, int status, String msg) throws RemoteException {
                        LogUtil.info(TAG,
                                String.format(Locale.ENGLISH, "onStatus %d %d %s", taskId, status, msg));
                        if (status < 0) {
                            ErrorMsg errorMsg = new ErrorMsg(status, msg);
                            onFailure(retryCount, notificationMessage, errorMsg, installerCallback, isNeedWifiNet);
                        } else if (status == 0) {
                            installSuccess(installerCallback, isNeedWifiNet);
                        } else {
                            LogUtil.info(TAG,
                                    String.format(Locale.ENGLISH, "install, %d %d %s", taskId, status, msg));
                        }
                    }
                }, isNeedWifiNet);
    }

    public void onCompleteInstall(IPluginPkgNotificationCallback callBack) {
        if (callBack != null) {
            // A null callback skips the result, but killApp is still scheduled.
            installFinished(NotificationResult.CodeType.SUCCESS,
                    "install success", callBack);
        } else {
            LogUtil.warn(TAG, "callBack is null");
        }
        killApp();
    }

    public void installSuccess(@NonNull IPluginPkgNotificationCallback installerCallback, boolean isNeedWifiNet) {
        LogUtil.info(TAG, "installer callback install success");
        // Example: with three messages where the first fails twice and the other two succeed, the
        // last success finds the list empty, sees 2 against 3, and reports INSTALL_FAILED with the
        // recorded failure.
        mSuccessTasksNum++;
        if (mPluginUpdateList.isEmpty()) {
            LogUtil.info(TAG, "installer callback mPluginUpdateList is empty");
            if (mTasksNum == mSuccessTasksNum) {
                installFinished(NotificationResult.CodeType.SUCCESS,
                        "install success", installerCallback);
            } else {
                installFinished(NotificationResult.CodeType.INSTALL_FAILED, JsonUtil.beanToJson(mFailedMsgMap),
                        installerCallback);
            }
            killApp();
            return;
        }
        LocalPluginPkgNotification.NotificationMessage tmp = mPluginUpdateList.poll();
        if (tmp == null) {
            LogUtil.warn(TAG, "installer callback onSuccess next message is null");
            return;
        }
        // The next plugin starts on the thread that delivered this callback, with a fresh retry
        // count.
        realInstallPlugin(FAIL_RETRY_COUNT, tmp, installerCallback, isNeedWifiNet);
    }

    public void onFailure(int retryCount,
            @NonNull LocalPluginPkgNotification.NotificationMessage notificationMessage, ErrorMsg errorMsg,
            @NonNull IPluginPkgNotificationCallback installerCallback, boolean isNeedWifiNet) {
        LogUtil.info(TAG, "onFailure retryCount:" + retryCount + " name:" + notificationMessage.getName());
        // A failure at retryCount 1 retries the same plugin with 0; a failure at 0 records the
        // error and moves on.
        if (retryCount > 0) {
            realInstallPlugin(retryCount - 1, notificationMessage, installerCallback, isNeedWifiNet);
        } else {
            String errMsg = String.format(Locale.ENGLISH, "errorCode : %d;message : %s", errorMsg.errorCode,
                    errorMsg.msg);
            LogUtil.warn(TAG, errMsg);
            // The key is the name, "-v" and the cached version, for example foo-v12; if the cache
            // has no version for the name, the key ends in -vnull.
            mFailedMsgMap.put(
                    notificationMessage.getName() + "-v" + String.valueOf(
                            mPluginCacheMap.get(notificationMessage.getName())), errMsg);
            // When the failed plugin was the last one, the run ends as INSTALL_FAILED regardless
            // of earlier successes.
            if (mPluginUpdateList.isEmpty()) {
                installFinished(NotificationResult.CodeType.INSTALL_FAILED, JsonUtil.beanToJson(mFailedMsgMap),
                            installerCallback);
                killApp();
                return;
            }
            LocalPluginPkgNotification.NotificationMessage tmp = mPluginUpdateList.poll();
            if (tmp == null) {
                LogUtil.warn(TAG, "mInstallerCallback onFailure next message is null");
                return;
            }
            realInstallPlugin(FAIL_RETRY_COUNT, tmp, installerCallback, isNeedWifiNet);
        }
    }

    public void startUninstallPlugin(List<String> localPluginPkgNotificationList,
            @NonNull IPluginPkgNotificationCallback callback) {
        LogUtil.info(TAG, "startUninstallPlugin:" + JsonUtil.beanToJson(localPluginPkgNotificationList));
        // Install state is cleared first, so an uninstall started during an install drops that
        // run's queue, counters and failures.
        reset();
        // A null or empty list reports success without calling the update manager or killApp.
        if (localPluginPkgNotificationList == null || localPluginPkgNotificationList.isEmpty()) {
            unInstallSuccess(callback);
            return;
        }
        if (mApkInstall == null) {
            mApkInstall = new OucPluginUpdateManager(ContextUtils.getContext());
        }
        mApkInstall.startUninstall(localPluginPkgNotificationList, new IPluginUpdateStateListener.Stub() {
            @Override
            public void onProgress(int taskId, int percent) throws RemoteException {
            }

            @Override
            public void onStatus(int taskId, int status, String msg) throws RemoteException {
                LogUtil.info(TAG,
                        String.format(Locale.ENGLISH, "unInstall onStatus, %d %d %s", taskId, status, msg));
                // Results are handled on the main thread; statuses above zero are ignored, and a
                // final status of either kind schedules killApp after the callback.
                mHandler.post(() -> {
                    if (status < 0) {
                        unInstallFailure(status, msg, callback);
                        killApp();
                    } else if (status == 0) {
                        unInstallSuccess(callback);
                        killApp();
                    }
                });
            }
        });
    }

    private void unInstallFailure(int errorCode, String msg, IPluginPkgNotificationCallback callback) {
        // The code and message are joined into one string and sent with UNINSTALL_FAILED; a
        // callback error is only logged.
        String errMsg = "errorCode : " + errorCode + ";message : " + msg;
        LogUtil.warn(TAG, "uninstall fail:" + errMsg);
        try {
            callback.onResult(new NotificationResult(NotificationResult.CodeType.UNINSTALL_FAILED.getCode(), errMsg));
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uninstall failure callback error");
        }
    }

    private void unInstallSuccess(IPluginPkgNotificationCallback callback) {
        LogUtil.info(TAG, "uninstall callback success");
        try {
            callback.onResult(new NotificationResult(NotificationResult.CodeType.SUCCESS.getCode(),
                    "uninstall callback success"));
        } catch (RemoteException e) {
            LogUtil.error(TAG, "uninstall success callback error");
        }
    }

    private void killProcess(@NonNull String processName) {
        ActivityManager activityManager =
                (ActivityManager) ContextUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        // Ends every running process whose name matches exactly; a name with no running process
        // does nothing.
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
            if (processName.equals(appProcess.processName)) {
                android.os.Process.killProcess(appProcess.pid);
            }
        }
    }

    /**
     * Status code and message of one failed install attempt, passed from the listener to onFailure
     * for the failure map.
     */
    public static class ErrorMsg {
        int errorCode;
        String msg;

        public ErrorMsg(int errorCode, String msg) {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }

    public static final class Holder {
        /**
         * Built when Holder is first initialised, on the first getInstance call, and shared by the
         * instance methods and the static scan.
         */
        private static final PluginVersionManager INSTANCE = new PluginVersionManager();

        private Holder() {

        }
    }
}
