package com.hihonor.assistant.permission.model;

/**
 * The data passed from the learning platform to the card is in JSON format.
 */
public class PermissionCardData {
    /**
     * Kept as a string, with no parsing or range check here.
     */
    private String gpsType; // Permission value bit
    private String packageName; // The package name to jump

    public PermissionCardData(String gpsType, String packageName) {
        this.gpsType = gpsType;
        this.packageName = packageName;
    }

    public String getGpsType() {
        return gpsType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
