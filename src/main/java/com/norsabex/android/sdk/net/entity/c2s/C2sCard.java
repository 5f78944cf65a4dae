package com.norsabex.android.sdk.net.entity.c2s;

/**
 * Card query parameters: the user's openId, the ticket source and (old flight query) the device id.
 */
public class C2sCard {
    public String openId;
    public String mobileSource;
    public String deviceId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getMobileSource() {
        return mobileSource;
    }

    public void setMobileSource(String mobileSource) {
        this.mobileSource = mobileSource;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
