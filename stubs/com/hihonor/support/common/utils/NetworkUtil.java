package com.hihonor.support.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.hihonor.support.common.global.Reloadable;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the help SDK's NetworkUtil: connectivity check, Wi-Fi settings, and a default-network callback
 * that asks the screen last started to reload when a network comes up.
 */
public class NetworkUtil {
    private static final String TAG = "NetworkUtil";
    private static WeakReference<Context> callbackContext = new WeakReference<>(null);
    private static boolean registered;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static void openWifiSetting(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            Log.e(TAG, "open wifi setting fail " + e.getMessage());
        }
    }

    public static synchronized void registerNetworkChangeCallback(Context context) {
        if (registered || context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Context current = callbackContext.get();
                if (current instanceof Reloadable) {
                    new Handler(Looper.getMainLooper()).post(((Reloadable) current)::reloadWhenNetworkReady);
                }
            }
        });
        registered = true;
    }

    public static void setNetworkStateCallbackContext(Activity activity) {
        callbackContext = new WeakReference<>(activity);
    }
}
