/*
 * Entry point for a plugin host. onLoadPlugin forwards to the base entry, loadPlugin only logs and
 * returns null, and releasePlugin returns 0. It declares the host SDK range it accepts, from
 * MIN_PLUGIN_SDK_VERSION 0 up to TARGET_PLUGIN_SDK_VERSION 1010.
 */
package com.hihonor.assistant.privacy;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 插件入口类
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * 当独立插件APK成功加载后，回调此方法.
     */
    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    /**
     * 负责插件加载.
     *
     * @param context 系统上下文
     * @return 当前始终返回null
     */
    @Override
    public @Nullable IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // No IPlugin instance is built here, so every caller receives null whatever context it
        // passes.
        return null;
    }

    /**
     * 插件资源释放回调.
     *
     * @return 释放插件成功与否的错误码
     */
    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // The result is always 0, and nothing is freed before returning.
        return 0;
    }

    /**
     * 最小宿主版本号.
     *
     * @return 该插件最小能用的宿主版本号
     */
    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    /**
     * 目标宿主版本号.
     *
     * @return 该插件最终只能使用到的宿主版本号
     */
    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;
}
