/*
 * Entry point the plugin host uses to load the payment code plugin: it reports the plugin SDK
 * version range, hands out one lazily built ReguPaymentPlugin, and names the settings profile
 * business "payment".
 */
package com.hihonor.assistant.paymentcode;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * Created on the first loadPlugin call and reused after that; releasePlugin does not clear it.
     */
    private ReguPaymentPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getMinPluginSdkVersion() {
        return MIN_PLUGIN_SDK_VERSION;
    }

    /**
     * 加载插件
     * @param context 上下文信息
     * @return IPlugin
     */
    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Lazy creation means later calls return the same instance, so the ReguPaymentPlugin
        // constructor's sensitive-business registration runs once per entry object.
        if (mPlugin == null) {
            mPlugin = new ReguPaymentPlugin();
        }
        return mPlugin;
    }

    /**
     * releasePlugin 释放插件.
     */
    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + toString());
        return 0;
    }

    /**
     * 配置命令词plugin注册
     */
    @Override
    public String getSettingProfileBusiness() {
        return "payment";
    }

}
