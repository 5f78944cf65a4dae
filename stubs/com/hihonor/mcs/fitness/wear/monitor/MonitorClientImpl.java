package com.hihonor.mcs.fitness.wear.monitor;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorClient;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorData;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorItem;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorListener;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorRequest;
import com.hihonor.mcs.fitness.wear.api.monitor.MonitorResponse;
import com.hihonor.mcs.fitness.wear.service.HealthServiceProxy;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.ErrorCodeHelper;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the wear kit's MonitorClientImpl: queries and watches device states through the health
 * app's device commands (command 1005: 1 query, 2 subscribe, 3 unsubscribe), one DeviceSubscriber per
 * device.
 */
public class MonitorClientImpl implements MonitorClient {
    public static final int CMD_MONITOR = 1005;

    public static final int TYPE_QUERY = 1;

    public static final int TYPE_SUBSCRIBE = 2;

    public static final int TYPE_UNSUBSCRIBE = 3;

    /** Item name to its bit in the subscription mask. */
    public static final HashMap<String, Integer> monitorItemTypes = new HashMap<>();

    static {
        monitorItemTypes.put(MonitorItem.MONITOR_POWER_STATUS.getName(), 1);
    }

    public static volatile MonitorClientImpl instance;

    private final Context context;

    private final Map<String, DeviceSubscriber> subscribers = new HashMap<>();

    public MonitorClientImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Task<MonitorData> query(Device device, MonitorItem item) {
        return Tasks.callInBackground(() -> {
            String deviceId = checkDevice(device);
            int itemType = itemType(item);
            HealthServiceProxy proxy = HealthServiceProxy.getInstance(context);
            String json = proxy.sendDeviceCmd(deviceId, proxy.buildReqId(CMD_MONITOR, TYPE_QUERY),
                    JsonUtil.toJson(request(deviceId, itemType)));
            Response response = JsonUtil.fromJson(json, Response.class);
            if (response == null || response.getData() == null) {
                throw new WearKitException(0x193);
            }
            if (!response.isSuccess()) {
                throw new WearKitException(ErrorCodeHelper.SingleTonHolder.INSTANCE.convertErrorCode(response.getErrorCode()));
            }
            MonitorResponse monitorResponse = JsonUtil.fromJson(response.getData().toString(), MonitorResponse.class);
            if (monitorResponse == null) {
                throw new WearKitException(0x193);
            }
            return new MonitorData(false, monitorResponse.getValue(), "", null);
        });
    }

    @Override
    public Task<Void> register(Device device, MonitorItem item, MonitorListener listener) {
        return Tasks.callInBackground(() -> {
            String deviceId = checkDevice(device);
            int itemType = itemType(item);
            if (listener == null) {
                throw new WearKitException(5);
            }
            DeviceSubscriber subscriber;
            synchronized (subscribers) {
                subscriber = subscribers.get(deviceId);
                if (subscriber == null) {
                    subscriber = new DeviceSubscriber(deviceId);
                    subscribers.put(deviceId, subscriber);
                }
            }
            subscriber.addListener(itemType, listener);
            HealthServiceProxy proxy = HealthServiceProxy.getInstance(context);
            proxy.postDeviceCmd(deviceId, proxy.buildReqId(CMD_MONITOR, TYPE_SUBSCRIBE),
                    JsonUtil.toJson(request(deviceId, subscriber.getSubscribedMask())),
                    new DeviceSubscriberCallback(subscriber));
            subscriber.subscribed = true;
            return null;
        });
    }

    @Override
    public Task<Void> unregister(MonitorListener listener) {
        return Tasks.callInBackground(() -> {
            List<DeviceSubscriber> emptied = new ArrayList<>();
            synchronized (subscribers) {
                for (DeviceSubscriber subscriber : subscribers.values()) {
                    synchronized (subscriber.lock) {
                        for (List<MonitorListener> list : subscriber.listeners.values()) {
                            list.remove(listener);
                        }
                    }
                    if (subscriber.getSubscribedMask() == 0) {
                        emptied.add(subscriber);
                    }
                }
                for (DeviceSubscriber subscriber : emptied) {
                    subscribers.remove(subscriber.deviceId);
                }
            }
            HealthServiceProxy proxy = HealthServiceProxy.getInstance(context);
            for (DeviceSubscriber subscriber : emptied) {
                if (subscriber.subscribed) {
                    proxy.sendDeviceCmd(subscriber.deviceId, proxy.buildReqId(CMD_MONITOR, TYPE_UNSUBSCRIBE),
                            JsonUtil.toJson(request(subscriber.deviceId, 0)));
                    subscriber.subscribed = false;
                }
            }
            return null;
        });
    }

    /** Drops every subscription, e.g. when the health service goes away. */
    public void stopMonitoring() {
        synchronized (subscribers) {
            for (DeviceSubscriber subscriber : subscribers.values()) {
                subscriber.clearSubscriptions();
                subscriber.subscribed = false;
            }
            subscribers.clear();
        }
    }

    private String checkDevice(Device device) {
        if (device == null || device.getUuid() == null || device.getUuid().isEmpty()) {
            throw new WearKitException(0x12);
        }
        if (!device.isConnected()) {
            throw new WearKitException(0x11);
        }
        return device.getUuid();
    }

    private static int itemType(MonitorItem item) {
        Integer type = item == null ? null : monitorItemTypes.get(item.getName());
        if (type == null) {
            throw new WearKitException(5);
        }
        return type;
    }

    private MonitorRequest request(String deviceId, int subItem) {
        MonitorRequest request = new MonitorRequest();
        request.setDevId(deviceId);
        request.setPkgName(context.getPackageName());
        request.setSubItem(subItem);
        return request;
    }
}
