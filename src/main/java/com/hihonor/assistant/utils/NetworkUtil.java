/*
 * Reports on the device's active network and manages network callbacks through the
 * ConnectivityManager obtained from ContextUtils.getContext(). Each query looks only at the active
 * network's NetworkCapabilities, so results describe the default network and not every connected
 * one. The methods differ in what counts as usable: one needs the system's validated flag, one
 * accepts any cellular, Wi-Fi or ethernet transport, and two test a single transport. Register and
 * unregister share no state here, so the caller must keep the same callback instance and pass it
 * to both.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * NetworkUtil
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";

    /**
     * IsConnectNetwork Can Use
     *
     * @return true can use
     */
    public static boolean isConnectNetwork() {
        // Unlike isNetworkEnable, this method does not check the service for null or its type
        // before using it.
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        // Missing capabilities, as when there is no active network, count as not connected.
        if (capabilities == null) {
            LogUtil.info(TAG, "networkCapabilities is null");
            return false;
        } else {
            // Validated means the system has confirmed the network actually reaches the internet,
            // so a network that is attached but cannot reach it returns false here.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        }
    }

    /**
     * IsNetworkEnable
     *
     * @return true can use
     */
    public static boolean isNetworkEnable() {
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager.getActiveNetwork();
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return false;
        }
        // Any one transport is enough. The checks run in this order and stop at the first match,
        // so a cellular network returns true before Wi-Fi is looked at.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true;
        }
        // This check looks at the transport only and not at validation, so it can return true
        // where isConnectNetwork returns false.
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    /**
     * Register the network listening service
     *
     * @param networkCallback callback class
     */
    public static void registerNetworkListener(ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            LogUtil.info(TAG, "registerNetworkListener manager is null");
            return;
        }
        // Failures are only logged. The caller gets no signal on whether the callback was
        // registered.
        try {
            // The request is built with no added transport or capability filter.
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "registerNetworkListener RuntimeException error");
        } catch (Exception e) {
            LogUtil.info(TAG, "registerNetworkListener exception error");
        }
    }

    /**
     * Unregister the network listening service
     *
     * @param networkCallback callback class
     */
    public static void unRegisterNetworkListener(ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager manager =
                (ConnectivityManager) ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            LogUtil.info(TAG, "unRegisterNetworkListener manager is null");
            return;
        }
        try {
            // The platform throws IllegalArgumentException for a callback that is not registered,
            // so a repeated unregister is logged rather than raised.
            manager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "unRegisterNetworkListener IllegalArgumentException");
        } catch (Exception e) {
            LogUtil.error(TAG, "unRegisterNetworkListener exception");
        }
    }

    /**
     * Determine if the mobile network is active.
     *
     * @return false or true, default false
     */
    public static boolean isMobileConnected() {
        Object systemService = ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The instanceof test also covers a null service, which falls through to false.
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            final Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            // Only the active network is tested, so while Wi-Fi is the default network this
            // returns false even if cellular is also up.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }
        return false;
    }

    /**
     * Determine if the wifi is active.
     *
     * @return false or true, default false
     */
    public static boolean isWifiConnected() {
        Object systemService = ContextUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (systemService instanceof ConnectivityManager) {
            ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
            final Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) {
                return false;
            }
            // This mirrors isMobileConnected with the Wi-Fi transport, and it is false when
            // another network is the active one.
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        }
        return false;
    }
}
