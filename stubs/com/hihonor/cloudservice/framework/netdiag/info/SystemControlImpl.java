package com.hihonor.cloudservice.framework.netdiag.info;

/** Stand-in for the network-diagnosis SDK's SystemControlImpl: a settable SystemControlMetrics. */
public class SystemControlImpl implements SystemControlMetrics {
    private boolean freeze;

    private boolean dozeIdleMode;

    private boolean appIdleMode;

    private boolean whiteList;

    private boolean powerSaverMode;

    private boolean dataSaverMode;

    private long sysControlTimeStamp;

    public void setIsFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void setIsDozeIdleMode(boolean dozeIdleMode) {
        this.dozeIdleMode = dozeIdleMode;
    }

    public void setIsAppIdleMode(boolean appIdleMode) {
        this.appIdleMode = appIdleMode;
    }

    public void setIsWhiteList(boolean whiteList) {
        this.whiteList = whiteList;
    }

    public void setIsPowerSaverMode(boolean powerSaverMode) {
        this.powerSaverMode = powerSaverMode;
    }

    public void setIsDataSaverMode(boolean dataSaverMode) {
        this.dataSaverMode = dataSaverMode;
    }

    public void setSysControlTimeStamp(long sysControlTimeStamp) {
        this.sysControlTimeStamp = sysControlTimeStamp;
    }

    @Override
    public boolean isFreeze() {
        return freeze;
    }

    @Override
    public boolean isDozeIdleMode() {
        return dozeIdleMode;
    }

    @Override
    public boolean isAppIdleMode() {
        return appIdleMode;
    }

    @Override
    public boolean isWhiteList() {
        return whiteList;
    }

    @Override
    public boolean isPowerSaverMode() {
        return powerSaverMode;
    }

    @Override
    public boolean isDataSaverMode() {
        return dataSaverMode;
    }

    @Override
    public long getSysControlTimeStamp() {
        return sysControlTimeStamp;
    }
}
