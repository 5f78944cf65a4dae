package com.hihonor.mcs.fitness.wear.api.monitor;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.task.Task;

/** Stand-in for the wear kit's MonitorClient: queries and watches device states. */
public interface MonitorClient {
    Task<MonitorData> query(Device device, MonitorItem item);

    Task<Void> register(Device device, MonitorItem item, MonitorListener listener);

    Task<Void> unregister(MonitorListener listener);
}
