package com.hihonor.framework.network.grs.cache;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.cache.GrsPreferences;
import com.hihonor.framework.network.grs.requestremote.RequestController;

/** Stand-in for the device maker's GRS SDK class CacheManager: the route cache (kept in the GRS preferences) and its expiry. */
public class CacheManager {
    private static final String TIME_SUFFIX = "time";

    private final GrsPreferences grsPreferences;

    private final GrsPreferences servicePreferences;

    public CacheManager(GrsPreferences grsPreferences, GrsPreferences servicePreferences,
            RequestController requestController) {
        this.grsPreferences = grsPreferences;
        this.servicePreferences = servicePreferences;
    }

    public GrsPreferences getGrsPreferences() {
        return grsPreferences;
    }

    /** Drops an expired cache entry of the base info. */
    public void initCache(GrsBaseInfo grsBaseInfo, Context context) {
        String key = grsBaseInfo.getGrsParasKey(false, true, context);
        String expire = grsPreferences.getString(key + TIME_SUFFIX, "");
        if (expire.matches("\\d+") && Long.parseLong(expire) < System.currentTimeMillis()) {
            grsPreferences.removeKeyValue(key);
            grsPreferences.removeKeyValue(key + TIME_SUFFIX);
        }
    }

    /** Marks the base info's cache entry as expired now. */
    public void forceExpire(GrsBaseInfo grsBaseInfo, Context context) {
        String key = grsBaseInfo.getGrsParasKey(false, true, context);
        grsPreferences.putString(key + TIME_SUFFIX, "0");
    }
}
