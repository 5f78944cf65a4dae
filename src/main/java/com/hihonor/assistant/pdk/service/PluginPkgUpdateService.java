/*
 * Serves the plugin engine's package update service: it reports local and cloud versions for
 * requested plugin packages, and turns update or uninstall notifications into install or uninstall
 * jobs on PluginVersionManager. Local versions come from PluginVersionManager's cache map, with
 * absent packages counted as 0, and cloud versions from an OucPluginUpdateManager query.
 * Notification messages are reordered so the privacy plugin leads, then filtered by comparing each
 * notified version with the cached one before hand-off; completeInstall passes its callback
 * straight through.
 */
package com.hihonor.assistant.pdk.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.aipluginengine.pdk.update.AbstractPluginPkgService;
import com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryRequest;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryResponse;
import com.hihonor.aipluginengine.pdk.update.plugin.install.OucPluginUpdateManager;
import com.hihonor.android.app.pluginmanager.CloudPluginInfo;
import com.hihonor.assistant.pdk.manager.PluginVersionManager;
import com.hihonor.assistant.pdk.utils.MapUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 插件包升级流程服务
 */
public class PluginPkgUpdateService extends AbstractPluginPkgService {
    /**
     * Reported as the cloud version of a requested package that the cloud query did not return.
     */
    private static final int CLOUD_FAIL_STATUS = -1;

    private static final String TAG = "PluginPkgUpdateService";

    /**
     * 提供查询指定插件的本地版本与云端版本信息
     */
    @Override
    public LocalPluginPkgQueryResponse queryLocalVersion(@NonNull LocalPluginPkgQueryRequest request) {
        LogUtil.info(TAG, "queryLocalVersion");
        List<String> pluginPkgNameList = request.getChildPluginPkgNames();
        // 本地已安装插件的版本信息
        Map<String, Integer> localInstalledPlatformMap = PluginVersionManager.getInstance().getPluginCacheMap();
        // 回调缓存记录信息
        List<LocalPluginPkgQueryResponse.DomainInfo> resultList = new ArrayList<>();
        // 查询云端插件信息
        Map<String, CloudPluginInfo> cloudPluginInfoMap =
            new OucPluginUpdateManager(getApplicationContext()).queryPluginBasicInfo(pluginPkgNameList);
        // An empty cloud answer returns an empty list, so even locally installed packages get no
        // entry.
        if (cloudPluginInfoMap.isEmpty()) {
            // 云端信息为空时返回空列表
            LogUtil.warn(TAG, "queryLocalVersion map isEmpty");
            return new LocalPluginPkgQueryResponse(resultList);
        }
        // Example: request [a, b], local cache {a=3}, cloud {a=5} gives a with local 3 and cloud
        // 5, and b with local 0 and cloud -1.
        for (String pluginPkgName : pluginPkgNameList) {
            LocalPluginPkgQueryResponse.DomainInfo domainInfo =
                new LocalPluginPkgQueryResponse.DomainInfo(pluginPkgName,
                    MapUtils.getOrDefault(localInstalledPlatformMap, pluginPkgName, 0),
                    cloudPluginInfoMap.containsKey(pluginPkgName) ? cloudPluginInfoMap.get(pluginPkgName)
                        .getVersionCode()
                        : CLOUD_FAIL_STATUS);
            resultList.add(domainInfo);
        }
        return new LocalPluginPkgQueryResponse(resultList);
    }

    /**
     * 接收插件包变更通知，执行插件的安装更新或卸载
     */
    @Override
    public void notifyChanges(LocalPluginPkgNotification notification, IPluginPkgNotificationCallback callBack) {
        LogUtil.info(TAG, "notification action type is " + notification.getActionType());
        // reset runs for every notification before the action type is checked, including unknown
        // types and empty update lists.
        PluginVersionManager.getInstance().reset();
        // Action types are matched exactly and case-sensitively against "update" and "uninstall".
        if ("update".equals(notification.getActionType())) {
            if (notification.getNotificationMessages().size() <= 0) {
                LogUtil.warn(TAG, "notification messages is size = 0");
                // This early return hands nothing to PluginVersionManager and never touches
                // callBack.
                return;
            }
            LogUtil.info(TAG, "notification messages is size = " + notification.getNotificationMessages().size());
            LinkedList<LocalPluginPkgNotification.NotificationMessage> allPlugin = sortPlugin(notification);
            LinkedList<LocalPluginPkgNotification.NotificationMessage> needUpdatePlugin =
                allPlugin.stream().filter(this::isPluginNeedUpdate).collect(Collectors.toCollection(LinkedList::new));
            PluginVersionManager.getInstance()
                .startInstallPlugin(needUpdatePlugin, callBack, notification.isNeedWifiNet());
        } else if ("uninstall".equals(notification.getActionType())) {
            // 仅卸载本地存在对应版本的插件
            LinkedList<LocalPluginPkgNotification.NotificationMessage> allPlugin = sortPlugin(notification);
            // Unlike the update branch, an empty message list is not rejected; it yields an empty
            // uninstall list that is still passed on.
            LinkedList<String> needUninstallPlugin = allPlugin.stream()
                .filter(this::isPluginVersionExist)
                .map(LocalPluginPkgNotification.NotificationMessage::getName)
                .collect(Collectors.toCollection(LinkedList::new));
            PluginVersionManager.getInstance().startUninstallPlugin(needUninstallPlugin, callBack);
        } else {
            LogUtil.warn(TAG, "notification action type is unknown !!!");
        }
    }

    @Override
    public void completeInstall(IPluginPkgNotificationCallback callback) {
        LogUtil.info(TAG, "completeInstall called");
        PluginVersionManager.getInstance().onCompleteInstall(callback);
    }

    /**
     * 验证是否需要安装更新
     *
     * @param notification 通知参数
     * @return true：需要进行安装流程 false：不需要安装流程
     */
    private boolean isPluginNeedUpdate(LocalPluginPkgNotification.NotificationMessage notification) {
        if (notification == null || TextUtils.isEmpty(notification.getName())) {
            return false;
        }
        Map<String, Integer> pluginCacheMap = PluginVersionManager.getInstance().getPluginCacheMap();
        if (pluginCacheMap == null) {
            // With no cache map, every named message counts as needing install.
            return true;
        }
        try {
            // Example: cache {weather=4} with version "5" gives 4 < 5, so install; "4" gives
            // false; a non-numeric version such as "abc" is logged and skipped. A plugin absent
            // from the cache counts as 0, so any positive version installs it.
            int versionCode = Integer.parseInt(notification.getVersion());
            int currentVersion = MapUtils.getOrDefault(pluginCacheMap, notification.getName(), 0);
            return currentVersion < versionCode;
        } catch (NumberFormatException e) {
            LogUtil.info(TAG, "isPluginNeedUpdated invalid version:" + notification.getVersion());
            return false;
        }
    }

    /**
     * Keeps a message only when the cached local version equals the notified one, so uninstall
     * targets exactly that version; a null cache map or unparsable version keeps nothing.
     */
    private boolean isPluginVersionExist(LocalPluginPkgNotification.NotificationMessage notification) {
        if (notification == null || TextUtils.isEmpty(notification.getName())) {
            return false;
        }
        Map<String, Integer> pluginCacheMap = PluginVersionManager.getInstance().getPluginCacheMap();
        if (pluginCacheMap == null) {
            return false;
        }
        try {
            int versionCode = Integer.parseInt(notification.getVersion());
            // Example: cache {weather=4} with version "4" is kept and "5" is not; a plugin absent
            // from the cache counts as 0, so a notified version "0" also matches.
            int currentVersion = MapUtils.getOrDefault(pluginCacheMap, notification.getName(), 0);
            return currentVersion == versionCode;
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "isPluginNeedUpdated invalid version:" + notification.getVersion());
            return false;
        }
    }

    // 将隐私插件放到列表的第一位
    private LinkedList<LocalPluginPkgNotification.NotificationMessage> sortPlugin(
        @NonNull LocalPluginPkgNotification notification) {
        LogUtil.info(TAG, "sortPlugin");
        LinkedList<LocalPluginPkgNotification.NotificationMessage> allPlugin = new LinkedList<>();
        // Names are matched exactly and case-sensitively; each privacy message goes to the head,
        // so [a, privacy, b] becomes [privacy, a, b], other messages keep their order, and several
        // privacy messages end up reversed among themselves.
        for (LocalPluginPkgNotification.NotificationMessage message : notification.getNotificationMessages()) {
            LogUtil.info(TAG, "NotificationMessage name " + message.getName());
            if ("privacy".equals(message.getName())) {
                allPlugin.offerFirst(message);
            } else {
                allPlugin.offer(message);
            }
        }
        return allPlugin;
    }
}
