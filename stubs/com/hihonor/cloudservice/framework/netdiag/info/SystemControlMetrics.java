package com.hihonor.cloudservice.framework.netdiag.info;

/** Stand-in for the network-diagnosis SDK's SystemControlMetrics: which system controls (doze, app idle, savers) restrict the app's network. */
public interface SystemControlMetrics {
    boolean isFreeze();

    boolean isDozeIdleMode();

    boolean isAppIdleMode();

    boolean isWhiteList();

    boolean isPowerSaverMode();

    boolean isDataSaverMode();

    long getSysControlTimeStamp();
}
