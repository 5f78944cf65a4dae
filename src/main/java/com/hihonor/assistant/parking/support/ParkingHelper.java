package com.hihonor.assistant.parking.support;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.parking.model.ParkingMessageEvent;
import com.hihonor.assistant.utils.CommonLibTools;

/**
 * The type Parking helper.
 *
 */
public class ParkingHelper {
    /**
     * 设备是否支持
     *
     * @return boolean
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * Send event.
     *
     * @param msg the msg
     */
    public static void sendEvent(String msg) {
        ParkingMessageEvent event = new ParkingMessageEvent();
        event.setMessage(msg);
        // Posted on the shared event bus, so every subscriber to ParkingMessageEvent receives it.
        // notifyCardRemove uses it to announce card removal.
        EventBusInstance.getInstance().post(event);
    }
}
