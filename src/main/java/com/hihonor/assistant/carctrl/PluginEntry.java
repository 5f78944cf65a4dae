/*
 * Entry point the plugin framework uses to get and release the car-control plugin, and to learn
 * its SDK version range and settings business key. The plugin is created eagerly with the entry,
 * and loadPlugin returns that same instance each time without using the Context.
 */
package com.hihonor.assistant.carctrl;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.third.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    /**
     * 插件最低SDK版本
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;
    /**
     * 插件执行逻辑版本;
     * versionCode应为:1000--209999之间的整数
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    /**
     * 业务处理类
     */
    private final CarctrlPlugin mPlugin = new CarctrlPlugin();

    private static final String TAG = "PluginEntry";

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Repeated loads share the one CarctrlPlugin built at field initialisation.
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // Nothing is torn down; this entry keeps its plugin reference and reports 0.
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public String getSettingProfileBusiness() {
        // Fixed business key for the host's settings profile; the base-service entry does not
        // override this.
        return "third_business";
    }
}
