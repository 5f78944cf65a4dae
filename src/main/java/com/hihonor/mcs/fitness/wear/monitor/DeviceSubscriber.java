package com.hihonor.mcs.fitness.wear.monitor;

import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one device's monitor listeners, keyed by integer item type, with all access guarded by
 * lock. The constructor creates an empty list for every value in
 * MonitorClientImpl.monitorItemTypes. addListener and hasNoListeners require that key to exist, so
 * they only work for those item types and only before clearSubscriptions empties the map.
 */
public class DeviceSubscriber {
    public static final String TAG = DeviceSubscriber.class.getSimpleName();

    public String deviceId;


    /**
     * Also taken by DeviceSubscriberCallback while it iterates and invokes listeners, so mutations
     * here wait until dispatch finishes.
     */
    public Object lock = new Object();

    public HashMap<Integer, List<MonitorListener>> listeners = new HashMap<>();

    public boolean subscribed = false;

    public DeviceSubscriber(String deviceId) {
        this.deviceId = deviceId;
        synchronized (lock) {
            for (Map.Entry<String, Integer> entry : MonitorClientImpl.monitorItemTypes.entrySet()) {
                listeners.put(entry.getValue(), new ArrayList<>());
            }
        }
    }

    public void clearSubscriptions() {
        LogUtil.debug(TAG, "clearSubscribe");
        synchronized (lock) {
            for (Map.Entry<Integer, List<MonitorListener>> entry : listeners.entrySet()) {
                entry.getValue().clear();
            }
            listeners.clear();
        }
    }


    /**
     * Keys of non-empty lists are ORed together; for example, listeners under types 1 and 4 give a
     * mask of 5.
     */
    public int getSubscribedMask() {
        int mask = 0;
        synchronized (lock) {
            for (Map.Entry<Integer, List<MonitorListener>> entry : listeners.entrySet()) {
                if (entry.getValue().size() > 0) {
                    mask |= entry.getKey();
                }
            }
        }
        return mask;
    }

    public void addListener(int itemType, MonitorListener listener) {
        synchronized (lock) {
            // For an item type that is not in the map, get returns null and the add throws
            // NullPointerException.
            listeners.get(itemType).add(listener);
        }
    }

    public boolean hasNoListeners(int itemType) {
        synchronized (lock) {
            return listeners.get(itemType).size() <= 0;
        }
    }

    public static String getTag() {
        return TAG;
    }
}
