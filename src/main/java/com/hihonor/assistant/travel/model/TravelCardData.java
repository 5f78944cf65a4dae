/*
 * Plain mutable holder for one travel route card: origin, destination and its type, distance,
 * spend time, arrival time and a traffic condition code. Each field has a getter and a setter with
 * no validation or conversion. Numeric fields read 0 and string fields read null until their
 * setters run.
 */
package com.hihonor.assistant.travel.model;

/**
 * Travel card data
 */
public class TravelCardData {
    private long arrivalTime;
    private String destination;
    private String destinationType;
    private long distance;
    private String origin;
    private long spendTime;
    /**
     * Kept as the raw int it was given; nothing in this class maps it to a label or checks its
     * range.
     */
    private int trafficCondition;

    /**
     * Builds a single-line debug string from the fields. Null strings print as the text null
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "TravelCardData{"
                + "origin='" + origin + '\''
                + ", destination='" + destination + '\''
                + ", destinationType='" + destinationType + '\''
                + ", spendTime=" + spendTime
                + ", arrivalTime=" + arrivalTime
                + ", trafficCondition=" + trafficCondition
                + '}';
    }

    public long getArrivalTime() {
        return arrivalTime;
    }

    public String getDestination() {
        return destination;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public long getDistance() {
        return distance;
    }

    public String getOrigin() {
        return origin;
    }

    public long getSpendTime() {
        return spendTime;
    }

    public int getTrafficCondition() {
        return trafficCondition;
    }

    /**
     * Setters store the value as given, so callers must agree on the units, since none are
     * enforced here.
     */
    public void setArrivalTime(long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSpendTime(long spendTime) {
        this.spendTime = spendTime;
    }

    public void setTrafficCondition(int trafficCondition) {
        this.trafficCondition = trafficCondition;
    }
}
