package com.hihonor.assistant.pdk;

import com.hihonor.android.app.pluginmanager.IPluginEntry;

public abstract class YoYoPluginEntry implements IPluginEntry {
    /**
     * Plugins built on this entry declare Magic UI SDK target 30 and minimum 29.
     */
    private static final int TARGET_SDK_VERSION = 30;

    private static final int MIN_SDK_VERSION = 29;

    /**
     * getTargetMagicuiSdkVersion
     *
     * @return int
     */
    @Override
    public int getTargetMagicuiSdkVersion() {
        return TARGET_SDK_VERSION;
    }

    /**
     * getMinMagicuiSdkVersion
     *
     * @return int
     */
    @Override
    public int getMinMagicuiSdkVersion() {
        return MIN_SDK_VERSION;
    }

    /**
     * 目标插件版本号
     * 不进行限制
     *
     * @return int
     */
    @Override
    public int getTargetPluginSdkVersion() {
        // 0 is used as the "no limit" value for the plugin SDK versions.
        return 0;
    }

    /**
     * 最小插件版本
     * 不进行限制
     *
     * @return int
     */
    @Override
    public int getMinPluginSdkVersion() {
        return 0;
    }

    /**
     * 释放插件资源
     *
     * @return int 0
     */
    @Override
    public int releasePlugin() {
        // The base entry holds no resources, so release only reports 0.
        return 0;
    }

    @Override
    public void onLoadPlugin() {
    }

    /**
     * setting monitor configuration item
     *
     * @return monitor name
     */
    public String getSettingProfileBusiness() {
        // Subclasses return their setting monitor name; the base gives an empty name.
        return "";
    }
}
