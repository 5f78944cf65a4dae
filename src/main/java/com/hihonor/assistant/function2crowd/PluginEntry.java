/*
 * Gives the plugin loader its plugin instance and the supported plugin SDK range. loadPlugin
 * creates one Function2crowdPlugin on first use and keeps it in a field. When
 * FeatureCustUtils.isSupportOutdoor is false, it returns whatever the field holds, which is null
 * if the plugin was never created. releasePlugin only logs and returns 0; it leaves the field set.
 */
package com.hihonor.assistant.function2crowd;

import android.content.Context;

import androidx.annotation.IntRange;

import com.hihonor.android.app.pluginmanager.IPlugin;
import com.hihonor.assistant.function2crowd.utils.FeatureCustUtils;
import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public final class PluginEntry extends YoYoPluginEntry {

    /**
     * A value of 0 is the lowest value the annotated range allows.
     */
    @IntRange(from = 0, to = 209999)
    private static final int MIN_PLUGIN_SDK_VERSION = 0;

    @IntRange(from = 1000, to = 209999)
    private static final int TARGET_PLUGIN_SDK_VERSION = 1010;

    private static final String TAG = "PluginEntry";

    private Function2crowdPlugin mPlugin;

    @Override
    public void onLoadPlugin() {
        super.onLoadPlugin();
    }

    @Override
    public IPlugin loadPlugin(Context context) {
        LogUtil.info(TAG, "loadPlugin in:");
        // 不支持户外模式时不创建插件
        if (!FeatureCustUtils.isSupportOutdoor(ContextUtils.getContext())) {
            return mPlugin;
        }
        // Caching the plugin means repeated loads share one instance. The constructor's side
        // effects, such as registration and component changes, then run only once per entry.
        if (mPlugin == null) {
            mPlugin = new Function2crowdPlugin();
        }
        return mPlugin;
    }

    @Override
    public int releasePlugin() {
        LogUtil.info(TAG, "releasePlugin flag:" + this.toString());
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
