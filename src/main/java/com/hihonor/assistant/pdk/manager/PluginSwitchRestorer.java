package com.hihonor.assistant.pdk.manager;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import java.util.List;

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

}
