package com.hihonor.cloudservice.framework.netdiag.info;

/** Stand-in for the network-diagnosis SDK's SignalInfoMetrics: one reading of Wi-Fi RSSI and mobile RSRP (dBm). */
public interface SignalInfoMetrics {
    int getWifiSignalStrength();

    int getMobileSignalStrength();

    long getSignalTimeStamp();
}
