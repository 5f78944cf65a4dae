/*
 * Keeps parking data in a key-value store opened under MMKV_ID and turns stored JSON arrays into
 * lists. One shared instance is created lazily by the holder class on the first getInstance call.
 * Each getter reads its key anew and returns a new LinkedList, which is empty when the key holds
 * no text.
 */
package com.hihonor.assistant.parking.support;

import android.text.TextUtils;

import com.hihonor.assistant.parking.model.CarConnectItem;
import com.hihonor.assistant.utils.AbstractDataManager;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * The type Parking local cache.
 *
 */
public class ParkingLocalCache extends AbstractDataManager {
    /**
     * Store id passed to AbstractDataManager. Changing it points to a different store, so existing
     * data would not be read.
     */
    public static final String MMKV_ID = "PARKING_PREF_DATA_MANAGER";

    public ParkingLocalCache() {
        super(MMKV_ID);
    }

    /**
     * 单例 ParkingLocalCache
     *
     * @return ParkingLocalCache parking local cache
     */
    public static ParkingLocalCache getInstance() {
        // The holder class is loaded only on the first call, so the JVM creates HOLDER once, even
        // with several threads.
        return InstanceHolder.HOLDER;
    }

    /**
     * Gets blacklist.
     *
     * @return the blacklist
     */
    public static List<String> getBlacklist() {
        String json = getInstance().decodeString("parking_blacklist");
        List<String> blacklist = new LinkedList<String>();
        if (!TextUtils.isEmpty(json)) {
            // The blacklist is stored as a JSON array of strings; ParkingJumpUtil.notifyBrain
            // re-encodes it to send it out.
            blacklist.addAll(JsonUtil.fromJsonArray(json, String.class));
        }
        return blacklist;
    }

    /**
     * Gets connect list.
     *
     * @return the connect list
     */
    public static List<CarConnectItem> getConnectList() {
        String json = getInstance().decodeString("parking_connect_devices");
        List<CarConnectItem> connectList = new LinkedList<CarConnectItem>();
        if (!TextUtils.isEmpty(json)) {
            List<CarConnectItem.CarInfo> carInfos =
                    JsonUtil.fromJsonArray(json, CarConnectItem.CarInfo.class);
            for (CarConnectItem.CarInfo carInfo : carInfos) {
                // Stored entries are CarInfo objects, each wrapped with 0 and true as the other
                // arguments.
                connectList.add(new CarConnectItem(0, carInfo, true));
            }
        }

        return connectList;
    }

    /**
     * Gets unconnected list.
     *
     * @return the unconnected list
     */
    public static List<CarConnectItem> getUnconnectedList() {
        String json = getInstance().decodeString("parking_unconnected_devices");
        List<CarConnectItem> connectList = new LinkedList<CarConnectItem>();
        if (!TextUtils.isEmpty(json)) {
            List<CarConnectItem.CarInfo> carInfos =
                    JsonUtil.fromJsonArray(json, CarConnectItem.CarInfo.class);
            for (CarConnectItem.CarInfo carInfo : carInfos) {
                // Same decoding as getConnectList, but from the unconnected key and with false as
                // the third argument.
                connectList.add(new CarConnectItem(0, carInfo, false));
            }
        }

        return connectList;
    }

    public static final class InstanceHolder {
        public static final ParkingLocalCache HOLDER = new ParkingLocalCache();
    }
}
