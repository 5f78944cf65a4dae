/*
 * Shared logger for the device kit, created with tag "DeviceKit" and the argument 1 for
 * LogAdaptor.
 */
package com.hihonor.appgallery.devicekit;

import com.hihonor.appgallery.log.LogAdaptor;

public class DeviceKitLog extends LogAdaptor {
    public static final DeviceKitLog LOG = new DeviceKitLog();

    public DeviceKitLog() {
        super("DeviceKit", 1);
    }
}
