/*
 * Backs up, clears and restores the on/off states of the switches a plugin owns, for subclasses
 * that supply the business id and the switch list. The intended order is prepareBackupData before
 * the plugin goes away, closePluginSwitch while it is absent, and restoreSwitches once it returns.
 * The backup is the set of open switch names, stored under the business id plus "_backup_switch",
 * and it is removed after a restore. All three methods work from getSwitchNames, which turns the
 * switch list into a set of names.
 */
package com.hihonor.assistant.pdk.manager;

import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * 维护YOYO功能开关的列表
 *
 */
@Deprecated
public abstract class PluginSwitchRestorer {
    /**
     * 获取本节点维护开关对应的业务Id
     *
     * @return 业务Id
     */
	public abstract String getBusinessId();

    /**
     * 获取统一的ListTypeItem列表
     *
     * @return switch列表
     */
    public abstract List<ListTypeItem> getAllSwitches();

    /**
     * 备份插件开关：记录当前打开的开关名，存于 businessId + "_backup_switch"
     */
    public void prepareBackupData() {
        Set<String> openSwitches = new HashSet<>();
        for (String name : getSwitchNames()) {
            if (SwitchAbilityUtils.getSwitchStates(name)) {
                openSwitches.add(name);
            }
        }
        CommMmKvManager.getInstance().encode(getBackupKey(), openSwitches);
    }

    /**
     * 关闭插件的全部开关（插件被卸载时）
     */
    public void closePluginSwitch() {
        for (String name : getSwitchNames()) {
            SwitchAbilityUtils.setSwitchStatusByKey(name, false);
        }
    }

    /**
     * 按备份恢复插件开关（插件重新安装时），恢复后清除备份
     */
    public void restoreSwitches() {
        Set<String> openSwitches = CommMmKvManager.getInstance().decodeStringSet(getBackupKey());
        // With no stored set, every switch is left as it is and the key is not touched.
        if (openSwitches == null) {
            return;
        }
        // Every listed switch is set, so any switch missing from the backup is turned off; for
        // example, backup {a} with switches a and b turns a on and b off.
        for (String name : getSwitchNames()) {
            SwitchAbilityUtils.setSwitchStatusByKey(name, openSwitches.contains(name));
        }
        CommMmKvManager.getInstance().removeValueForKey(getBackupKey());
    }

    private String getBackupKey() {
        return getBusinessId() + "_backup_switch";
    }

    private Set<String> getSwitchNames() {
        Set<String> names = new HashSet<>();
        List<ListTypeItem> switches = getAllSwitches();
        if (switches == null) {
            return names;
        }
        for (ListTypeItem item : switches) {
            if (item == null) {
                continue;
            }
            // Uses the name from the item's SwitchInfo and falls back to the item key when
            // SwitchInfo or its name is null; empty names are skipped and duplicates collapse in
            // the set.
            String name = Optional.ofNullable(item.getSwitchInfo()).map(SwitchInfo::getName).orElse(item.getKey());
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return names;
    }
}
