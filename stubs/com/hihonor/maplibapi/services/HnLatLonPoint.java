package com.hihonor.maplibapi.services;

/** Stand-in for the map library's HnLatLonPoint: a point given to searches. */
public class HnLatLonPoint {
    private final double latitude;

    private final double longitude;

    public HnLatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
