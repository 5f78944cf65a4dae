/*
 * Identifies a train run by train number, departure time and departure station name. equals and
 * hashCode both use exactly these three, so instances behave consistently as HashMap keys or
 * HashSet members, while cardEndTime is carried along but ignored in comparisons.
 */
package com.cr.trainsdk.model;

import java.util.Objects;

public class TrainCoreInfo {
    private String trainNumber;
    private Long departureTime;
    private String departureStationName;
    private Long cardEndTime;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrainCoreInfo that = (TrainCoreInfo) obj;
        // This object's trainNumber and departureStationName are dereferenced directly, so they
        // must be non-null before equals is called; departureTime may be null.
        return trainNumber.equals(that.trainNumber) && Objects.equals(departureTime, that.departureTime) && departureStationName.equals(that.departureStationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(trainNumber, departureTime, departureStationName);
    }

    public Long getCardEndTime() {
        return cardEndTime;
    }

    public String getDepartureStationName() {
        return departureStationName;
    }

    public Long getDepartureTime() {
        return departureTime;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setCardEndTime(Long cardEndTime) {
        this.cardEndTime = cardEndTime;
    }

    public void setDepartureStationName(String departureStationName) {
        this.departureStationName = departureStationName;
    }

    public void setDepartureTime(Long departureTime) {
        this.departureTime = departureTime;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }
}
