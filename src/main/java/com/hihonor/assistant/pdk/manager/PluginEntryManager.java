/*
 * Caches plugin entries by business id on top of the shared entry map in PluginVersionManager, and
 * calls each entry's onLoadPlugin when it first enters this cache. The single instance is reached
 * through getInstance. loadPlugin fills the cache and releasePlugin drops entries from it. After a
 * release, the next loadPlugin for that id looks the entry up again and calls onLoadPlugin again.
 */
package com.hihonor.assistant.pdk.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.YoYoPluginEntry;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插件manager
 *
 */
public class PluginEntryManager {

    private static final String TAG = "PluginEntryManager";
    /**
     * Keyed by the business string exactly as the caller passes it, while the shared map is
     * searched with its lower-case form, so ids that differ only in case get separate slots here.
     */
    private final Map<String, YoYoPluginEntry> mPluginEntryMap = new ConcurrentHashMap<>();

    /**
     * PluginEntryManager constructor
     */
    private PluginEntryManager() {

    }

    public static PluginEntryManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * loadPlugin
     *
     * @param business: business
     * @return YoYoPluginEntry
     */
    @Nullable
    public YoYoPluginEntry loadPlugin(String business) {
        if (business == null) {
            LogUtil.info(TAG, "loadPlugin onLoadPlugin business is null");
            return null;
        }

        // computeIfAbsent runs the lookup and onLoadPlugin at most once while the key is present;
        // when no plugin matches, the function returns null, nothing is stored, and a later call
        // for the same id tries again.
        return mPluginEntryMap.computeIfAbsent(business, key -> {
            YoYoPluginEntry yoYoPluginEntry = PluginVersionManager.getPluginEntryMap().get(key.toLowerCase());
            if (yoYoPluginEntry != null) {
                LogUtil.info(TAG, "loadPlugin onLoadPlugin business:" + key);
                yoYoPluginEntry.onLoadPlugin();
            }
            return yoYoPluginEntry;
        });
    }

    /**
     * releasePlugin
     *
     * @param business: business
     */
    public void releasePlugin(String business) {
        if (TextUtils.isEmpty(business)) {
            LogUtil.warn(TAG, "releasePlugin business empty");
            return;
        }
        YoYoPluginEntry pluginEntry = mPluginEntryMap.get(business);
        if (pluginEntry == null) {
            LogUtil.warn(TAG, "releasePlugin plugin not in map");
            return;
        }

        // Only the cached reference is dropped; no callback on the entry is made here.
        mPluginEntryMap.remove(business);
    }

    public static final class Holder {
        /**
         * Built when Holder is first initialised, which happens on the first getInstance call.
         */
        private static final PluginEntryManager INSTANCE = new PluginEntryManager();

        private Holder() {

        }
    }
}
