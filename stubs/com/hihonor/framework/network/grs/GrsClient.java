package com.hihonor.framework.network.grs;

import android.content.Context;

import java.util.Map;

/** Stand-in for the device maker's GRS SDK facade GrsClient: forwards to the shared GrsClientImpl of its base info. */
public class GrsClient {
    private final GrsClientImpl impl;

    public GrsClient(Context context, GrsBaseInfo grsBaseInfo) {
        impl = GrsClientManager.get(grsBaseInfo, context);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return impl.synGetGrsUrl(serviceName, key);
    }

    public Map<String, String> synGetGrsUrls(String serviceName) {
        return impl.synGetGrsUrls(serviceName);
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        impl.ayncGetGrsUrl(serviceName, key, callBack);
    }

    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack) {
        impl.ayncGetGrsUrls(serviceName, callBack);
    }

    public boolean forceExpire() {
        return impl.forceExpire();
    }
}
