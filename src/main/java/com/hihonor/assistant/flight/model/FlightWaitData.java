/*
 * Holds the waiting data for one flight: business id, departure airport code, planned departure
 * time, airport entry time and a check-in flag, all as strings. toString prints every field, null
 * ones as "null".
 */
package com.hihonor.assistant.flight.model;

public class FlightWaitData {
    public String enterAirportTime;

    public String planDepTime;

    public String depAirportCode;

    /**
     * isCheckIn is a String, not a boolean, so it can hold null or any text.
     */
    public String isCheckIn;
    public String businessId;

    /**
     * The depAirport argument is stored in depAirportCode; enterAirportTime and isCheckIn stay
     * null until their setters run.
     */
    public FlightWaitData(String businessId, String depAirport, String planDepTime) {
        this.businessId = businessId;
        this.depAirportCode = depAirport;
        this.planDepTime = planDepTime;
    }

    /**
     * Leaves every field null for callers that fill the object through setters.
     */
    public FlightWaitData() {
    }

    @Override
    public String toString() {
        return "FlightWaitData{" +
                "enterAirportTime='" + enterAirportTime + '\'' +
                ", planDepTime='" + planDepTime + '\'' +
                ", depAirportCode='" + depAirportCode + '\'' +
                ", isCheckIn='" + isCheckIn + '\'' +
                ", businessId='" + businessId + '\'' +
                '}';
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDepAirportCode() {
        return depAirportCode;
    }

    public String getEnterAirportTime() {
        return enterAirportTime;
    }

    public String getIsCheckIn() {
        return isCheckIn;
    }

    public String getPlanDepTime() {
        return planDepTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setDepAirportCode(String depAirportCode) {
        this.depAirportCode = depAirportCode;
    }

    public void setEnterAirportTime(String enterAirportTime) {
        this.enterAirportTime = enterAirportTime;
    }

    public void setIsCheckIn(String isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public void setPlanDepTime(String planDepTime) {
        this.planDepTime = planDepTime;
    }
}
