/*
 * Holds a city name and a coordinate pair for a location snapshot.
 */
package com.hihonor.assistant.magictext.model;

/**
 * AwarenessSnapShotInfo
 *
 */
public class AwarenessSnapShotInfo {
    private String city;
    private double[] latlon;

    public String getCity() {
        return city;
    }

    public double[] getLatlon() {
        // An unset pair reads as {-1, -1}. This default is a new array on each call and is never
        // stored in the field.
        return latlon == null ? new double[]{-1, -1} : latlon;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatlon(double[] latlon) {
        this.latlon = latlon;
    }
}
