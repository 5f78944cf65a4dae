package com.norsabex.android.sdk.net;

import android.app.Application;

import com.norsabex.android.sdk.net.entity.c2s.C2sCard;
import com.norsabex.android.sdk.net.entity.s2c.S2cDownloadInfo;

/**
 * Entry of the SDK: initialization, the authorization jump and the requests, all handed to
 * UmeRequest and AuthUtils.
 */
public final class NorsaBex {

    private NorsaBex() {
    }

    /**
     * Loads the environment's server address and version from the app's meta-data and opens the
     * SDK store. The openId is given with each request, so none is set here.
     */
    public static void init(Application app, String appId, String env, boolean writeToLocal) {
        UmeRequest.init(app, appId, null, env, writeToLocal);
    }

    public static void startUmeAuth(Application app, String appId) {
        AuthUtils.startUmeAuth(app, appId);
    }

    public static void queryCard(C2sCard c2s, UmeRequestListener requestListener) {
        UmeRequest.getInstance().queryCard(c2s, requestListener);
    }

    public static void queryDownloadInfo(UmeRequestListener<S2cDownloadInfo> requestListener) {
        UmeRequest.getInstance().queryDownloadInfo(requestListener);
    }

    public static void doUserBind(String authCode, String appId, String openId, String mobileSource,
                                  UmeRequestListener requestListener) {
        UmeRequest.getInstance().userBind(authCode, appId, openId, mobileSource, requestListener);
    }
}
