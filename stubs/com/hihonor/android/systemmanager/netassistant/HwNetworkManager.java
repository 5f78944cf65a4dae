package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;

/** Stand-in for the device maker's platform class HwNetworkManager: hands out the network policy manager. */
public class HwNetworkManager {
    public static INetworkPolicyManager getNetworkPolicyManager(Context context) {
        return new INetworkPolicyManager(context);
    }

    public static INetworkPolicyManager getHwNetworkPolicyManager(Context context) {
        return new INetworkPolicyManager(context);
    }
}
