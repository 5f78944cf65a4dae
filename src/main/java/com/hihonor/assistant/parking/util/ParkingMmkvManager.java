/*
 * Lazily created singleton data store bound to one fixed id, shared by every parking cache reader
 * and writer.
 */
package com.hihonor.assistant.parking.util;

import com.hihonor.assistant.utils.AbstractDataManager;

/**
 * ParkingMmkvManager
 */
public class ParkingMmkvManager extends AbstractDataManager {

    public static final String MMKV_ID = "ASSISTANT_PARKING_CACHE_MANAGER";

    public static volatile ParkingMmkvManager mmkvManager;

    public ParkingMmkvManager() {
        super(MMKV_ID);
    }

    public static ParkingMmkvManager getInstance() {
        // A volatile field plus a double-checked lock means getInstance creates only one instance.
        if (mmkvManager == null) {
            synchronized (ParkingMmkvManager.class) {
                if (mmkvManager == null) {
                    mmkvManager = new ParkingMmkvManager();
                }
            }
        }
        return mmkvManager;
    }
}
