/*
 * Reports network reachability for the active network. isNetworkAvailable gives a yes/no answer
 * from the connection state. getNetworkState builds on it and adds the VALIDATED capability to
 * separate a connected but unverified network (1) from a verified one (2). Any failed precondition
 * maps to 0.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil
{

    public static final String TAG = "NetworkUtil";

    /**
     * 网络不可用状态
     */
    public static final int NETWORK_UNAVAILABLE = 0;

    /**
     * 网络可用但未验证状态
     */
    public static final int NETWORK_UNVALIDATED = 1;

    /**
     * 网络可用且已验证状态
     */
    public static final int NETWORK_VALIDATED = 2;

    /**
     * 网络是否可用
     *
     * @param context 上下文
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            IALog.warn(TAG, "isNetworkAvailable context is null");
            return false;
        }
        // Without ACCESS_NETWORK_STATE the method returns false instead of letting
        // ConnectivityManager throw a SecurityException.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            IALog.warn(TAG, "isNetworkAvailable no ACCESS_NETWORK_STATE permission");
            return false;
        }
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Validation is not checked here; getNetworkState adds that distinction.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * 获得网络类型
     *
     * @param context 上下文
     * @return 网络状态，返回 NETWORK_VALIDATED/NETWORK_UNVALIDATED/NETWORK_UNAVAILABLE
     */
    public static int getNetworkState(Context context) {
        if (context == null) {
            IALog.warn(TAG, "getNetworkState context is null");
            return NETWORK_UNAVAILABLE;
        }
        // Runs the permission and connection checks first, so the capability lookup below runs
        // only for a connected active network.
        if (!isNetworkAvailable(context)) {
            return NETWORK_UNAVAILABLE;
        }
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        // Null capabilities are reported as unavailable rather than as unvalidated.
        if (networkCapabilities == null) {
            return NETWORK_UNAVAILABLE;
        }
        boolean validated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return validated ? NETWORK_VALIDATED : NETWORK_UNVALIDATED;
    }
}
