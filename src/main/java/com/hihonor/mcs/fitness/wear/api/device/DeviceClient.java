package com.hihonor.mcs.fitness.wear.api.device;

import com.hihonor.mcs.fitness.wear.task.Task;

import java.util.List;

/**
 * The client to use the exception functions for managing devices.
 */
public interface DeviceClient {
    /**
     * Obtains all currently connected devices.
     *
     * @return Task&lt;List&lt;Device&gt;&gt;, Success is current connected
     *         device (List&lt;Device&gt;)
     */
    Task<List<Device>> getConnectedDevices();

    /**
     * Obtains all bound devices.
     *
     * @return Task&lt;List&lt;Device&gt;&gt;, Success is current bonded device (List&lt;Device&gt;)
     */
    Task<List<Device>> getBondedDevices();

    /**
     * Get system available storage under this Device.
     *
     * @param device the device for which to obtain bonding. {@link Device}
     * @return Task&lt;Integer&gt;, Success is current available kbytes for device (int)
     */
    Task<Integer> getAvailableKbytes(Device device);

    /**
     * Checks whether the phone has a connected wearable device.
     *
     * @return Task&lt;Boolean&gt;, true indicates that wearable devices
     *         exist, false Indicating No
     */
    Task<Boolean> hasAvailableDevices();

    /**
     * get common devices
     *
     * @return Task&lt;List&lt;Device&gt;&gt;, Common devices (List&lt;Device&gt;)
     *         information
     */
    Task<List<Device>> getCommonDevice();
}
