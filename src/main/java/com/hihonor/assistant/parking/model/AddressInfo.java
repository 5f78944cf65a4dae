/*
 * Holds two plain strings, the connected devices and the blacklist, in package-private fields. The
 * getters and setters do no validation.
 */
package com.hihonor.assistant.parking.model;

/**
 * 地址黑名单和链接设备
 *
 */

public class AddressInfo {
    String connectDevices;
    String blacklist;

    public String getBlacklist() {
        return blacklist;
    }

    public String getConnectDevices() {
        return connectDevices;
    }

    public void setBlacklist(String blacklist) {
        this.blacklist = blacklist;
    }

    public void setConnectDevices(String connectDevices) {
        this.connectDevices = connectDevices;
    }
}
