/*
 * Entry point the plugin host uses to create the translation plugin and to learn its platform
 * version range and settings business name. loadPlugin builds one TranslationPlugin on first use
 * and returns that same instance on every later call.
 */
package com.hihonor.assistant.translation;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.YoYoPluginEntry;

/**
 * 翻译插件入口
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "TranslationPluginEntry";

    /**
     * 本插件最低可运行的平台版本
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 本插件依赖的平台基础版本
     */
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
    /**
     * Created on the first loadPlugin call and reused afterwards; releasePlugin does not clear it.
     */
    private TranslationPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    /**
     * 插件加载
     */
    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Only the first call constructs the plugin, so the constructor's setup work runs once for
        // each entry object.
        if (mPlugin == null) {
            mPlugin = new TranslationPlugin();
        }
        return mPlugin;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public String getSettingProfileBusiness() {
        return "copypush";
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public int releasePlugin() {
        return 0;
    }
}
