/*
 * Entry class the plugin manager calls to obtain and release this plugin. loadPlugin creates one
 * AntiDizzyPlugin on first use and returns that same object on later calls. The SDK version
 * getters report fixed constants. releasePlugin only logs and returns 0, and keeps the cached
 * plugin.
 */
package com.hihonor.assistant.antidizzy;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 插件入口类
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    // 插件运行的最小sdk版本号，范围：0 ~ 209999
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    // 插件运行的目标sdk版本号，范围：1000 ~ 209999
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    // 插件实例，首次加载时创建
    private AntiDizzyPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    /**
     * 用于加载插件类，实例只创建一次。
     *
     * @param pluginContext IPlugin实例需要的Context，通常由插件框架在创建IPlugin实例时传递进来。
     * @return 返回插件开发者实现的IPlugin接口的实例对象。
     */
    @Override
    public IPlugin loadPlugin(Context pluginContext) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation ties the plugin, and its AntiDizzyService queue, to this entry object.
        // pluginContext is not used.
        if (mPlugin == null) {
            mPlugin = new AntiDizzyPlugin();
        }
        return mPlugin;
    }

    /**
     * 插件释放时触发该方法
     *
     * @return 返回值
     */
    @Override
    public int releasePlugin() {
        // The identity string from Object.toString lets a release log be matched with the entry
        // object that was loaded.
        String flag = this.toString();
        LogUtil.info(TAG, "releasePlugin flag:" + flag);
        return 0;
    }

    /**
     * 取下面常量的值
     *
     * @return 最低sdk版本
     */
    @Override
    public int getMinPluginSdkVersion() {
        // 0 is the lowest value the @IntRange allows.
        return MIN_PLUGIN_SDK_VERSION;
    }


    /**
     * 取目标sdk版本
     *
     * @return 目标sdk版本
     */
    @Override
    public int getTargetPluginSdkVersion() {
        // 1010 lies inside the declared range of 1000 to 209999.
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
