package com.hihonor.mcs.fitness.wear;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.api.auth.AuthClient;
import com.hihonor.mcs.fitness.wear.api.connect.ServiceConnectionListener;
import com.hihonor.mcs.fitness.wear.api.connect.WearKitClient;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient;
import com.hihonor.mcs.fitness.wear.api.notify.NotifyClient;
import com.hihonor.mcs.fitness.wear.api.p2p.P2pClient;
import com.hihonor.mcs.fitness.wear.auth.AuthClientImpl;
import com.hihonor.mcs.fitness.wear.connect.WearKitClientImpl;
import com.hihonor.mcs.fitness.wear.device.DeviceClientImpl;
import com.hihonor.mcs.fitness.wear.monitor.MonitorClientImpl;
import com.hihonor.mcs.fitness.wear.notify.NotifyClientImpl;
import com.hihonor.mcs.fitness.wear.p2p.P2pClientImpl;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

/**
 * Entrance to WEAR SDK
 */
public class WearKit {
    public static final String TAG = "WearKit";

    /**
     * Obtains the WearKitClient instance.
     *
     * @param context the context of Application
     * @param listener service connection listener
     * @return WearKitClient the WearKitClient instance
     */
    public static WearKitClient getWearKitClient(Context context,
                                                 ServiceConnectionListener listener) {
        // A null context returns null instead of throwing, so every caller must check the result
        // before use.
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Double-checked creation. The unlocked read skips the lock once the instance exists. The
        // second check inside the lock stops two threads that both saw null from each building a
        // client.
        if (WearKitClientImpl.instance == null) {
            synchronized (WearKitClientImpl.class) {
                if (WearKitClientImpl.instance == null) {
                    // Only the first successful call's context and listener reach the constructor.
                    // A later call with a different listener gets the existing client, and that
                    // listener is never registered.
                    WearKitClientImpl.instance = new WearKitClientImpl(context, listener);
                }
            }
        }
        return WearKitClientImpl.instance;
    }

    /**
     * Obtains the AuthClient instance.
     *
     * @param context the context of Application
     * @return AuthClient the AuthClient instance
     */
    public static AuthClient getAuthClient(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Same double-checked pattern as getWearKitClient. The instance is built from the first
        // non-null context passed in, and later contexts are ignored.
        if (AuthClientImpl.instance == null) {
            synchronized (AuthClientImpl.class) {
                if (AuthClientImpl.instance == null) {
                    AuthClientImpl.instance = new AuthClientImpl(context);
                }
            }
        }
        return AuthClientImpl.instance;
    }

    /**
     * Obtains the DeviceClient instance.
     *
     * @param context the context of Application
     * @return DeviceClient the DeviceClient instance
     */
    public static DeviceClient getDeviceClient(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Same pattern. One DeviceClientImpl per process, built from the first non-null context.
        if (DeviceClientImpl.instance == null) {
            synchronized (DeviceClientImpl.class) {
                if (DeviceClientImpl.instance == null) {
                    DeviceClientImpl.instance = new DeviceClientImpl(context);
                }
            }
        }
        return DeviceClientImpl.instance;
    }

    /**
     * Obtains the P2pClient instance.
     *
     * @param context the context of Application
     * @return P2pClient the P2pClient instance
     */
    public static P2pClient getP2pClient(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Same pattern. One P2pClientImpl per process, built from the first non-null context.
        if (P2pClientImpl.instance == null) {
            synchronized (P2pClientImpl.class) {
                if (P2pClientImpl.instance == null) {
                    P2pClientImpl.instance = new P2pClientImpl(context);
                }
            }
        }
        return P2pClientImpl.instance;
    }

    /**
     * Obtains the MonitorClient instance.
     *
     * @param context the context of Application
     * @return MonitorClient the MonitorClient instance
     */
    public static MonitorClient getMonitorClient(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Same pattern. One MonitorClientImpl per process, built from the first non-null context.
        if (MonitorClientImpl.instance == null) {
            synchronized (MonitorClientImpl.class) {
                if (MonitorClientImpl.instance == null) {
                    MonitorClientImpl.instance = new MonitorClientImpl(context);
                }
            }
        }
        return MonitorClientImpl.instance;
    }

    /**
     * Obtains the NotifyClient instance.
     *
     * @param context the context of Application
     * @return NotifyClient the NotifyClient instance
     */
    public static NotifyClient getNotifyClient(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "context null");
            return null;
        }
        // Same pattern. One NotifyClientImpl per process, built from the first non-null context.
        if (NotifyClientImpl.instance == null) {
            synchronized (NotifyClientImpl.class) {
                if (NotifyClientImpl.instance == null) {
                    NotifyClientImpl.instance = new NotifyClientImpl(context);
                }
            }
        }
        return NotifyClientImpl.instance;
    }
}
