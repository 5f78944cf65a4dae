package com.hihonor.mcs.fitness.wear.api.notify;

import com.hihonor.mcs.fitness.wear.api.device.Device;
import com.hihonor.mcs.fitness.wear.task.Task;

/** Stand-in for the wear kit's NotifyClient: shows a notification on a wearable. */
public interface NotifyClient {
    Task<Void> notify(Device device, Notification notification);
}
