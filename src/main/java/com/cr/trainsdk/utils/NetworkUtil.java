/*
 * Reports whether the device has a usable connection. It reads the capabilities of the active
 * network from ConnectivityManager, using the context held by ContextUtil, and returns false when
 * there is no context or no capabilities.
 */
package com.cr.trainsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * 网络工具类
 */
public class NetworkUtil {
    public static final String TAG = "NetworkUtil";

    /**
     * 判断当前是否有网络
     */
    public static boolean isConnectNetwork() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            // Requires VALIDATED rather than mere connection, so a network that has not passed the
            // system's connectivity check counts as offline.
            return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            LogUtil.info(TAG, "networkCapabilities is null");
            return false;
        }
    }

}
