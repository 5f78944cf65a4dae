/*
 * Process-wide singleton extending BaseClient that holds a current Device and a device list for
 * other code to set and read.
 */
package com.hihonor.assistant.globalreach.business.watch;

import android.annotation.SuppressLint;
import android.content.Context;

import com.hihonor.mcs.fitness.wear.BaseClient;
import com.hihonor.mcs.fitness.wear.api.device.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataManager extends BaseClient {
    @SuppressLint("StaticFieldLeak")
    public static volatile DeviceDataManager deviceData;

    /**
     * Null until setDevice is called.
     */
    public Device mDevice;

    /**
     * Starts as an empty list; setDevices replaces the reference with whatever list is passed.
     */
    public List<Device> mDevices = new ArrayList<>();

    public DeviceDataManager(Context context) {
        super(context);
    }

    /**
     * Only the first call's context reaches the BaseClient constructor; later calls return the
     * same instance and ignore their argument.
     */
    public static DeviceDataManager getInstance(Context context) {
        if (deviceData == null) {
            synchronized (DeviceDataManager.class) {
                if (deviceData == null) {
                    deviceData = new DeviceDataManager(context);
                }
            }
        }
        return deviceData;
    }
    public Device getDevice() {
        return mDevice;
    }

    public List<Device> getDevices() {
        return mDevices;
    }

    public void setDevice(Device mDevice) {
        this.mDevice = mDevice;
    }

    public void setDevices(List<Device> mDevices) {
        this.mDevices = mDevices;
    }
}
