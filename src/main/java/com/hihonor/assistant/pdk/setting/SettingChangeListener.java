package com.hihonor.assistant.pdk.setting;

/**
 * 设置表格设置值变化回调
 *
 */
public interface SettingChangeListener {
    /**
     * 设置变化通知
     */
    void onChange();
}
