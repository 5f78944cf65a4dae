package com.hihonor.mcs.fitness.wear.api.device;

/** Stand-in for the wear kit's Device: a wearable paired with the phone. */
public abstract class Device {
    public abstract String getUuid();

    public abstract String getName();

    public abstract String getModel();

    public abstract boolean isConnected();

    public abstract int getProductType();

    public abstract String getSoftwareVersion();

    public abstract int getP2pCapability();

    public abstract int getMonitorCapability();

    public abstract int getNotifyCapability();
}
