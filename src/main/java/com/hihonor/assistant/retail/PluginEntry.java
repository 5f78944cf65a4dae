/*
 * Entry point the plugin host calls to get the retail plugin. loadPlugin returns null on non-SIM
 * devices; otherwise it lazily creates one RetailPlugin in mPlugin and runs a RetailDownloadUtil
 * config check before returning it. The other overrides report fixed minimum and target SDK levels
 * and a release result of 0.
 */
package com.hihonor.assistant.retail;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 零售入口类
 *
 */
public class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "RetailPluginEntry";
    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    private RetailPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // Returning null gives the host no plugin at all on such devices, and mPlugin stays unset.
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.warn(TAG, "Non-SIM devices are not supported");
            return null;
        }
        // The instance is reused, so repeated loads return the same plugin, while the config check
        // below runs on every call.
        if (mPlugin == null) {
            mPlugin = new RetailPlugin();
        }
        RetailDownloadUtil.checkCouldConfig();
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag");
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
