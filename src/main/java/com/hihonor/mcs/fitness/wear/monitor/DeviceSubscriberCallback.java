package com.hihonor.mcs.fitness.wear.monitor;

import com.hihonor.mcs.fitness.wear.api.monitor.MonitorData;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorItem;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorResponse;
import com.hihonor.mcs.fitness.wear.service.DeviceCallback;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.Map;

/**
 * Handles a JSON device callback by keeping only responses for the subscriber's device. It maps
 * the numeric item type back to its name through MonitorClientImpl.monitorItemTypes, wraps the
 * value in MonitorData, and calls every listener registered for that type while holding the
 * subscriber's lock. Responses with no data, a different device or an unknown item type are logged
 * and dropped.
 */
public class DeviceSubscriberCallback implements DeviceCallback {

    public final DeviceSubscriber subscriber;

    public DeviceSubscriberCallback(DeviceSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onDeviceCallback(int i, String json) {
        LogUtil.debug(DeviceSubscriber.getTag(), "onDeviceCallback recieve response");
        Response response = JsonUtil.fromJson(json, Response.class);
        if (response.getData() == null) {
            LogUtil.error(DeviceSubscriber.getTag(), "response data is null");
            return;
        }
        // The data payload is serialized with toString() and parsed again as a MonitorResponse.
        MonitorResponse monitorResponse = JsonUtil.fromJson(response.getData().toString(), MonitorResponse.class);
        if (!monitorResponse.getDevId().equals(subscriber.deviceId)) {
            LogUtil.error(DeviceSubscriber.getTag(), "device not same");
            return;
        }
        MonitorItem monitorItem = null;
        int itemType = monitorResponse.getItemType();
        for (Map.Entry<String, Integer> entry : MonitorClientImpl.monitorItemTypes.entrySet()) {
            // This is a reverse lookup by value: the first name whose Integer unboxes to itemType
            // is used.
            if (entry.getValue() == itemType) {
                monitorItem = new MonitorItem(entry.getKey());
                break;
            }
        }
        if (monitorItem == null) {
            LogUtil.error(DeviceSubscriber.getTag(), "not find monitorItem");
            return;
        }
        MonitorData monitorData = new MonitorData(false,
                monitorResponse.getValue(), "", null);
        // Listeners run while the lock is held, so addListener or clearSubscriptions on another
        // thread blocks until every listener returns.
        synchronized (subscriber.lock) {
            if (subscriber.listeners.get(itemType).size() > 0) {
                for (MonitorListener monitorListener : subscriber.listeners.get(itemType)) {
                    try {
                        // The error code comes from the outer Response, not from the
                        // MonitorResponse. An exception from one listener is caught and logged, so
                        // the remaining listeners are still called.
                        monitorListener.onChanged(response.getErrorCode(),
                                monitorItem, monitorData);
                    } catch (Exception e) {
                        LogUtil.error(DeviceSubscriber.getTag(), "call MonitorListener error");
                    }
                }
            }
        }
    }
}
