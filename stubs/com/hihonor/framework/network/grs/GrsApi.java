package com.hihonor.framework.network.grs;

import android.content.Context;

/** Stand-in for the device maker's GRS SDK static API GrsApi: one client set up by grsSdkInit. */
public class GrsApi {
    private static volatile GrsClient sClient;

    public static synchronized void grsSdkInit(Context context, GrsBaseInfo grsBaseInfo) {
        sClient = new GrsClient(context, grsBaseInfo);
    }

    public static String synGetGrsUrl(String serviceName, String key) {
        GrsClient client = sClient;
        return client == null ? "" : client.synGetGrsUrl(serviceName, key);
    }
}
