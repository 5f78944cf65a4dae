package com.hihonor.framework.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/** Stand-in for the device maker's network framework NetworkUtil: network type, availability and signal levels from the platform managers. */
public class NetworkUtil {
    public static final int TYPE_NONE = -1;

    public static final int TYPE_MOBILE = 0;

    public static final int TYPE_WIFI = 1;

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager cm = context == null ? null : context.getSystemService(ConnectivityManager.class);
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static int getNetworkType(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) {
            return TYPE_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? TYPE_MOBILE : TYPE_NONE;
    }

    /** The detailed state of the active network; DISCONNECTED when there is none. */
    @SuppressWarnings("deprecation")
    public static android.net.NetworkInfo.DetailedState networkStatus(Context context) {
        ConnectivityManager cm = context == null ? null : context.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? android.net.NetworkInfo.DetailedState.DISCONNECTED : info.getDetailedState();
    }

    @SuppressWarnings("deprecation")
    public static int getWifiRssi(Context context) {
        WifiManager wifi = context == null ? null : context.getApplicationContext().getSystemService(WifiManager.class);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? 0 : info.getRssi();
    }

    public static int getMobileRsrp(Context context) {
        TelephonyManager tm = context == null ? null : context.getSystemService(TelephonyManager.class);
        SignalStrength strength = tm == null ? null : tm.getSignalStrength();
        if (strength == null) {
            return 0;
        }
        for (CellSignalStrength cell : strength.getCellSignalStrengths()) {
            return cell.getDbm();
        }
        return 0;
    }
}
