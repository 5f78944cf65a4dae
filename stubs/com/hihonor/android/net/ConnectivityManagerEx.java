package com.hihonor.android.net;

import android.net.ConnectivityManager;

/** Stand-in for the device maker's platform class ConnectivityManagerEx: forwards to ConnectivityManager.isNetworkSupported. */
public class ConnectivityManagerEx {
    public static boolean isNetworkSupported(int networkType, ConnectivityManager manager) {
        return manager != null && manager.isNetworkSupported(networkType);
    }
}
