package com.hihonor.cloudservice.framework.netdiag.info;

import android.net.NetworkInfo;

/** Stand-in for the network-diagnosis SDK's NetworkInfoMetrics: one reading of the network type and state. */
public interface NetworkInfoMetrics {
    int getNetworkType();

    NetworkInfo.DetailedState getNetworkDetailState();

    long getNetworkTimeStamp();
}
