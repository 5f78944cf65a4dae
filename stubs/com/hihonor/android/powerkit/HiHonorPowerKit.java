package com.hihonor.android.powerkit;

import android.content.Context;
import android.os.PowerManager;
import android.os.RemoteException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the device maker's class HiHonorPowerKit: grants a resource use as a timed partial wake lock held in this process. */
public class HiHonorPowerKit {
    private static HiHonorPowerKit sInstance;

    private final Context context;

    private final Map<String, PowerManager.WakeLock> locks = new ConcurrentHashMap<>();

    private HiHonorPowerKit(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized HiHonorPowerKit getInstance(Context context, PowerKitConnection connection) {
        if (sInstance == null && context != null) {
            sInstance = new HiHonorPowerKit(context);
        }
        if (connection != null) {
            connection.onServiceConnected();
        }
        return sInstance;
    }

    public boolean applyForResourceUse(String module, int resourceType, long timeoutMs, String reason)
            throws RemoteException {
        PowerManager pm = context.getSystemService(PowerManager.class);
        if (pm == null) {
            return false;
        }
        String key = module + ":" + resourceType;
        PowerManager.WakeLock lock = locks.computeIfAbsent(key,
                k -> pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PowerKit:" + k));
        lock.acquire(Math.max(1L, timeoutMs));
        return true;
    }

    public boolean unapplyForResourceUse(String module, int resourceType) throws RemoteException {
        PowerManager.WakeLock lock = locks.remove(module + ":" + resourceType);
        if (lock != null && lock.isHeld()) {
            lock.release();
            return true;
        }
        return false;
    }
}
