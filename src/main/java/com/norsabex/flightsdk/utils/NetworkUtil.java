/*
 * Reports whether the device's active network has been validated by the system as reaching the
 * internet. It returns false when no context is available or no capabilities are reported.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public class NetworkUtil {
    public static final String TAG = "NetworkUtil";

    public static boolean isConnectNetwork() {
        Context context = ContextUtil.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the capabilities lookup below yields null, which is reported as
        // offline.
        Network activeNetwork = connectivityManager.getActiveNetwork();
        NetworkCapabilities actNetCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (actNetCapabilities != null) {
            return actNetCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
        LogUtil.info(TAG, "networkCapabilities is null");
        return false;
    }
}
