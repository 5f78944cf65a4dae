/*
 * Answers connectivity and data-policy questions for the calling app: whether the active network
 * is validated, which transport it uses, whether Wi-Fi or mobile data is switched on, the SIM
 * operator code, and the app's background and per-network data restrictions. The connectivity
 * queries share getNetworkCapabilities, which goes from ConnectivityManager to the active Network
 * and then to its NetworkCapabilities. It returns an empty Optional at the first null, so a
 * missing context, service or network reads as not connected. The policy queries go through
 * HwNetworkManager using this app's uid. The register and unregister methods pair up on the same
 * callback object.
 */
package com.hihonor.voiceaccess.utils.terminal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.hihonor.android.systemmanager.netassistant.HwNetworkManager;
import com.hihonor.android.systemmanager.netassistant.INetworkPolicyManager;
import com.hihonor.voiceaccess.utils.log.RunLog;

import java.util.Optional;

/**
 * 获取网络信息的工具类.
 *
 */
public final class NetworkUtil {

    /**
     * TAG - NetworkUtil.
     */
    private static final String TAG = "NetworkUtil";

    /**
     * 未联网.
     */
    public static final int NETWORK_NOT_CONNECTED = 0;

    /**
     * 联网但不可用.
     */
    public static final int NETWORK_NOT_AVAILABLE = 1;

    /**
     * 联网并且可用.
     */
    public static final int NETWORK_AVAILABLE = 2;

    private NetworkUtil() {
    }

    /**
     * 判断是否已联网.
     * @param context 调用者上下文.
     * @return true 已联网 / false 未联网.
     */
    public static boolean isNetworkConnected(Context context) {
        Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        if (!networkCapabilities.isPresent()) {
            return false;
        }
        NetworkCapabilities networkCapa = networkCapabilities.get();
        // The transport checks only log which links are up. The result depends on the validated
        // capability alone.
        if (networkCapa.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            RunLog.i(TAG, "CELLULAR Connected");
        }
        if (networkCapa.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            RunLog.i(TAG, "WIFI Connected");
        }
        if (networkCapa.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            RunLog.i(TAG, "ETHERNET Connected");
        }
        // NET_CAPABILITY_VALIDATED is set once the system has confirmed the network reaches the
        // internet, so a Wi-Fi link without internet access gives false.
        return networkCapa.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    /**
     * 判断当前是否使用流量联网.
     *
     * @param context 调用者上下文.
     * @return true 流量联网 / false 非流量联网.
     */
    public static boolean isCellularNetworkConnected(Context context) {
        // Only the active network's transport is checked. With both Wi-Fi and cellular up, this
        // reports the transport of the network in use.
        return getNetworkCapabilities(context)
            .map(networkCapa -> networkCapa.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            .orElse(false);
    }

    /**
     * 判断蜂窝数据是否已打开.
     * @param context 调用者上下文.
     * @return true /false.
     */
    public static boolean isCellularEnabled(Context context) {
        // Reports the mobile data switch even when no cellular network is active. A missing
        // context or TelephonyManager gives false.
        return getTelephonyManager(context).map(TelephonyManager::isDataEnabled).orElse(false);
    }

    /**
     * 获取SIM卡运营商编码.
     * @param context 调用者上下文.
     * @return 当前SIM卡运营商编码.
     */
    public static String getSimOperator(Context context) {
        // getSimOperator returns the SIM's MCC+MNC code. An empty string is returned when no
        // TelephonyManager is available.
        return getTelephonyManager(context).map(TelephonyManager::getSimOperator).orElse("");
    }

    /**
     * 判断当前是否使用wifi联网.
     *
     * @param context 调用者上下文.
     * @return true 使用wifi联网 / false 非wifi联网.
     */
    public static boolean isWifiNetworkConnected(Context context) {
        return getNetworkCapabilities(context)
            .map(networkCapa -> networkCapa.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
            .orElse(false);
    }

    /**
     * 判断当前wifi是否打开.
     *
     * @param context 调用者上下文
     * @return true 打开 / false 未打开.
     */
    public static boolean isWifiEnabled(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return false;
        }
        Object object = context.getSystemService(Context.WIFI_SERVICE);
        // instanceof also rejects null, so a missing WIFI_SERVICE returns false without a separate
        // null check.
        if (!(object instanceof WifiManager)) {
            RunLog.w(TAG, "WifiManager instance error");
            return false;
        }
        return ((WifiManager) object).isWifiEnabled();
    }

    /**
     * 是否开启流量节省模式.
     *
     * @param context Context
     * @return 是否开启流量节省功能.
     */
    public static boolean isSmartDataSaverOn(Context context) {
        if (context == null) {
            return false;
        }
        try {
            INetworkPolicyManager networkManager = HwNetworkManager.getNetworkPolicyManager(context);
            // Reads the device-wide restrict-background flag, not a per-app setting. A
            // SecurityException is logged and counted as off.
            return networkManager.getRestrictBackground();
        } catch (SecurityException se) {
            RunLog.e(TAG, "getSmartDataSaver error:" + se.getMessage());
        }
        return false;
    }

    /**
     * 是否受限后台数据使用.
     *
     * @param context Context
     * @return 是否为受限的后台数据.
     */
    public static boolean isRestrictedBackgroundDataUsage(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // 获取后台流量是否被限制
            INetworkPolicyManager networkManager = HwNetworkManager.getNetworkPolicyManager(context);
            // The per-app policy is read only when the global flag is on. With the flag off, the
            // method returns false without looking at the uid.
            if (networkManager.getRestrictBackground()) {
                // 获取本应用的网络策略，策略值 4 视为不受限
                int appUid = context.getApplicationInfo().uid;
                int appPolicy = networkManager.getUidPolicy(appUid);
                RunLog.i(TAG, "SmartDataSaver AppPolicy " + appPolicy);
                // For example, flag on with policy 0 gives true, and flag on with policy 4 gives
                // false.
                if (appPolicy != 4) {
                    return true;
                }
            }
        } catch (SecurityException se) {
            RunLog.e(TAG, "getRestrictBackground error:" + se.getMessage());
        }
        return false;
    }

    /**
     * 获取移动的网络限制情况.
     *
     * @param context Context
     * @return true, 受限 / false, 不受限.
     */
    public static boolean isRestrictedMobileInApp(Context context) {
        // Tests bit value 1 of the uid policy. For example, policy 3 makes this check and
        // isRestrictedWifiInApp true, while isRestrictedRoamingInApp stays false. A null context
        // yields policy 0, so all three report unrestricted.
        return (getHwUidPolicy(context) & 1) != 0;
    }

    /**
     * 获取WiFi网络的限制情况.
     *
     * @param context Context
     * @return true, 受限 / false, 不受限.
     */
    public static boolean isRestrictedWifiInApp(Context context) {
        // Same scheme as isRestrictedMobileInApp, testing bit value 2.
        return (getHwUidPolicy(context) & 2) != 0;
    }

    /**
     * 获取漫游网络的限制情况.
     *
     * @param context Context
     * @return true, 受限 / false, 不受限.
     */
    public static boolean isRestrictedRoamingInApp(Context context) {
        // Tests bit value 4. For example, policy 5 (bits 1 and 4) makes this check and the mobile
        // check true.
        return (getHwUidPolicy(context) & 4) != 0;
    }

    /**
     * 获取当前应用网络策略.
     *
     * @param context Context
     * @return 当前应用网络策略.
     */
    public static int getHwUidPolicy(Context context) {
        if (context == null) {
            return 0;
        }
        // The policy is looked up for this app's own uid, taken from its ApplicationInfo.
        int appUid = context.getApplicationInfo().uid;
        // 获取单个应用的网络策略
        int appUidPolicy = HwNetworkManager.getHwNetworkPolicyManager(context).getHwUidPolicy(appUid);
        RunLog.i(TAG, "UidNetworkPolicy " + appUidPolicy);
        return appUidPolicy;
    }

    /**
     * 获取当前网络状态信息.
     * @param context 调用者上下文.
     * @return 当前网络状态(未联网、联网不可用、联网可用).
     */
    public static int getNetworkState(Context context) {
        // There are three outcomes: no capabilities gives NETWORK_NOT_CONNECTED (0), a validated
        // network gives NETWORK_AVAILABLE (2), and any other active network gives
        // NETWORK_NOT_AVAILABLE (1).
        final Optional<NetworkCapabilities> networkCapabilities = getNetworkCapabilities(context);
        if (!networkCapabilities.isPresent()) {
            return NETWORK_NOT_CONNECTED;
        }
        boolean canStreaming = networkCapabilities.get().hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        if (canStreaming) {
            RunLog.i(TAG, "NetworkState " + NETWORK_AVAILABLE);
            return NETWORK_AVAILABLE;
        }
        RunLog.i(TAG, "NetworkState " + NETWORK_NOT_AVAILABLE);
        return NETWORK_NOT_AVAILABLE;
    }

    /**
     * 注册网络状态监听.
     * @param context 调用者上下文.
     * @param networkCallback 监听回调函数.
     */
    public static void registerNetworkListener(Context context, ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        try {
            getConnectivityManager(context).ifPresent(connectivityManager -> {
                // The request is built with the builder's default capabilities and no extra
                // filters.
                NetworkRequest networkRequest = new NetworkRequest.Builder().build();
                // registerNetworkCallback can throw a RuntimeException, for instance when the app
                // holds too many callbacks. Such a failure is logged below and the callback stays
                // unregistered.
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            });
            // This line runs even when no ConnectivityManager was found, so the log alone does not
            // show that the callback was registered.
            RunLog.i(TAG, "registerNetworkListener ok");
        } catch (RuntimeException runtimeException) {
            RunLog.w(TAG, "registerNetworkListener RuntimeException");
        } catch (Exception exception) {
            RunLog.w(TAG, "registerNetworkListener exception");
        }
    }

    /**
     * 注销网络状态监听.
     * @param context 调用者上下文.
     * @param networkCallback 监听回调函数.
     */
    public static void unRegisterNetworkListener(
        Context context, ConnectivityManager.NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return;
        }
        try {
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered. Calling this twice, or before registering, is logged and otherwise has
            // no effect.
            getConnectivityManager(context).ifPresent(connectivityManager ->
                connectivityManager.unregisterNetworkCallback(networkCallback));
            RunLog.i(TAG, "unregisterNetworkListener ok");
        } catch (IllegalArgumentException illegalArgumentException) {
            RunLog.w(TAG, "unRegisterNetworkListener IllegalArgumentException");
        } catch (Exception exception) {
            RunLog.w(TAG, "unRegisterNetworkListener exception");
        }
    }

    /**
     * Used by isNetworkConnected, isCellularNetworkConnected, isWifiNetworkConnected and
     * getNetworkState. Only the active network is examined, never other connected networks.
     */
    private static Optional<NetworkCapabilities> getNetworkCapabilities(Context context) {
        Optional<ConnectivityManager> connectivityManager = getConnectivityManager(context);
        if (!connectivityManager.isPresent()) {
            return Optional.empty();
        }
        ConnectivityManager connectivity = connectivityManager.get();
        Network network = connectivity.getActiveNetwork();
        if (network == null) {
            RunLog.w(TAG, "network is null");
            return Optional.empty();
        }
        NetworkCapabilities networkCapabilities = connectivity.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            RunLog.w(TAG, "networkCapabilities is null");
            return Optional.empty();
        }
        return Optional.of(networkCapabilities);
    }

    private static Optional<ConnectivityManager> getConnectivityManager(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return Optional.empty();
        }
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(object instanceof ConnectivityManager)) {
            RunLog.w(TAG, "ConnectivityManager instance error");
            return Optional.empty();
        }
        return Optional.of((ConnectivityManager) object);
    }

    /**
     * Used by isCellularEnabled and getSimOperator, which turn an empty result into false and ""
     * respectively.
     */
    private static Optional<TelephonyManager> getTelephonyManager(Context context) {
        if (context == null) {
            RunLog.w(TAG, "context is null");
            return Optional.empty();
        }
        Object object = context.getSystemService(Context.TELEPHONY_SERVICE);
        if (!(object instanceof TelephonyManager)) {
            RunLog.w(TAG, "TelephonyManager instance error");
            return Optional.empty();
        }
        return Optional.of((TelephonyManager) object);
    }
}
