package com.hihonor.maplibapi.model;

/** Stand-in for the map library's HnLatLng: a latitude/longitude pair in degrees. */
public class HnLatLng {
    public final double latitude;

    public final double longitude;

    public HnLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
