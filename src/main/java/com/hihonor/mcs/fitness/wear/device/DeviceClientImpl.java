/*
 * Queries the health service for wearable devices and returns each answer as a Task. Most methods
 * call release(), require the "device_base" feature, then send a command built by buildReqId(1002,
 * sub) through healthServiceProxy.sendDeviceCmd and parse the JSON reply: sub 1 lists bonded
 * devices, 2 the common device, 3 whether any device is available, and 8 a device's free
 * kilobytes. Connected devices come from a different route: the daemon service is bound,
 * "support_daemon_service" is required, its cached device info is read, and the service is unbound
 * in a finally block. Every device list passes through fillDeviceList, which turns the capability
 * bitmask into three separate flags.
 */
package com.hihonor.mcs.fitness.wear.device;

import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.api.device.DeviceClient;
import com.hihonor.mcs.fitness.wear.api.device.DeviceImpl;
import com.hihonor.mcs.fitness.wear.service.HealthDaemonServiceBinder;
import com.hihonor.mcs.fitness.wear.service.Response;
import com.hihonor.mcs.fitness.wear.service.WearKitException;
import com.hihonor.mcs.fitness.wear.task.Task;
import com.hihonor.mcs.fitness.wear.task.Tasks;
import com.hihonor.mcs.fitness.wear.utils.JsonUtil;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceClientImpl extends BaseClient implements DeviceClient {
    public static final String TAG = DeviceClientImpl.class.getSimpleName();
    public static volatile DeviceClientImpl instance = null;

    public DeviceClientImpl(Context activity) {
        super(activity);
    }

    @Override
    public Task<Integer> getAvailableKbytes(Device device) {
        return Tasks.callInBackground(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Stays 0 when the device is null or has a null or empty UUID; in that case no
                // command is sent and 0 is returned.
                int kbytes = 0;
                release();
                if (!apiLevelManager.isFeatureSupported("device_base")) {
                    LogUtil.error(TAG, "getAvailableKbytes failed as health version is low");
                    throw new WearKitException(15);
                }
                if (device != null && device.getUuid() != null && !device.getUuid().isEmpty()) {
                    // Unlike the list queries, this command targets one device by its UUID.
                    String str = healthServiceProxy.sendDeviceCmd(device.getUuid(), healthServiceProxy.buildReqId(1002, 8), null);

                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        int errorCode = jsonObject.getInt("errorCode");
                        // 100000 is the service's success code
                        if (errorCode != 100000) {
                            LogUtil.warn(TAG, "errorCode:" + errorCode);
                            // A non-success code is surfaced as a WearKitException carrying the
                            // service's own code rather than a local one.
                            throw new WearKitException(errorCode);
                        }
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        double value = 0;
                        if (dataObject != null) {
                            value = dataObject.getDouble("value");
                        }
                        // The cast truncates toward zero, so a reported value of 1023.9 becomes
                        // 1023 kilobytes.
                        kbytes = (int) value;
                    } catch (JSONException | NullPointerException e) {
                        LogUtil.error(TAG, "getAvailableKbytes() Exception");
                        throw new WearKitException(403);
                    }
                    return kbytes;
                } else {
                    return kbytes;
                }
            }
        });
    }

    @Override
    public final Task<List<Device>> getBondedDevices() {
        return Tasks.callInBackground(new Callable<List<Device>>() {
            @Override
            public List<Device> call() throws Exception {
                release();
                if (!apiLevelManager.isFeatureSupported("device_base")) {
                    LogUtil.error(TAG, "getBondedDevices failed as health version is low");
                    throw new WearKitException(15);
                }
                // Passes the outer instance because requestDevices is static and needs its proxy
                // and fillDeviceList.
                return requestDevices(DeviceClientImpl.this, 1002, 1);
            }
        });
    }

    @Override
    public Task<List<Device>> getCommonDevice() {
        return Tasks.callInBackground(new Callable<List<Device>>() {
            @Override
            public List<Device> call() throws Exception {
                release();
                if (!apiLevelManager.isFeatureSupported("device_base")) {
                    LogUtil.error(TAG, "getCommonDevice failed as health version is low");
                    throw new WearKitException(15);
                }
                return requestDevices(DeviceClientImpl.this, 1002, 2);
            }
        });
    }

    /**
     * Shared by getBondedDevices and getCommonDevice, which differ only in subCommand. A null or
     * unsuccessful Response fails with WearKitException(501), while a successful reply with no
     * data or no devices yields an empty, unmodifiable list. This way, callers can distinguish a
     * failed request from a device list that is merely empty.
     */
    public static List requestDevices(DeviceClientImpl deviceClient, int command, int subCommand) {
        String result = deviceClient.healthServiceProxy.sendDeviceCmd(null, deviceClient.healthServiceProxy.buildReqId(command, subCommand), null);
        Response response = JsonUtil.fromJson(result, Response.class);
        if (response == null) {
            LogUtil.warn(TAG, "response is null");
            throw new WearKitException(501);
        }
        if (!response.isSuccess()) {
            LogUtil.warn(TAG, "response is failed");
            throw new WearKitException(501);
        }
        Object data1 = response.getData();
        if (data1 == null) {
            LogUtil.warn(TAG, "response data is null");
            return Collections.emptyList();
        }
        // The data object's toString() output is parsed again, this time as a JSON array of
        // DeviceImpl.
        List<DeviceImpl> devices = JsonUtil.fromJsonArray(data1.toString(), DeviceImpl.class);
        if (devices == null || devices.isEmpty()) {
            LogUtil.warn(TAG, "response devices is null or empty");
            return Collections.emptyList();
        } else {
            List<Device> deviceList = new ArrayList<>();
            deviceClient.fillDeviceList(devices, deviceList);
            return deviceList;
        }
    }

    @Override
    public Task<List<Device>> getConnectedDevices() {
        return Tasks.callInBackground(new Callable<List<Device>>() {
            @Override
            public List<Device> call() throws Exception {
                // Binding happens before the feature check so that the finally block always has a
                // binding to undo, even when the check throws.
                HealthDaemonServiceBinder.getInstance().bindService(appContext);
                try {
                    if (!apiLevelManager.isFeatureSupported("support_daemon_service")) {
                        LogUtil.error(TAG, "getConnectedDevices failed as health version is low");
                        throw new WearKitException(15);
                    }
                    return queryConnectedDevices();
                } finally {
                    HealthDaemonServiceBinder.getInstance().unbindService();
                }
            }
        });
    }

    @Override
    public final Task<Boolean> hasAvailableDevices() {
        return Tasks.callInBackground(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                release();
                if (!apiLevelManager.isFeatureSupported("device_base")) {
                    LogUtil.error(TAG, "hasAvailableDevices failed as health version is low");
                    throw new WearKitException(15);
                }
                String data2 = healthServiceProxy.sendDeviceCmd(null, healthServiceProxy.buildReqId(1002, 3), null);
                Response response = JsonUtil.fromJson(data2, Response.class);
                if (response == null) {
                    LogUtil.warn(TAG, "response is null");
                    throw new WearKitException(501);
                }
                if (!response.isSuccess()) {
                    LogUtil.warn(TAG, "response is failed");
                    throw new WearKitException(501);
                }
                Object data = response.getData();
                // Only Boolean data is accepted; null data or any other type fails with
                // WearKitException(403).
                if (data instanceof Boolean) {
                    return (Boolean) data;
                } else {
                    throw new WearKitException(403);
                }
            }
        });
    }

    /**
     * Any exception from reading the cache or parsing it is logged with its message and replaced
     * by WearKitException(13).
     */
    public List<Device> queryConnectedDevices() {
        try {
            LogUtil.info(TAG, "getConnectedDevices");
            String devCacheInfo = healthDaemonServiceProxy.getDevCacheInfo();
            List<DeviceImpl> devices = JsonUtil.fromJsonArray(devCacheInfo, DeviceImpl.class);
            if (devices == null || devices.isEmpty()) {
                LogUtil.warn(TAG, "response devices is null or empty");
                return Collections.emptyList();
            } else {
                List<Device> deviceList = new ArrayList<>();
                fillDeviceList(devices, deviceList);
                return deviceList;
            }

        } catch (Exception e) {
            LogUtil.error(TAG, "getConnectedDevices Exception:" + e.getMessage());
            throw new WearKitException(13);
        }
    }

    /**
     * Null entries are skipped. Every other DeviceImpl has its three capability flags set in place
     * and is then appended to deviceList, so the caller's list receives the mutated objects. For
     * example, capability 5 (binary 101) gives p2p 0, monitor 1 and notify 0.
     */
    public final void fillDeviceList(List<DeviceImpl> devices, List<Device> deviceList) {
        for (DeviceImpl deviceImpl : devices) {
            if (deviceImpl == null) {
                continue;
            }
            // A set capability bit maps to 0, a cleared one to 1
            int capability = deviceImpl.getCapability();
            if ((capability & 1) == 1) {
                deviceImpl.setP2pCapability(0);
            } else {
                deviceImpl.setP2pCapability(1);
            }
            if ((capability & 2) == 2) {
                deviceImpl.setMonitorCapability(0);
            } else {
                deviceImpl.setMonitorCapability(1);
            }
            if ((capability & 4) == 4) {
                deviceImpl.setNotifyCapability(0);
            } else {
                deviceImpl.setNotifyCapability(1);
            }
            deviceList.add(deviceImpl);
        }
    }

    public static String getTag() {
        return TAG;
    }
}
