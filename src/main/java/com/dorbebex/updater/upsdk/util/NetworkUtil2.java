/*
 * Sorts the active network by its transports into one of the TYPE codes, and the other two methods
 * answer from that code.
 */
package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Network state: 0 none, 1 Wi-Fi, 2 cellular, 3 other (ethernet, VPN …).
 */
public final class NetworkUtil2 {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private NetworkUtil2() {
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return TYPE_NONE;
        }
        Network network = cm.getActiveNetwork();
        // No active network, or no capabilities for it, both count as TYPE_NONE.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return TYPE_NONE;
        }
        // Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports reports
        // TYPE_WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        return TYPE_OTHER;
    }

    public static boolean isNetworkAvailable(Context context) {
        // TYPE_OTHER counts as available too.
        return getNetworkType(context) != TYPE_NONE;
    }

    /**
     * Takes a type code from getNetworkType rather than a context, so callers can reuse one
     * lookup.
     */
    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }
}
