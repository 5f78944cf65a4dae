/*
 * Exposes the card template plugin to the plugin manager. loadPlugin creates one
 * CardTemplatePlugin on its first call and returns that same instance on later calls. The other
 * overrides report fixed SDK version bounds and the settings profile business name "cardTemplate".
 */
package com.hihonor.assistant.cardtemplateplugin;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.cardtemplateplugin.plugin.CardTemplatePlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 插件管理框架入口类
 */
public final class PluginEntry extends YoYoPluginEntry {
    /**
     * 日志TAG
     */
    private static final String TAG = "PluginEntry";

    /**
     * 当前版本如需使用高版本的特性时请修改此字段
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    /**
     * 当前版本如仅最低版本即可使用时请修改此字段
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * plugin对象
     */
    private CardTemplatePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // The plugin is created on the first load and reused after that.
        if (mPlugin == null) {
            mPlugin = new CardTemplatePlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // Only logs and returns 0. mPlugin is not cleared, so a later loadPlugin returns the same
        // instance.
        LogUtil.info(TAG,"releasePlugin flag:"+this.toString());
        return 0;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public String getSettingProfileBusiness() {
        return "cardTemplate";
    }
}
