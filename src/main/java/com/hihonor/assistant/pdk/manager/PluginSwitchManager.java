/*
 * Backs up, closes and restores plugin switches around plugin install, update and removal.
 * prepareBackupData must run before closeUnInstallPluginSwitch, because it fills mSwitchRestores
 * with restorers for the splits installed at that time. closeUnInstallPluginSwitch then closes and
 * releases every restorer whose business id is no longer installed and records those ids under
 * UNINSTALL_SWITCH_SET. clearBackupSwitches later reads that set to delete each plugin's backup
 * key. The two restore methods compare the current and stored split version maps, restoring
 * switches for new plugins and sending a recover request for updated ones.
 */
package com.hihonor.assistant.pdk.manager;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.request.PluginRequestProcessor;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * 应用开关管理类（备份、恢复）
 *
 */
public class PluginSwitchManager {
    private static final String TAG = "PluginSwitchManager";

    /**
     * 需要备份的插件开关恢复器列表
     */
    private List<PluginSwitchRestorer> mSwitchRestores;

    /**
     * 清理备份的插件开关数据
     */
    public void clearBackupSwitches() {
        LogUtil.info(TAG, "clearBackupSwitches");
        final CommMmKvManager manager = CommMmKvManager.getInstance();
        // The set written by closeUnInstallPluginSwitch; null or empty means there is nothing to
        // clear.
        Set<String> unInstalledPlugins = manager.decodeStringSet("UNINSTALL_SWITCH_SET");
        if (unInstalledPlugins == null || unInstalledPlugins.isEmpty()) {
            return;
        }
        LogUtil.info(TAG, "clearBackupSwitches plugin size:" + unInstalledPlugins.size());
        unInstalledPlugins.forEach(plugin -> {
            // The per-plugin key is the plugin id followed by "_backup_switch"; for example,
            // plugin "a" maps to "a_backup_switch".
            manager.removeValueForKey(plugin + "_backup_switch");
        });
        // The set itself is removed last, after every key it lists.
        CommMmKvManager.getInstance().removeValueForKey("UNINSTALL_SWITCH_SET");
    }

    /**
     * 恢复原本安装的插件的开关
     *
     * @param curSplitVersions curSplitVersions
     * @param storedSplitVersions storedSplitVersions
     */
    public void restoreInstallPlugins(Map<String, Integer> curSplitVersions,
                                      Map<String, Integer> storedSplitVersions) {
        // A plugin counts as newly installed when it is present now but its stored version is
        // missing, null or 0; for example, current {a=3, b=2} and stored {a=3} give [b].
        List<String> installedPlugins = curSplitVersions.keySet().stream().filter(plugin -> {
            Integer orDefault = storedSplitVersions.getOrDefault(plugin, 0);
            return orDefault == null || orDefault == 0;
        }).collect(Collectors.toList());
        LogUtil.debug(TAG, "installed plugins:" + installedPlugins);
        List<PluginSwitchRestorer> restores = PluginRequestProcessor.getInstance()
                .getSwitchRestorer(installedPlugins);
        // Each restorer returned for the new plugins restores its own switches.
        restores.forEach(PluginSwitchRestorer::restoreSwitches);
    }

    /**
     * 准备备份数据
     *
     * @param installedSplits installedSplits
     */
    public void prepareBackupData(List<String> installedSplits) {
        if (installedSplits == null || installedSplits.isEmpty()) {
            return;
        }
        final PluginRequestProcessor processor = PluginRequestProcessor.getInstance();
        // Replaces any earlier list. closeUnInstallPluginSwitch reads this field, so without a
        // prior non-empty call it only logs a warning.
        mSwitchRestores = processor.getSwitchRestorer(installedSplits);
        mSwitchRestores.forEach(PluginSwitchRestorer::prepareBackupData);
        LogUtil.info(TAG, "prepareBackupData size:" + mSwitchRestores.size());
    }

    /**
     * 关闭卸载的插件的开关
     */
    public void closeUnInstallPluginSwitch() {
        LogUtil.info(TAG, "closeUninstallPluginSwitch");
        if (mSwitchRestores == null || mSwitchRestores.isEmpty()) {
            LogUtil.warn(TAG, "closeUninstallPluginSwitch which is empty");
            return;
        }
        // The installed split names are copied into a list only for contains() lookups against
        // each restorer's business id.
        final List<String> installedSplits = new ArrayList<>(
                Arrays.asList(PluginVersionManager.getInstalledSplitName()));
        Set<String> unInstalledPlugins = new HashSet<>();
        mSwitchRestores.forEach(restore -> {
            if (!installedSplits.contains(restore.getBusinessId())) {
                LogUtil.info(TAG, "close uninstall switch:" + restore.getBusinessId());
                unInstalledPlugins.add(restore.getBusinessId());
                // The switch is closed before the plugin entry is released for the same business
                // id.
                restore.closePluginSwitch();
                PluginEntryManager.getInstance().releasePlugin(restore.getBusinessId());
            }
        });
        // Stored even when empty; clearBackupSwitches then sees an empty set and returns without
        // removing anything.
        CommMmKvManager.getInstance().encode("UNINSTALL_SWITCH_SET", unInstalledPlugins);
    }

    /**
     * 恢复升级的插件开关
     *
     * @param updatePlugins 已升级的插件
     * @param curSplitVersions 当前Splits Version
     * @param storedSplitVersions storedSplitVersions
     */
    public void restoreUpdatePluginSwitch(List<String> updatePlugins,
                                          Map<String, Integer> curSplitVersions,
                                          Map<String, Integer> storedSplitVersions) {
        for (final String plugin : updatePlugins) {
            // Null or empty names are skipped, so no request is built for them.
            if (TextUtils.isEmpty(plugin)) {
                continue;
            }
            final PluginRequestParams requestParams = new PluginRequestParams();
            requestParams.setModuleName(plugin);
            requestParams.setBusinessName("pluginUpdateRecover");
            final Bundle bundle = new Bundle();
            Integer curVersion = curSplitVersions.get(plugin);
            Integer storedVersion = storedSplitVersions.get(plugin);
            // Versions missing from either map are sent as 0; for example, current {a=5} and
            // stored {} send curSplitVer=5 and storedSplitVer=0.
            bundle.putInt("curSplitVer", curVersion == null ? 0 : curVersion);
            bundle.putInt("storedSplitVer", storedVersion == null ? 0 : storedVersion);
            requestParams.setExtraParams(bundle);
            // Each plugin gets its own request with the business name "pluginUpdateRecover" and
            // both versions in the extra bundle.
            PluginRequestProcessor.getInstance().queryPluginBusiness(requestParams);
        }
    }

}
