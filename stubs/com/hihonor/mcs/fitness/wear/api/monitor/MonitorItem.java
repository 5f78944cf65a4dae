package com.hihonor.mcs.fitness.wear.api.monitor;

/** Stand-in for the wear kit's MonitorItem: a device state that can be queried or watched, by name. */
public class MonitorItem {
    public static final MonitorItem MONITOR_POWER_STATUS = new MonitorItem("powerStatus");

    private final String name;

    public MonitorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
