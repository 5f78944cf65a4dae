/*
 * Carries a flat set of string fields describing a business status update, plus an integer car
 * count, each reached through its own getter and setter. Nothing is validated or derived: every
 * setter stores its argument as given. A string that is never set stays null, and toString prints
 * it as null.
 */
package com.hihonor.assistant.globalreach.model;

public class BusinessExtraBean {
    private String statusDesc;
    private String protocol;
    private String carInfo;
    private String carColor;
    private String waitingInfo;
    private String destAddress;
    private String carNum;
    private String distance;//距离
    private String timeInfo;
    /**
     * Primitive int, so an instance whose setCarCount was never called reports 0. Callers cannot
     * tell an unset count from an explicit zero.
     */
    private int carCount;

    /**
     * Explicit no-argument constructor that leaves every string null and carCount at 0. The fields
     * are filled through the setters afterwards.
     */
    public BusinessExtraBean() {
    }

    @Override
    public String toString() {
        // Lists the fields in a different order from their declaration, and carCount is unquoted
        // because it is a number. For example, a bean with only carCount set to 2 prints
        // carCount=2 and 'null' for every string.
        return "BusinessExtraBean{" +
                "statusDesc='" + statusDesc + '\'' +
                ", protocol='" + protocol + '\'' +
                ", carColor='" + carColor + '\'' +
                ", carInfo='" + carInfo + '\'' +
                ", waitingInfo='" + waitingInfo + '\'' +
                ", carCount=" + carCount +
                ", carNum='" + carNum + '\'' +
                ", distance='" + distance + '\'' +
                ", timeInfo='" + timeInfo + '\'' +
                ", destAddress='" + destAddress + '\'' +
                '}';
    }

    public String getCarColor() {
        return carColor;
    }

    public int getCarCount() {
        return carCount;
    }

    public String getCarInfo() {
        return carInfo;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTimeInfo() {
        return timeInfo;
    }

    public String getWaitingInfo() {
        return waitingInfo;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public void setCarInfo(String carInfo) {
        this.carInfo = carInfo;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTimeInfo(String timeInfo) {
        this.timeInfo = timeInfo;
    }

    public void setWaitingInfo(String waitingInfo) {
        this.waitingInfo = waitingInfo;
    }
}
