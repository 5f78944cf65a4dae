/*
 * Answers three connectivity questions from the system ConnectivityManager: whether the active
 * network is connected, whether it is a connected Wi-Fi network, and whether it is validated with
 * internet access. The first two share getActiveNetworkInfo. That helper returns an empty Optional
 * when the context is null or the service is not a ConnectivityManager, so those callers get false
 * instead of an exception. isNetSystemUsable works separately, through the active Network object
 * and its capabilities.
 */
package com.hihonor.intelligent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import java.util.Optional;

public final class NetworkUtil {
    private static final String TAG = NetworkUtil.class.getSimpleName();

    private NetworkUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        Optional<NetworkInfo> optionalNetworkInfo = getActiveNetworkInfo(context);
        // False when there is no active network info. isConnected says nothing about the transport
        // type.
        return optionalNetworkInfo.isPresent() && optionalNetworkInfo.get().isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        Optional<NetworkInfo> optionalNetworkInfo = getActiveNetworkInfo(context);
        // The type test runs only after isConnected, so a Wi-Fi network that is still connecting
        // gives false.
        return optionalNetworkInfo.isPresent() && optionalNetworkInfo.get().isConnected()
                && optionalNetworkInfo.get().getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static Optional<NetworkInfo> getActiveNetworkInfo(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "getActiveNetworkInfo context is null");
            return Optional.empty();
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // instanceof is also false for null, so a missing service ends here too.
        if (!(service instanceof ConnectivityManager)) {
            LogUtil.error(TAG, "it's not instanceof ConnectivityManager");
            return Optional.empty();
        }
        // ofNullable turns "no active network" into an empty Optional rather than a null.
        return Optional.ofNullable(((ConnectivityManager) service).getActiveNetworkInfo());
    }


    /**
     * 是否真实的网络连接可用
     *
     * @param context 上下文
     * @return true 可用
     */
    public static boolean isNetSystemUsable(Context context) {
        boolean isNetSystemUsable = false;
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities =
                connectivityManager.getNetworkCapabilities(network);
        // Both capabilities are required: INTERNET means the network claims internet access, and
        // VALIDATED means the system has confirmed it actually reaches the internet.
        if (networkCapabilities != null
                && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                && networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            isNetSystemUsable = true;
        }
        return isNetSystemUsable;
    }
}
