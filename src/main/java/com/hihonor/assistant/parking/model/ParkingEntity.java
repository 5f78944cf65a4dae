/*
 * Gson-mapped record of a parking event and its display state. Each SerializedName repeats its
 * field name, so the JSON keys stay fixed even if a field is renamed, as long as its annotation is
 * kept. The class has only the implicit no-argument constructor, so any key missing from the JSON
 * leaves its field at the Java default: null for strings, 0 for numbers and false for booleans.
 * The getters and setters do no checking or conversion.
 */
package com.hihonor.assistant.parking.model;

import com.google.gson.annotations.SerializedName;

/**
 * 停车数据实体类
 */
public class ParkingEntity {
    @SerializedName("parkingId")
    private String parkingId;
    /**
     * parkTime is the only long field; the other numeric fields are int.
     */
    @SerializedName("parkTime")
    private long parkTime;
    @SerializedName("code")
    private int code;
    @SerializedName("indoorResultCode")
    private int indoorResultCode;
    @SerializedName("parkingAddress")
    private String parkingAddress;
    @SerializedName("address")
    private String address;
    @SerializedName("remarkInfo")
    private String remarkInfo;
    @SerializedName("name")
    private String name;
    @SerializedName("distance")
    private int distance;
    /**
     * Although it is named like a type, this field is a boolean, so JSON must supply true or false
     * for it.
     */
    @SerializedName("addressLocType")
    private boolean addressLocType;
    @SerializedName("destination")
    private String destination;
    /**
     * The getter and setter for this field drop the "is" prefix (isClickUpdate(),
     * setClickUpdate()), but the annotation keeps "isClickUpdate" as the JSON key.
     */
    @SerializedName("isClickUpdate")
    private boolean isClickUpdate;
    @SerializedName("disappearReason")
    private String disappearReason;
    @SerializedName("displayReason")
    private String displayReason;
    @SerializedName("serviceId")
    private String serviceId;

    public String getAddress() {
        return address;
    }

    public int getCode() {
        return code;
    }

    public String getDestination() {
        return destination;
    }

    public String getDisappearReason() {
        return disappearReason;
    }

    public String getDisplayReason() {
        return displayReason;
    }

    public int getDistance() {
        return distance;
    }

    public int getIndoorResultCode() {
        return indoorResultCode;
    }

    public String getName() {
        return name;
    }

    public long getParkTime() {
        return parkTime;
    }

    public String getParkingAddress() {
        return parkingAddress;
    }

    public String getParkingId() {
        return parkingId;
    }

    public String getRemarkInfo() {
        return remarkInfo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public boolean isAddressLocType() {
        return addressLocType;
    }

    public boolean isClickUpdate() {
        return isClickUpdate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressLocType(boolean addressLocType) {
        this.addressLocType = addressLocType;
    }

    public void setClickUpdate(boolean isClickUpdate) {
        this.isClickUpdate = isClickUpdate;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDisappearReason(String disappearReason) {
        this.disappearReason = disappearReason;
    }

    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setIndoorResultCode(int indoorResultCode) {
        this.indoorResultCode = indoorResultCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkTime(long parkTime) {
        this.parkTime = parkTime;
    }

    public void setParkingAddress(String parkingAddress) {
        this.parkingAddress = parkingAddress;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public void setRemarkInfo(String remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
