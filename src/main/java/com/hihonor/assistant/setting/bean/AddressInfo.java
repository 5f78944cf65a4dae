/*
 * Plain holder for a picked place: an address text with its latitude and longitude, stored without
 * checks.
 */
package com.hihonor.assistant.setting.bean;

/**
 * 地图选点得到的地址信息
 */
public class AddressInfo {
    private String address;

    /**
     * Coordinates default to 0.0, so an unset point cannot be told from one at 0.
     */
    private double latitude;

    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
