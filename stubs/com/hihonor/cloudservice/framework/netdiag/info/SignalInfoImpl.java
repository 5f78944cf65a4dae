package com.hihonor.cloudservice.framework.netdiag.info;

/** Stand-in for the network-diagnosis SDK's SignalInfoImpl: a settable SignalInfoMetrics. */
public class SignalInfoImpl implements SignalInfoMetrics {
    private int wifiSignalStrength;

    private int mobileSignalStrength;

    private long signalTimeStamp;

    public void setWifiSignalStrength(int wifiSignalStrength) {
        this.wifiSignalStrength = wifiSignalStrength;
    }

    public void setMobileSignalStrength(int mobileSignalStrength) {
        this.mobileSignalStrength = mobileSignalStrength;
    }

    public void setSignalTimeStamp(long signalTimeStamp) {
        this.signalTimeStamp = signalTimeStamp;
    }

    @Override
    public int getWifiSignalStrength() {
        return wifiSignalStrength;
    }

    @Override
    public int getMobileSignalStrength() {
        return mobileSignalStrength;
    }

    @Override
    public long getSignalTimeStamp() {
        return signalTimeStamp;
    }
}
