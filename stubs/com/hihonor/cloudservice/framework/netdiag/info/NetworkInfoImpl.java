package com.hihonor.cloudservice.framework.netdiag.info;

import android.net.NetworkInfo;

/** Stand-in for the network-diagnosis SDK's NetworkInfoImpl: a settable NetworkInfoMetrics. */
public class NetworkInfoImpl implements NetworkInfoMetrics {
    private int networkType;

    private NetworkInfo.DetailedState networkStatus;

    private long networkTimeStamp;

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setNetworkStatus(NetworkInfo.DetailedState networkStatus) {
        this.networkStatus = networkStatus;
    }

    public void setNetworkTimeStamp(long networkTimeStamp) {
        this.networkTimeStamp = networkTimeStamp;
    }

    @Override
    public int getNetworkType() {
        return networkType;
    }

    @Override
    public NetworkInfo.DetailedState getNetworkDetailState() {
        return networkStatus;
    }

    @Override
    public long getNetworkTimeStamp() {
        return networkTimeStamp;
    }
}
