/*
 * Acts as the plugin entry the host loads: loadPlugin lazily creates one SmartHomePlugin and hands
 * the same instance back on every later call, releasePlugin only logs in debuggable builds and
 * returns 0, and the two version getters return fixed minimum and target plugin SDK versions.
 */
package com.hihonor.assistant.smarthome;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.smarthome.plugin.SmartHomePlugin;
import com.hihonor.assistant.utils.LogUtil;

public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * 智能家居宿主APK最小版本号
     */
    @IntRange(from = 0L, to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * 智能家居宿主APK目标版本号
     */
    @IntRange(from = 1000L, to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    /**
     * Null until the first loadPlugin; releasePlugin never clears it.
     */
    private SmartHomePlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        if (mPlugin == null) {
            mPlugin = new SmartHomePlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        // toString runs only when the build is debuggable.
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "releasePlugin flag:%s", toString());
        }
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
}
