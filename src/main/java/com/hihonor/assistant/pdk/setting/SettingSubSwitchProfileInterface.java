package com.hihonor.assistant.pdk.setting;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import java.util.List;

/**
 * SettingSubSwitchProfile 的实现接口
 */
public interface SettingSubSwitchProfileInterface {
    /**
     * 获取子开关信息
     *
     * @return 当前界面子开关信息列表
     */
    List<ListTypeItem> getAllSwitch();

    /**
     * 返回在yoyoplugin的setting/setingsprofiles中子业务展示排列顺序
     *
     * @return 返回在yoyoplugin的setting/setingsprofiles中子业务展示排列顺序
     */
    int getPosition();

    /**
     * 获取当前子业务是否支持
     * @return true 事件派发会生效
     */
    default boolean isDeviceSupport() {
        // Defaults to supported, so an implementation overrides this only to stop event dispatch
        // on a device.
        return true;
    }
}
