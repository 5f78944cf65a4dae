package com.hihonor.assistant.globalreach.model;

/**
 * Jump target of a plan card button: a phone number to call or a place to navigate to.
 */
public class ButtonJumpInfo {
    /**
     * 电话号码
     */
    private String phone;

    /**
     * 导航地址
     */
    private String address;

    /**
     * 纬度
     */
    private String lat;

    /**
     * 经度
     */
    private String lon;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
