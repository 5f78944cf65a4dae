package com.hihonor.framework.network.grs.local;

import android.content.Context;

import com.hihonor.framework.network.grs.GrsBaseInfo;

/** Stand-in for the device maker's GRS SDK class LocalManagerProxy: the app ships no local route config, so there is no country-group map to update. */
public class LocalManagerProxy {
    private final Context context;

    public LocalManagerProxy(Context context, GrsBaseInfo grsBaseInfo, boolean isInit) {
        this.context = context;
    }

    public void updateCountryGroupMap(GrsBaseInfo grsBaseInfo) {
    }
}
