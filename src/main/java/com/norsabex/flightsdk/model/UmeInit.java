/*
 * Builds an environment tag on each call by initializing the MMKV wrapper, reading the stored SDK
 * version and prefixing it with "cloud_". With nothing stored, the result is "cloud_06.41.1120".
 */
package com.norsabex.flightsdk.model;

import android.content.Context;

import com.norsabex.android.sdk.net.utils.MMKVWrapper;

/**
 * ume Init
 */
public class UmeInit {
    public static final String UME_VERSION = "06.41.1120";

    public static String getEnvType(Context context) {
        MMKVWrapper.init(context, "UmeMmkv");
        String sdkVersion = MMKVWrapper.getMultiInstance().getString("UmeSdkVersionNew", UME_VERSION);
        return "cloud" + "_" + sdkVersion;
    }
}
