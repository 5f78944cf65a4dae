package com.hihonor.mcs.fitness.wear.api.monitor;

/** Stand-in for the wear kit's MonitorListener: changes of a watched device state. */
public abstract class MonitorListener {
    public abstract void onChanged(int errorCode, MonitorItem item, MonitorData data);
}
