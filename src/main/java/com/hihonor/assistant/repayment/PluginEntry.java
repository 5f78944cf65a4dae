package com.hihonor.assistant.repayment;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.repayment.plugin.RepaymentPlugin;
import com.hihonor.assistant.utils.LogUtil;

/**
 * {@link com.hihonor.assistant.repayment.PluginEntry} is used to create a plugin,
 * and it is the entry of the plugin
 *
 */
public final class PluginEntry extends YoYoPluginEntry {
    private static final String TAG = "PluginEntry";

    /**
     * minimum plugin sdk version supported by the current plugin.
     */
    @IntRange(from = 0L,
            to = 209999L)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    /**
     * target plugin sdk version supported by the current plugin.
     */
    @IntRange(from = 1000L,
            to = 209999L)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    /**
     * Created on the first loadPlugin and reused, so every later load returns the same instance.
     */
    private RepaymentPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        if (mPlugin == null) {
            mPlugin = new RepaymentPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
        // Release only logs and returns 0. mPlugin is kept, so a later load returns the same
        // instance.
        return 0;
    }

    @Override
    public int getMinPluginSdkVersion() {
        // 0 lies within the annotated range of 0 to 209999. The target value of 1010 lies within
        // 1000 to 209999.
        return MIN_PLUGIN_SDK_VERSION;
    }

    @Override
    public int getTargetPluginSdkVersion() {
        return TARGET_PLUGIN_SDK_VERSION;
    }
}
