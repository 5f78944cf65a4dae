package com.hihonor.android.systemmanager.netassistant;

import android.content.Context;
import android.net.NetworkPolicyManager;

/** Stand-in for the device maker's platform class INetworkPolicyManager: reads background-data policy from NetworkPolicyManager. */
public class INetworkPolicyManager {
    private final NetworkPolicyManager manager;

    INetworkPolicyManager(Context context) {
        this.manager = NetworkPolicyManager.from(context);
    }

    public boolean getRestrictBackground() {
        return manager != null && manager.getRestrictBackground();
    }

    public int getUidPolicy(int uid) {
        return manager == null ? 0 : manager.getUidPolicy(uid);
    }

    public int getHwUidPolicy(int uid) {
        return getUidPolicy(uid);
    }
}
